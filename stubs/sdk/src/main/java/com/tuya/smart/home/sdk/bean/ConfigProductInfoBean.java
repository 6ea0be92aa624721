// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.home.sdk.bean;

public class ConfigProductInfoBean {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
