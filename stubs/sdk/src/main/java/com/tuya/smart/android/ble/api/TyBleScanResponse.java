// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(ScanDeviceBean bean);
}
