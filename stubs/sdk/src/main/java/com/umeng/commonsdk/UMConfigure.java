// Stand-in for the Umeng common SDK (its served jars fail to load here): only the members the app calls.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.service.UMGlobalContext;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        UMGlobalContext.setAppContext(context);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMGlobalContext.setAppContext(context);
    }

    /** No advertising id provider runs here, so the listener gets null as on a device without one. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(null);
    }
}
