// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHome {
    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);

    void getHomeDetail(ITuyaHomeResultCallback callback);

    /** The home as last known here; null when nothing is known of it. */
    HomeBean getHomeBean();
}
