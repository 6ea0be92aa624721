// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

import java.io.Serializable;

/** Compression bounds: the largest width and height in pixels and the largest file size in bytes. */
public class LubanOptions implements Serializable {

    private int mMaxWidth;
    private int mMaxHeight;
    private int mMaxSize;

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public static class Builder {
        private final LubanOptions mOptions = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            mOptions.mMaxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            mOptions.mMaxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            mOptions.mMaxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return mOptions;
        }
    }
}
