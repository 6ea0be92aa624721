// Stand-in for Umeng push (its served jars fail to load here): only the members the app calls.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A push message read from its JSON: {"body":{"after_open","custom",...},"extra":{...}}. */
public class UMessage {

    public String after_open;
    public String custom;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open", null);
            custom = body.optString("custom", null);
        }
        JSONObject extraJson = raw.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
