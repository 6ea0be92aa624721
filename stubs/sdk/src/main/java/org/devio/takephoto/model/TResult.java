// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

import java.util.List;

public class TResult {

    private final List<TImage> mImages;

    public TResult(List<TImage> images) {
        mImages = images;
    }

    /** The first (for a single pick, the only) picture. */
    public TImage getImage() {
        return mImages.get(0);
    }
}
