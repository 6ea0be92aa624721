package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings pages.
 */
public class PermissionSettingPage {

    /**
     * Opens this app's details page (where permissions are granted). With newTask it is started
     * in a new task and no result comes back; otherwise the result arrives with requestCode.
     */
    public static void start(Activity activity, boolean newTask, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the Wi-Fi settings.
     */
    public static void toNetSetting(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestCode);
    }
}
