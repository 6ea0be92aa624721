/*
 * Supports a feedback chat screen. It loads the chat group and the feedback list, pages message
 * history in both time directions, and sends messages. Each call posts a JSON body built from a
 * map with the caller's txnType and publishes the parsed result to its own LiveData.
 * getFeadBcakList and getFeadBcakNewsList call the same endpoint with mirrored parameters, older
 * records before a time newest first versus newer records after a time oldest first. They write to
 * separate LiveData so observers can tell a history page from fresh messages. Failures are
 * reported as a toast of code and message through mBaseView.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.FeadBackApiService;
import com.belsaren.android.baselibrary.bean.ChatGroup;
import com.belsaren.android.baselibrary.bean.FeadBackBean;
import com.belsaren.android.baselibrary.bean.FeedBackAnswer;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackViewModel extends BaseViewModel {

      public MutableLiveData<ChatGroup> result_group = new MediatorLiveData<>();
      public MutableLiveData<FeadBackBean> result_list = new MediatorLiveData<>();
      /**
       * result_answer receives pages from getFeadBcakList and result_news receives pages from
       * getFeadBcakNewsList. Both hold the same FeedBackAnswer type, so only the field tells the
       * two directions apart.
       */
      public MutableLiveData<FeedBackAnswer> result_answer = new MediatorLiveData<>();
      public MutableLiveData<FeedBackAnswer> result_news = new MediatorLiveData<>();
      /**
       * Holds only the constant 1. LiveData dispatches every setValue even when the value is
       * unchanged, so each successful send notifies observers again.
       */
      public MutableLiveData<Integer> result_send = new MediatorLiveData<>();

      /**
       * Retrofit proxy shared by all five requests, obtained from RetrofitService.getInstance().
       */
      protected FeadBackApiService mFeadBackApiService =  RetrofitService.getInstance().createServer(FeadBackApiService.class);
      public FeedBackViewModel(@NonNull Application application) {
          super(application);
      }

    //获取最新的几条记录
    public void getFeadBcakNewsList(String txnType, String chat_groupId, int pageSize, int pageNum,long timeFlag) {

        // Requests records after timeFlag, oldest first. For example, timeFlag 1000, pageSize 20
        // and pageNum 1 ask for the first 20 records created after 1000 in ascending create_time.
        // No loading indicator is shown before this request.
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("chatGroupId", chat_groupId);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("orderBy", "create_time asc");
        // The afterTime key, together with the ascending order, is what separates this call from
        // getFeadBcakList on the shared endpoint.
        params.put("afterTime", timeFlag);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mFeadBackApiService.getFeadBcakList(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<FeedBackAnswer>() {


                    @Override
                    public void onSuccess(FeedBackAnswer data) {
                        result_news.setValue(data);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure only toasts, so result_news keeps its last value.
                        mBaseView.showToast(code, msg);
                    }
                }));
    }
    /**
     * Pages backwards through history. It sends timeFlag as beforeTime with descending
     * create_time, so each page starts at the newest record older than timeFlag. The result goes
     * to result_answer.
     */
    public void getFeadBcakList(String txnType, String chat_groupId, int pageSize, int pageNum,long timeFlag) {

            Map<String, Object> params = new HashMap<>();
            params.put("txnType", txnType);
            params.put("chatGroupId", chat_groupId);
            params.put("pageSize", pageSize);
            params.put("pageNum", pageNum);
            params.put("orderBy", "create_time desc");
            params.put("beforeTime", timeFlag);


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
            addDisposable(mFeadBackApiService.getFeadBcakList(System.currentTimeMillis(), body)
                    .compose(RxSchedulers.io_main())
                    .subscribeWith(new RxSubscriber<FeedBackAnswer>() {


                        @Override
                        public void onSuccess(FeedBackAnswer data) {
                            result_answer.setValue(data);
                            mBaseView.closeLoading();
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // As with the newer-records call, failure leaves result_answer
                            // unchanged and only shows a toast.
                            mBaseView.showToast(code, msg);
                        }
                    }));
    }
    /**
     * Loads the paged feedback list into result_list. Unlike the chat calls it sends no chat group
     * id or time bound, only pageNum and pageSize as JSON numbers.
     */
    public void getFeadBcakUfId(String txnType,  int pageNum, int pageSize) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mFeadBackApiService.getFeadBcakUfId(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<FeadBackBean>() {


                    @Override
                    public void onSuccess(FeadBackBean data) {
                        result_list.setValue(data);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mBaseView.closeLoading();
                        mBaseView.showToast(code, msg);
                    }
                }));
    }


    /**
     * Requests the chat group using nothing but txnType. On success it sets result_group, and on
     * failure it closes loading and toasts.
     */
    public void getChatGroup(String txnType) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mFeadBackApiService.getChatGroup(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<ChatGroup>() {


                    @Override
                    public void onSuccess(ChatGroup chatGroup) {
                        result_group.setValue(chatGroup);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mBaseView.closeLoading();
                        mBaseView.showToast(code, msg);
                    }
                }));
    }

    /**
     * Posts one message. contentType is sent as the integer field "type" next to the content text
     * and the chat group id.
     */
    public void sendQuestion(String txnType, String chat_groupId, String content, int contentType) {
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("chatGroupId", chat_groupId);
        params.put("content", content);
        params.put("type", contentType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mFeadBackApiService.sendQuestion(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber() {


                    @Override
                    public void onSuccess(Object o) {
                        result_send.setValue(1);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mBaseView.closeLoading();
                        mBaseView.showToast(code, msg);
                    }
                }));
    }
}
