/*
 * Builds one shared Retrofit instance and hands out service implementations from it. The instance
 * is created on the first getInstance call. It uses the base URL from URLHelper, Gson for bodies,
 * RxJava 2 call adapters and an OkHttp client with a 60-second connect timeout. Every service
 * returned by createServer shares that one client and URL.
 */
package com.belsaren.android.baselibrary.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    private Retrofit retrofit;

    /**
     * Holder class that the JVM initialises on the first getInstance call, so the service is built
     * lazily, and class initialisation makes that first build thread-safe.
     */
    private static class Singleton {
        private static RetrofitService instance = new RetrofitService();
    }

    public static RetrofitService getInstance() {
        return Singleton.instance;
    }

    private RetrofitService() {
        retrofit = new Retrofit.Builder()
                .baseUrl(URLHelper.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(genericClient())
                .build();
    }

    private OkHttpClient genericClient() {
        // Logging is an application interceptor and the token one is a network interceptor, so the
        // logged request is the one seen before the token interceptor changes it.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(new TokenHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        return httpClient;
    }

    public <T> T createServer(Class<T> service) {
        return retrofit.create(service);
    }

}
