// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

public interface ITuyaBleOperator {
    void startLeScan(LeScanSetting setting, TyBleScanResponse response);

    void stopLeScan();
}
