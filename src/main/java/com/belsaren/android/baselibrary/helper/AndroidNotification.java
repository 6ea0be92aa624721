/*
 * Writes the Android-specific part of a push message into the root JSON inherited from
 * BaseNotification. display_type sits directly under "payload", while ticker, title, text,
 * play_sound and after_open sit under "payload"."body". Each setter creates any missing level on
 * first use, so the setters can be called in any order, and a repeated call overwrites the same
 * key.
 */
package com.belsaren.android.baselibrary.helper;

import org.json.JSONObject;

/**
 * An Android push message: the display type and the texts go into the body's "payload".
 */
public abstract class AndroidNotification extends BaseNotification {

    public enum DisplayType {
        NOTIFICATION("notification");

        private final String mValue;

        DisplayType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public void setDisplayType(DisplayType type) throws Exception {
        getPayload().put("display_type", type.getValue());
    }

    public void setTicker(String ticker) throws Exception {
        getPayloadBody().put("ticker", ticker);
    }

    public void setTitle(String title) throws Exception {
        getPayloadBody().put("title", title);
    }

    public void setText(String text) throws Exception {
        getPayloadBody().put("text", text);
    }

    /**
     * The flag goes out as the string "true" or "false", not as a JSON boolean.
     */
    public void setPlaySound(boolean playSound) throws Exception {
        getPayloadBody().put("play_sound", String.valueOf(playSound));
    }

    /**
     * A tap on the notification opens the app.
     */
    public void goAppAfterOpen() throws Exception {
        getPayloadBody().put("after_open", "go_app");
    }

    private JSONObject getPayload() throws Exception {
        // optJSONObject gives null both when the key is absent and when it holds a non-object
        // value, so either case ends with a fresh object stored under the key.
        JSONObject payload = mRootJson.optJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject();
            mRootJson.put("payload", payload);
        }
        return payload;
    }

    private JSONObject getPayloadBody() throws Exception {
        JSONObject payload = getPayload();
        JSONObject body = payload.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
            payload.put("body", body);
        }
        return body;
    }
}
