/*
 * Retrofit calls for voice-assistant binding, both posting to the shared doBiz.do path with a
 * timestamp t and returning BaseModel-wrapped results.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.AudioBindBean;
import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AudioBindApiService {
  /**
   * Returns the current bind status as AudioBindBean.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<AudioBindBean>> checkBindStatus(@Query("t") long timestamp, @Body RequestBody requestBody);
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<AudioBindThirdSource>>checkBindSource(@Query("t") long timestamp, @Body RequestBody requestBody);
}
