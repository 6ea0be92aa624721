/*
 * Base subscriber that unwraps BaseModel responses into two callbacks. A code of "00000" sends the
 * data to onSuccess, and any other code goes to onFailure with the server's code and message. Any
 * stream error also goes to onFailure, with the fixed code "99999" and a localized message picked
 * by exception type. Subclasses supply only onSuccess and onFailure.
 */
package com.belsaren.android.baselibrary.http;

import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.main.MyApp;
import com.belsaren.android.baselibrary.modle.BaseModel;
import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.belsaren.android.baselibrary.uitls.NetUtil;
import com.tuya.smart.activator.ui.kit.utils.GlobalKt;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将数据结构解析
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<BaseModel<T>> {

    private static final String TAG = "观察者";

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d("观察者onStart");
        // Checked before any item arrives: with no network, the error path reports the net_check
        // message through onFailure and the upstream is then cancelled.
        if (!NetUtil.isNetworkAvailable(MyApp.getAppContext())) {
            onError(new RuntimeException(GlobalKt.getString(R.string.net_check)));
            cancel();
        }
    }

    @Override
    public void onComplete() {
        LogUtil.d("观察者onComplete");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("观察者onError");
        String msg = e.getMessage();
        // Known network and parse exceptions replace the raw message with a localized string; any
        // other type, such as the RuntimeException from onStart, keeps its own message.
        if (e instanceof UnknownHostException) {
            msg = GlobalKt.getString(R.string.net_check);
        } else if (e instanceof HttpException) {
            msg = GlobalKt.getString(R.string.net_error);
        } else if (e instanceof SocketTimeoutException) {
            msg = GlobalKt.getString(R.string.net_timeout);
        } else if (e instanceof JSONException) {
            msg = GlobalKt.getString(R.string.net_parse_error);
        } else if (e instanceof ConnectException) {
            msg = GlobalKt.getString(R.string.net_connect_error);
        }
        LogUtil.e(TAG, e.getLocalizedMessage());
        // Every error reaches subclasses with code 99999, so this value separates transport
        // failures from codes sent by the server.
        onFailure("99999", msg);
        e.printStackTrace();
    }

    @Override
    public void onNext(BaseModel<T> baseModel) {
        LogUtil.d("观察者onNext");
        String msg = baseModel.getMsg();
        String code = baseModel.getCode();
        // Example: code "00000" gives onSuccess(data); code "10001" gives onFailure("10001", msg),
        // and data is ignored.
        if (code.equals("00000")) {
            onSuccess(baseModel.getData());
        } else {
            onFailure(code, msg);
        }
    }

    /***
     * 解析数据成功得到data
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 解析数据失败
     *
     * @param code
     * @param msg
     */
    public abstract void onFailure(String code, String msg);

}
