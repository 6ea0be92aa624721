package com.belsaren.android.baselibrary.helper;

import org.json.JSONObject;

/**
 * A push message for Umeng's send API, kept as the JSON body to post.
 */
public abstract class BaseNotification {

    protected JSONObject mRootJson = new JSONObject();
    private String mAppMasterSecret;

    /**
     * Sets a top-level key of the body.
     */
    public void setPredefinedKeyValue(String key, Object value) throws Exception {
        mRootJson.put(key, value);
    }

    public void setProductionMode() throws Exception {
        setPredefinedKeyValue("production_mode", "true");
    }

    public void setAppMasterSecret(String secret) {
        mAppMasterSecret = secret;
    }

    public String getAppMasterSecret() {
        return mAppMasterSecret;
    }

    public String getPostBody() {
        return mRootJson.toString();
    }
}
