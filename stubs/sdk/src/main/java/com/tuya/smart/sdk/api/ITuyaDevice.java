// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.sdk.api;

import java.io.File;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    /** dps is a JSON object of dp id to value, e.g. {"102":"door_open"}. */
    void publishDps(String dps, IResultCallback callback);

    void updateIcon(File file, IResultCallback callback);
}
