// Small working replacement of previewlibrary (not served here), written from the app's callers.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One item to preview, passed to the preview screen in its intent. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
