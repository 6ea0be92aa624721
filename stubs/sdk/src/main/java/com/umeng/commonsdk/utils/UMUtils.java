// Stand-in for the Umeng common SDK (its served jars fail to load here): only the members the app calls.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {

    /** The stand-in push service starts no process of its own, so the app only runs in its main process. */
    public static boolean isMainProgress(Context context) {
        return true;
    }
}
