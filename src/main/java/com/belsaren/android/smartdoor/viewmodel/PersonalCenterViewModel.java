/*
 * Checks the user's audio-binding state and the third-party binding sources, and publishes each
 * result to its own LiveData. checkBindSource also stores the source bean as a JSON string in
 * SPUtils under ConstantPramas.BIND_SOURCE. Both requests send a JSON body built from a map with
 * the caller's txnType.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.AudioBindApiService;
import com.belsaren.android.baselibrary.bean.AudioBindBean;
import com.belsaren.android.baselibrary.bean.AudioBindThirdSource;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalCenterViewModel extends BaseViewModel {

    public MutableLiveData<AudioBindBean> bindBean = new MediatorLiveData<>();
    public MutableLiveData<AudioBindThirdSource> sourceBean = new MediatorLiveData<>();

    /**
     * Retrofit proxy obtained from RetrofitService.getInstance() and shared by both requests.
     */
    protected AudioBindApiService mAudioBindApiService = RetrofitService.getInstance().createServer(AudioBindApiService.class);

    public PersonalCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Overload that always shows the loading indicator.
     */
    public void checkBindStatus(String txnType, String isFlush, String userAcc) {
        checkBindStatus(txnType, isFlush, userAcc, true);
    }

    /**
     * showLoading is a boxed Boolean, so passing null throws a NullPointerException on unboxing at
     * the first check. Pass false to refresh the binding state without any indicator.
     */
    public void checkBindStatus(String txnType, String isFlush, String userAcc, Boolean showLoading) {
        // The same flag guards closeLoading in both callbacks, so a silent call never closes an
        // indicator it did not open.
        if (showLoading) mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("isFlush", isFlush);
        params.put("userAcc", userAcc);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mAudioBindApiService.checkBindStatus(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<AudioBindBean>() {
                    @Override
                    public void onSuccess(AudioBindBean data) {
                        bindBean.setValue(data);
                        if (showLoading) mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The toast appears even for silent calls, and bindBean keeps its previous
                        // value.
                        mBaseView.showToast(code, msg);
                        if (showLoading) mBaseView.closeLoading();
                    }
                }));
    }

    public void checkBindSource(String txnType) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mAudioBindApiService.checkBindSource(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<AudioBindThirdSource>() {
                    @Override
                    public void onSuccess(AudioBindThirdSource data) {
                        sourceBean.setValue(data);
                        // Persists the whole bean as Gson JSON after publishing it to sourceBean.
                        SPUtils.getInstance().put(ConstantPramas.BIND_SOURCE, new Gson().toJson(data));
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure leaves both sourceBean and the stored preference untouched.
                        mBaseView.closeLoading();
                        mBaseView.showToast(code, msg);
                    }
                }));
    }

}
