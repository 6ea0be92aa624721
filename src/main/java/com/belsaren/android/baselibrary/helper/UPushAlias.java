package com.belsaren.android.baselibrary.helper;

import android.content.Context;

import com.belsaren.android.baselibrary.uitls.LogUtil;
import com.umeng.message.PushAgent;

/**
 * Ties this device's push registration to an alias (the user id) so pushes can address the user.
 */
public class UPushAlias {

    public static void setAlias(Context context, String alias, String aliasType) {
        PushAgent.getInstance(context).setAlias(alias, aliasType,
                (isSuccess, message) -> LogUtil.d("UPushAlias", "setAlias " + isSuccess + " " + message));
    }
}
