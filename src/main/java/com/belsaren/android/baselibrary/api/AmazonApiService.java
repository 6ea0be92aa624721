/*
 * Retrofit calls for Alexa linking: two go straight to Amazon with an Authorization header, and
 * one fetches a token from the app's own server.
 */
package com.belsaren.android.baselibrary.api;

import com.belsaren.android.baselibrary.bean.AmazonActiveBean;
import com.belsaren.android.baselibrary.bean.AmazonAuthBean;
import com.belsaren.android.baselibrary.bean.AmazonEndpointsBean;
import com.belsaren.android.baselibrary.modle.BaseModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AmazonApiService {

  /**
   * The absolute URL overrides the Retrofit base URL, and the reply is a bare bean without
   * BaseModel.
   */
  @GET("https://api.amazonalexa.com/v1/alexaApiEndpoint")
  Flowable<AmazonEndpointsBean> geEndPoint(@Header("Authorization") String authToken);

  /**
   * No path is declared; the full target URL is passed per call.
   */
  @POST
  Flowable<AmazonActiveBean> activeAmazon(@Url String url, @Header("Authorization") String authorization, @Body RequestBody requestBody);

  @POST("smartdoor/api/doBiz.do")
  Flowable<BaseModel<AmazonAuthBean>> getAmazonToken(@Query("t") long timestamp, @Body RequestBody requestBody);

}
