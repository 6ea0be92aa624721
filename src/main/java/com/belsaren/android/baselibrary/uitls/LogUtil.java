package com.belsaren.android.baselibrary.uitls;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null" instead of making android.util.Log throw.
 */
public class LogUtil {

    private static final String TAG = "smartdoor";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs at the ASSERT level.
     */
    public static void a(String msg) {
        Log.println(Log.ASSERT, TAG, String.valueOf(msg));
    }
}
