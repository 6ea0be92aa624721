/*
 * Extends the Tuya SDK's DeviceBean with one extra string, ruler, plus plain accessors.
 */
package com.belsaren.android.baselibrary.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

public class MyDeviceBean extends DeviceBean {

    String ruler;

    public String getRuler() {
        return ruler;
    }

    public void setRuler(String ruler) {
        this.ruler = ruler;
    }

}
