// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * Only the token and the listener are read back in this stub, so the ssid, password and timeout go
 * unused. The SDK pairs with them and fails after the timeout.
 */
public class ActivatorBuilder {

    private String mSsid;
    private String mPassword;
    private Context mContext;
    private ActivatorModelEnum mActivatorModel;
    /** Seconds. */
    private long mTimeOut;
    private String mToken;
    private ITuyaSmartActivatorListener mListener;

    public ActivatorBuilder setSsid(String ssid) {
        mSsid = ssid;
        return this;
    }

    public ActivatorBuilder setPassword(String password) {
        mPassword = password;
        return this;
    }

    public ActivatorBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) {
        mActivatorModel = activatorModel;
        return this;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        mTimeOut = timeOut;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        mToken = token;
        return this;
    }

    public ActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        mListener = listener;
        return this;
    }

    public String getToken() {
        return mToken;
    }

    public ITuyaSmartActivatorListener getListener() {
        return mListener;
    }
}
