// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public class TuyaOptimusSdk {

    /** The optional SDK modules need no setup here. */
    public static void init(Context context) {
    }
}
