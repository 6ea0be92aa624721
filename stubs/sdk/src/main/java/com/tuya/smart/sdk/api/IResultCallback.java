// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
