// Stand-in for Umeng push (its served jars fail to load here): only the members the app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.service.UMGlobalContext;

import java.util.UUID;

/**
 * register hands out this install's device token (made once and kept) on the main thread, as the
 * push service does; aliases are acknowledged. The handlers are kept so a test can hand them a
 * UMessage as the push service would.
 */
public class PushAgent {

    private static PushAgent sInstance;

    private final SharedPreferences mPrefs;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        UMGlobalContext.setAppContext(context);
    }

    public void register(final IUmengRegisterCallback callback) {
        if (getRegistrationId().isEmpty()) {
            mPrefs.edit().putString("device_token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(getRegistrationId());
            }
        });
    }

    public String getRegistrationId() {
        return mPrefs.getString("device_token", "");
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias deleted");
    }
}
