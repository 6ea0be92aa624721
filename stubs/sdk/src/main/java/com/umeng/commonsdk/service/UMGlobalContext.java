// Stand-in for the Umeng common SDK (its served jars fail to load here): only the members the app calls.
package com.umeng.commonsdk.service;

import android.content.Context;

public class UMGlobalContext {

    private static Context mAppContext;

    /** Kept by UMConfigure and PushAgent.setup, as the SDK keeps the context it is started with. */
    public static void setAppContext(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return mAppContext;
    }
}
