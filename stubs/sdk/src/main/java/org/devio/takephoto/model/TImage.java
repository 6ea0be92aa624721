// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.model;

/** One resulting picture file. */
public class TImage {

    private final String mCompressPath;

    public TImage(String compressPath) {
        mCompressPath = compressPath;
    }

    /** The file after crop, correction and compression (the copied pick when none is configured). */
    public String getCompressPath() {
        return mCompressPath;
    }
}
