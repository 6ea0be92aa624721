// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

import java.io.Serializable;

public class TakePhotoOptions implements Serializable {

    private boolean mCorrectImage;

    /** Whether a picture is turned upright from its EXIF orientation. */
    public boolean isCorrectImage() {
        return mCorrectImage;
    }

    public static class Builder {
        private final TakePhotoOptions mOptions = new TakePhotoOptions();

        /** The system picker is used either way. */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            mOptions.mCorrectImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return mOptions;
        }
    }
}
