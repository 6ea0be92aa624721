// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaHomeChangeListener {
    void onHomeAdded(long homeId);

    void onHomeInvite(long homeId, String homeName);

    void onHomeRemoved(long homeId);

    void onHomeInfoChanged(long homeId);

    void onSharedGroupList(List<GroupBean> sharedGroupList);

    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);

    void onServerConnectSuccess();
}
