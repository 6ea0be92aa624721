/*
 * Holds one support chat message as parsed from the server. Content, time, sender flag and type
 * have setters, so they can be rewritten after parsing. The id has no setter and stays as
 * received.
 */
package com.belsaren.android.baselibrary.bean;

/**
 * One support chat message: type 1 text, 2 image URL, 3 video URL; createTime in seconds; isFromManager 1 = from support staff.
 */
public class FeedBackAnswerObject {

    private String id;
    private String content;
    /**
     * This is in seconds, while DateUtil's formatters take milliseconds, so multiply by 1000
     * before passing it to them.
     */
    private long createTime;
    private int isFromManager;
    private int type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsFromManager() {
        return isFromManager;
    }

    public void setIsFromManager(int isFromManager) {
        this.isFromManager = isFromManager;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
