// Stand-in for the Tuya IoT SDK (not served here): only the members the app calls.
package com.tuya.smart.sdk.bean.message;

/**
 * Declared in the order of the int types deleteMessageWithType takes: 1 alarm, 2 family, 3 notice.
 */
public enum MessageType {
    MSG_REPORT, MSG_FAMILY, MSG_NOTIFY
}
