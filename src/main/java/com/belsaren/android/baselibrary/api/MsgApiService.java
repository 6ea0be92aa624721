/*
 * Retrofit calls for system messages, posting to doBiz.do with a timestamp query t.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.SysMsgBean;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MsgApiService {

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<SysMsgBean>> getSysMsgList(@Query("t") long timestamp, @Body RequestBody requestBody);

  /**
   * Deletion replies are parsed with the same SysMsgBean type as the list.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<SysMsgBean>> deleteSysMsg(@Query("t") long timestamp, @Body RequestBody requestBody);
}
