// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {

    private long mTimeout;
    private List<ScanType> mScanTypes = new ArrayList<>();

    public static class Builder {

        private LeScanSetting mSetting = new LeScanSetting();

        /** Milliseconds. */
        public Builder setTimeout(long timeout) {
            mSetting.mTimeout = timeout;
            return this;
        }

        public Builder addScanType(ScanType type) {
            mSetting.mScanTypes.add(type);
            return this;
        }

        public LeScanSetting build() {
            return mSetting;
        }
    }
}
