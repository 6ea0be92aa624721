/*
 * String keys for values that code saves and reads through SPUtils; PushHelper uses USERINFO,
 * DEVICE_TOKEN and IS_LOGIN_SUCCESS from this set. Only the first three keys are final; the others
 * are plain static fields that other code could reassign at run time, which would change where
 * values are stored and looked up.
 */
package com.belsaren.android.baselibrary.comonm;

/**
 * 常量参数
 */
public class ConstantPramas {
    /*是否是第一次打开软件标识*/
    public static final String FIRST_OPEN = "first_open";
    /*app隐私协议授权标识*/
    public static final String APP_PRIVACT_POLICY_AFFIRM = "privacy_policy_affirm";
    /*存储获取到的deviceToken*/
    public static final String DEVICE_TOKEN = "devicetoken";
    /*是否同意隐私协议*/
    public static String AGREE_PRIVACE = "agree_privace";
    /*存储用户的经纬度信息*/
    public static String LOC_LATITUDE="latitude";
    /**
     * Stored under its own key alongside LOC_LATITUDE, so the two halves of a position are read
     * and written separately.
     */
    public static String LOC_LONGITUDE="longitude";
    public static String COUNTRY_NAME = "country_name";//国家名称
    public static String COUNTRY_CODE="country_code";//国家编码
    public static String COUNTRY_LIST="country_list";//国家列表
    public static String USERTOKEN="user_toke";//用户登录token
    public static String USER_IMAGE = "user_image";//用户头像
    public static String BIND_SOURCE="bind_source";//绑定来源
    public static String USERINFO="user_info";//用户具体信息
    public static String STATIC_RES="static_res";//静态资源
    public static String IS_LOGIN_SUCCESS="login_success";//是否自动登录
    public static String ACCOUNT_PWD="account_pwd";//用户密码
    public static String USER_ACCOUNT="user_account";//用户账号
    public static String WiFi_NAME="wifi_name";//wifi账号
    public static String WiFi_PWD="wifi_pwd";//wifi密码
}
