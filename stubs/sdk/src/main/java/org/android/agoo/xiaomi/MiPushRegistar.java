// Stand-in for Umeng's Xiaomi push channel (not served here): only the members the app calls; no vendor channel runs.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
