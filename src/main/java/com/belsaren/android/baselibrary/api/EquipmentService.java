/*
 * Retrofit calls for device sharing and operation checks, posting to the shared doBiz.do path with
 * a timestamp query t.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.EquipmentShareRuler;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EquipmentService {

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<EquipmentShareRuler>> getShareList(@Query("t") long timestamp,@Body RequestBody requestBody);

  /**
   * The payload is parsed as a plain String.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<String>> checkCanOp(@Query("t") long timestamp,@Body RequestBody requestBody);
}
