// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.android.ble.api;

/**
 * Unlike the SDK bean, this one has getters but no setters, so its fields can only be filled by
 * Gson, as TuyaCloud does for bleDevices.
 */
public class ScanDeviceBean {

    private String name;
    private String uuid;
    private String mac;
    private String address;
    private int deviceType;
    private String id;
    private byte[] data;
    private String productId;
    private String configType;
    private int flag;
    private String providerName;
    private boolean isbind;

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public String getProductId() {
        return productId;
    }

    public String getConfigType() {
        return configType;
    }

    public int getFlag() {
        return flag;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean getIsbind() {
        return isbind;
    }
}
