/*
 * Retrofit calls for feedback: sending a question, fetching ids and answer lists, and the chat
 * group. Each posts to doBiz.do with a timestamp t, and the body selects the operation.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.ChatGroup;
import com.belsaren.android.baselibrary.bean.FeadBackBean;
import com.belsaren.android.baselibrary.bean.FeedBackAnswer;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeadBackApiService {

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel>sendQuestion(@Query("t") long timestamp,@Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<FeadBackBean>>getFeadBcakUfId(@Query("t") long timestamp,@Body RequestBody requestBody);
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<FeedBackAnswer>> getFeadBcakList(@Query("t") long timestamp,@Body RequestBody requestBody);
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<ChatGroup>> getChatGroup(@Query("t") long timestamp,@Body RequestBody requestBody);
}
