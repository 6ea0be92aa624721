package com.belsaren.android.baselibrary.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsaren.android.baselibrary.main.MyApp;

/**
 * The app's key-value store: one SharedPreferences file on the current application context. Safe
 * to use from any thread.
 */
public class SPUtils {

    private static final String SP_NAME = "smartdoor_sp";
    private static SPUtils mInstance;

    private SharedPreferences sp() {
        return MyApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SPUtils();
        }
        return mInstance;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * "" when nothing is stored.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * false when nothing is stored.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
