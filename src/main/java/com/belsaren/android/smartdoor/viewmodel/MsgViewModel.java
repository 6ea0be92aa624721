/*
 * Loads, updates and deletes system messages. Each call posts a JSON body built from a map with
 * the caller's txnType and hands its subscription to addDisposable. Message pages go to mSysMsg,
 * and a successful deletion is reported as the constant 1 in delete_result. Each request opens a
 * loading indicator and closes it in both callbacks, and failures also show a toast of code and
 * message through mBaseView.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.MsgApiService;
import com.belsaren.android.baselibrary.bean.SysMsgBean;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MsgViewModel extends BaseViewModel {
    public MutableLiveData<SysMsgBean> mSysMsg = new MediatorLiveData<>();
    /**
     * Receives the constant 1 after each successful deletion. setValue notifies observers every
     * time, even when the value is unchanged.
     */
    public MutableLiveData<Integer> delete_result=new MediatorLiveData<>();

    /**
     * Retrofit proxy obtained from RetrofitService.getInstance() and used by every request in this
     * class.
     */
    protected MsgApiService mMsgApiService = RetrofitService.getInstance().createServer(MsgApiService.class);

    public MsgViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests one page of system messages. pageNum and pageSize are sent as JSON numbers, and the
     * parsed SysMsgBean replaces mSysMsg.
     */
    public void getSysMsgList(String txnType, int pageNum, int pageSize) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mMsgApiService.getSysMsgList(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<SysMsgBean>() {


                    @Override
                    public void onSuccess(SysMsgBean data) {
                        mSysMsg.setValue(data);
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
     * Sends the message id and type with the caller's txnType, and any returned SysMsgBean
     * replaces the value in mSysMsg.
     */
    public void updateStatus(String txnType, String amId, int amType) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("amId", amId);
        // Appending "" turns the int into text, so Gson writes amType as a JSON string, e.g. 3
        // becomes "3".
        params.put("amType", amType + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mMsgApiService.getSysMsgList(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<SysMsgBean>() {
                    @Override
                    public void onSuccess(SysMsgBean data) {
                        mSysMsg.setValue(data);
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
     * Deletes the message identified by amId and amType. The response body is ignored, and
     * delete_result signals success.
     */
    public void deleteSysMsg(String txnType, String amId, String amType) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("amId", amId);
        // amType is already a String, so appending "" changes nothing except turning a null
        // argument into the text "null".
        params.put("amType", amType + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mMsgApiService.deleteSysMsg(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<SysMsgBean>() {
                    @Override
                    public void onSuccess(SysMsgBean data) {
                        delete_result.setValue(1);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mBaseView.closeLoading();
                        // Failure leaves delete_result unchanged, so observers only hear about
                        // deletions that succeeded.
                        mBaseView.showToast(code, msg);
                    }
                }));
    }
}
