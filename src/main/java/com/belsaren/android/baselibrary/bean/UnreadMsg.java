package com.belsaren.android.baselibrary.bean;

/**
 * Unread message count (SF11).
 */
public class UnreadMsg {

    private int msgNum;

    public int getMsgNum() {
        return msgNum;
    }
}
