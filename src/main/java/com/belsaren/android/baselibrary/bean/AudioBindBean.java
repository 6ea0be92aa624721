/*
 * Carries which voice assistants the account is linked to, as two int flags that can only be read
 * once parsed.
 */
package com.belsaren.android.baselibrary.bean;

/**
 * Voice-assistant link state (SF09): 1 = linked.
 */
public class AudioBindBean {

    private int isAmazonDevice;
    private int isGoogleDevice;

    public int getIsAmazonDevice() {
        return isAmazonDevice;
    }

    public int getIsGoogleDevice() {
        return isGoogleDevice;
    }
}
