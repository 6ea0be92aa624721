// Stand-in for Umeng's Huawei push channel (not served here): only the members the app calls; no vendor channel runs.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
