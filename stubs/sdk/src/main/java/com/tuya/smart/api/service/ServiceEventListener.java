// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
