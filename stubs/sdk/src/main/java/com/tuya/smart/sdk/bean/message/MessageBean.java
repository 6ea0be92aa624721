// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.sdk.bean.message;

public class MessageBean {

    private String id;
    private String msgSrcId;
    private String icon;
    private String dateTime;
    private String msgTypeContent;
    private String msgContent;

    public String getId() {
        return id;
    }

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public String getIcon() {
        return icon;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
