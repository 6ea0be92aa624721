/*
 * Implements the Application activity lifecycle callbacks but acts only on creation and
 * destruction. On each, it writes a debug line under the tag ActLifecycle with the activity's
 * simple class name.
 */
package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs each Activity being opened and closed.
 */
public class ActLifecycle implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d("ActLifecycle", "created " + activity.getClass().getSimpleName());
    }

    /**
     * This and the following callbacks are left empty, so matching the created and destroyed lines
     * shows which screens are still alive.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d("ActLifecycle", "destroyed " + activity.getClass().getSimpleName());
    }
}
