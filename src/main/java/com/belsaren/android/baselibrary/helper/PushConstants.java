/*
 * Umeng credentials and channel name that PushHelper passes to the SDK and that UPushNotification
 * puts into its notification.
 */
package com.belsaren.android.baselibrary.helper;

/**
 * 推送配置
 */
public class PushConstants {
    /**
     *umeng必要的字段
     */
    public static final  String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String MESSAGE_SECRET="YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Read back through getAppMasterSecret in UPushNotification.sendImpl and appended last to the
     * string that gets hashed.
     */
    public static final String APP_MASTER_SECRET="YOUR_UMENG_APP_MASTER_SECRET";

    public static final String CHANNEL = "Umeng";
}
