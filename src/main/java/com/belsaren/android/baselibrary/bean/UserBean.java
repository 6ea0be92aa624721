/*
 * Holds the logged-in user's identity, profile texts, tokens and settings as one object. Most
 * fields only have getters and keep what was parsed. Only the app token, avatar, zip code, the two
 * Tuya credentials and the system-message value have setters, so these are the only values that
 * can change on an existing instance.
 */
package com.belsaren.android.baselibrary.bean;

/**
 * The logged-in user as the backend returns it (SF03, SF09); stored whole as the USERINFO JSON.
 */
public class UserBean {

    private String userId;
    private String userAcc;
    /**
     * TokenHeaderInterceptor reads the token from the separate USERTOKEN preference, not from
     * here, so setting it on this object alone does not change what requests send.
     */
    private String appToken;
    private String countryCode;
    private String defHome;
    private String firstName;
    private String lastName;
    private String nickName;
    private String homeName;
    private String userMail;
    private String userPhone;
    private String userAddr;
    private String userImg;
    private String userZip;
    /**
     * The two Tuya fields differ in capitalisation (tuyaUserId, tuYaToken), and each getter and
     * setter follows its own field's spelling.
     */
    private String tuyaUserId;
    private String tuYaToken;
    private String sysMsg;

    public String getUserId() {
        return userId;
    }

    public String getUserAcc() {
        return userAcc;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDefHome() {
        return defHome;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddr() {
        return userAddr;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserZip() {
        return userZip;
    }

    public void setUserZip(String userZip) {
        this.userZip = userZip;
    }

    public String getTuyaUserId() {
        return tuyaUserId;
    }

    public void setTuyaUserId(String tuyaUserId) {
        this.tuyaUserId = tuyaUserId;
    }

    public String getTuYaToken() {
        return tuYaToken;
    }

    public void setTuYaToken(String tuYaToken) {
        this.tuYaToken = tuYaToken;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }
}
