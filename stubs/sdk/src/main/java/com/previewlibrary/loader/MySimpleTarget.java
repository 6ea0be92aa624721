// Small working replacement of previewlibrary (not served here), written from the app's callers.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Told by the app's loader when an image has loaded or failed (with the drawable to show instead, or null). */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
