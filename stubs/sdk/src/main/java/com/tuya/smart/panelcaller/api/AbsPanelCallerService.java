// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

/** Opens a device's control panel; here there is no panel, so it keeps what it was asked to open. */
public abstract class AbsPanelCallerService {

    /** The device and extras of the last panel asked for; null before any. */
    public String mDevId;
    public Bundle mExtras;

    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras) {
        mDevId = devId;
        mExtras = extras;
    }
}
