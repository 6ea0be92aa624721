/*
 * Plain holder of sixteen values, fourteen strings and two ints. Each getter and setter copies its
 * value in or out with no checks or conversion. EquipmentShareRuler keeps a list of these objects
 * in receiveRule.
 */
package com.belsaren.android.baselibrary.bean;

public class EquipmentShareBean {

    private String createBy;
    /**
     * createTime and ruleType are ints, so an unset value reads as 0 and cannot be told apart from
     * a real 0. createTime also cannot exceed Integer.MAX_VALUE, which is 2147483647.
     */
    private int createTime;
    private String endStr;
    private String nickName;
    private String outDiId;
    private String outDiNo;
    private String outUserId1;
    private String outUserId2;
    private int ruleType;
    private String sdId;
    private String sdStatus;
    /**
     * startStr, endStr and timeZone are kept as separate raw strings. Nothing here parses them or
     * applies the time zone, so any comparison of start and end is left to callers.
     */
    private String startStr;
    private String timeZone;
    /**
     * The numbered pairs userId1/userId2 and outUserId1/outUserId2 are independent fields. No code
     * here enforces that either one is set or that the two differ.
     */
    private String userId1;
    private String userId2;
    private String userImg;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getEndStr() {
        return endStr;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOutDiId() {
        return outDiId;
    }

    public void setOutDiId(String outDiId) {
        this.outDiId = outDiId;
    }

    public String getOutDiNo() {
        return outDiNo;
    }

    public void setOutDiNo(String outDiNo) {
        this.outDiNo = outDiNo;
    }

    public String getOutUserId1() {
        return outUserId1;
    }

    public void setOutUserId1(String outUserId1) {
        this.outUserId1 = outUserId1;
    }

    public String getOutUserId2() {
        return outUserId2;
    }

    public void setOutUserId2(String outUserId2) {
        this.outUserId2 = outUserId2;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getSdId() {
        return sdId;
    }

    public void setSdId(String sdId) {
        this.sdId = sdId;
    }

    public String getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(String sdStatus) {
        this.sdStatus = sdStatus;
    }

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUserId1() {
        return userId1;
    }

    public void setUserId1(String userId1) {
        this.userId1 = userId1;
    }

    public String getUserId2() {
        return userId2;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
