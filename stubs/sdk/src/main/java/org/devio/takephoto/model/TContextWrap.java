// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity mActivity;

    private TContextWrap(Activity activity) {
        mActivity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }
}
