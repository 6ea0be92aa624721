/*
 * Runs a three-step account-linking flow against the Amazon service, and each step publishes its
 * result to its own LiveData for the screen to observe. getAmazonToken posts an authorization
 * code, geEndPoint fetches endpoints using a bearer token, and activeAmazon posts an enablement
 * request to a URL built from a host and a skill id. No call triggers the next one. The caller
 * must pass the token and host taken from earlier results into later calls. Every call shows
 * loading through mBaseView and hands its subscription to addDisposable.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.AmazonApiService;
import com.belsaren.android.baselibrary.bean.AmazonActiveBean;
import com.belsaren.android.baselibrary.bean.AmazonAuthBean;
import com.belsaren.android.baselibrary.bean.AmazonEndpointsBean;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.uitls.DialogUtil;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;
import com.belsaren.android.smartdoor.R;
import com.tuya.smart.activator.ui.kit.utils.GlobalKt;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.HttpException;

public class AuthViewModel extends BaseViewModel {

    /**
     * 授权码返回成功
     */
    public MutableLiveData<AmazonAuthBean> authInfo = new MediatorLiveData<>();

    /**
     * 获取请求地址
     */
    public MutableLiveData<AmazonEndpointsBean> endPoints = new MediatorLiveData<>();

    /**
     * 激活成功
     */
    public MutableLiveData<AmazonActiveBean> activeInfo = new MediatorLiveData<>();

    /**
     * Retrofit proxy for AmazonApiService, created once per view model from
     * RetrofitService.getInstance(). All three calls go through it.
     */
    protected AmazonApiService amazonApiService = RetrofitService.getInstance().createServer(AmazonApiService.class);

    public AuthViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the code in a JSON body and sets authInfo to the parsed AmazonAuthBean. On failure it
     * only closes loading and shows the code and message, so authInfo keeps its previous value and
     * observers are not notified.
     */
    public void getAmazonToken(String code) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", "SF27");
        params.put("code", code);
        // Gson serializes the map, e.g. code "abc" gives {"txnType":"SF27","code":"abc"}, though
        // HashMap does not fix the key order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // The callbacks call LiveData.setValue, which is only allowed on the main thread, so the
        // io_main transformer must deliver results there.
        addDisposable(amazonApiService.getAmazonToken(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<AmazonAuthBean>() {
                    @Override
                    public void onSuccess(AmazonAuthBean data) {
                        // setValue notifies active observers synchronously, so they react before
                        // the loading indicator is closed on the next line.
                        authInfo.setValue(data);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mBaseView.closeLoading();
                        mBaseView.showToast(code,msg);
                    }
                }));
    }

    /**
     * Prefixes the token with "Bearer ", e.g. token "t1" becomes "Bearer t1". It uses a plain
     * DisposableSubscriber, so errors arrive as raw Throwables rather than code and message pairs.
     */
    public void geEndPoint(String token) {
        mBaseView.showLoading("");
        addDisposable(amazonApiService.geEndPoint("Bearer " + token)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableSubscriber<AmazonEndpointsBean>() {
                    @Override
                    public void onNext(AmazonEndpointsBean data) {
                        endPoints.setValue(data);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Starts from the throwable's own message, which is kept when no checked
                        // type matches. Otherwise the exception type picks a localized string,
                        // e.g. a SocketTimeoutException shows R.string.net_timeout.
                        String errorMsg = t.getMessage();
                        if (t instanceof UnknownHostException) {//没有连接网络
                            errorMsg = GlobalKt.getString(R.string.net_check);
                        } else if (t instanceof HttpException) {//访问接口错误
                            errorMsg = GlobalKt.getString(R.string.net_error);
                        } else if (t instanceof SocketTimeoutException) {//请求超时
                            errorMsg = GlobalKt.getString(R.string.net_timeout);
                        } else if (t instanceof JSONException) {//解析错误
                            errorMsg = GlobalKt.getString(R.string.net_parse_error);
                        } else if (t instanceof ConnectException) {//连接错误
                            errorMsg = GlobalKt.getString(R.string.net_connect_error);
                        }
                        t.printStackTrace();
                        mBaseView.showToast(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // Completion closes the dialog through DialogUtil, while onNext has
                        // already closed loading through mBaseView.
                        DialogUtil.closeProgressDialog();
                    }
                }));
    }

    public void activeAmazon(String url, String code, String stage, String redirect_uri, String skill_id, String token) {
        mBaseView.showLoading("");
        String skillUrl = "https://" + url + "/v1/users/~current/skills/" + skill_id + "/enablement";
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        Map<String, String> accountLinkRequest = new HashMap<>();
        accountLinkRequest.put("redirectUri", redirect_uri);
        accountLinkRequest.put("authCode", code);
        accountLinkRequest.put("type", "AUTH_CODE");
        // Nesting the map makes Gson emit accountLinkRequest as a JSON object holding redirectUri,
        // authCode and type "AUTH_CODE", not as a string.
        params.put("accountLinkRequest", accountLinkRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(amazonApiService.activeAmazon(skillUrl, "Bearer " + token, body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new DisposableSubscriber<AmazonActiveBean>() {
                    @Override
                    public void onNext(AmazonActiveBean data) {
                        activeInfo.setValue(data);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Uses the same exception-to-message mapping as geEndPoint. The checked
                        // types do not inherit from one another, so at most one branch applies.
                        String errorMsg = t.getMessage();
                        if (t instanceof UnknownHostException) {//没有连接网络
                            errorMsg = GlobalKt.getString(R.string.net_check);
                        } else if (t instanceof HttpException) {//访问接口错误
                            errorMsg = GlobalKt.getString(R.string.net_error);
                        } else if (t instanceof SocketTimeoutException) {//请求超时
                            errorMsg = GlobalKt.getString(R.string.net_timeout);
                        } else if (t instanceof JSONException) {//解析错误
                            errorMsg = GlobalKt.getString(R.string.net_parse_error);
                        } else if (t instanceof ConnectException) {//连接错误
                            errorMsg = GlobalKt.getString(R.string.net_connect_error);
                        }
                        t.printStackTrace();
                        mBaseView.showToast(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        DialogUtil.closeProgressDialog();
                    }
                }));
    }
}
