// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

import java.io.Serializable;

/** The crop's output size in pixels; the picture is cut to that shape around its centre. */
public class CropOptions implements Serializable {

    private int mOutputX;
    private int mOutputY;

    public int getOutputX() {
        return mOutputX;
    }

    public int getOutputY() {
        return mOutputY;
    }

    public static class Builder {
        private final CropOptions mOptions = new CropOptions();

        public Builder setOutputX(int outputX) {
            mOptions.mOutputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            mOptions.mOutputY = outputY;
            return this;
        }

        /** Cropping is always done here, without a crop screen, so either choice crops the same way. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return mOptions;
        }
    }
}
