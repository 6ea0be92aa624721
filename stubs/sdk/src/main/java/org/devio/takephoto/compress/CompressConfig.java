// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    private final LubanOptions mLubanOptions;
    private boolean mEnableReserveRaw = true;

    private CompressConfig(LubanOptions options) {
        mLubanOptions = options;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    /** false: the uncompressed file is deleted once the compressed one is made. */
    public void enableReserveRaw(boolean enableReserveRaw) {
        mEnableReserveRaw = enableReserveRaw;
    }

    public boolean isEnableReserveRaw() {
        return mEnableReserveRaw;
    }

    public LubanOptions getLubanOptions() {
        return mLubanOptions;
    }
}
