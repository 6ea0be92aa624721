/*
 * Retrofit declarations for account calls. Every method posts to the same smartdoor/api/doBiz.do
 * path with a timestamp as query parameter t, so only the request body tells one call from
 * another. Each reply is wrapped in BaseModel and delivered as an RxJava Flowable.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.bean.UnreadMsg;
import com.belsaren.android.baselibrary.bean.UserBean;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApiService {

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<UserBean>> login(@Query("t") long timestamp, @Body RequestBody requestBody);

  /**
   * Raw BaseModel: only the wrapper is parsed, with no typed payload.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel> sendVerifyCode(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel> logOut(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<UserBean>> getUserInfo(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<UnreadMsg>> getUnreadMsg(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel> updateUserInfo(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel> bindToken(@Query("t") long timestamp, @Body RequestBody requestBody);

  /**
   * The payload is itself another BaseModel, nested inside the outer one.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<BaseModel>> getSF(@Query("t") long timestamp, @Body RequestBody requestBody);

  /**
   * The payload is parsed as a list of Country entries.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<List<Country>>> getCountryList(@Query("t") long timestamp, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<StaticResource>> staticResource(@Query("t") long timestamp, @Body RequestBody requestBody);
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel>register(@Query("t") long timestamp, @Body RequestBody requestBody);

  /**
   * Same path, signature and result as checkBindSource in AudioBindApiService.
   */
  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<AudioBindThirdSource>>checkBindSource(@Query("t") long timestamp, @Body RequestBody requestBody);
}
