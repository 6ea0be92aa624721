package com.belsaren.android.baselibrary.bean;

/**
 * The user's support chat group (SF34).
 */
public class ChatGroup {

    private String id;

    public String getId() {
        return id;
    }
}
