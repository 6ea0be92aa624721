// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.activator.ui.kit.utils;

import com.tuya.smart.home.sdk.TuyaCloud;

public class GlobalKt {

    /** The app's string for resId. */
    public static String getString(int resId) {
        return TuyaCloud.getContext().getString(resId);
    }
}
