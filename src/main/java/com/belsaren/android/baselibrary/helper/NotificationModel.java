/*
 * Android notification preset for unicast delivery, holding the app key, master secret and one
 * target device token.
 */
package com.belsaren.android.baselibrary.helper;

class NotificationModel extends AndroidNotification {
	public NotificationModel(String appKey, String appMasterSecret) throws Exception {
		setAppMasterSecret(appMasterSecret);
		setPredefinedKeyValue("appkey", appKey);
		this.setPredefinedKeyValue("type", "unicast");
	}

	/**
	 * Fills the device_tokens field, which decides the single device that a unicast message
	 * targets.
	 */
	public void setDeviceToken(String token) throws Exception {
		setPredefinedKeyValue("device_tokens", token);
	}
}
