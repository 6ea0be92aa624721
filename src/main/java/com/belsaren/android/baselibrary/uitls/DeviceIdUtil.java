package com.belsaren.android.baselibrary.uitls;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent to the backend (the "uuid" of SF29): the ANDROID_ID, as at login.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
