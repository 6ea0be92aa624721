package com.belsaren.android.baselibrary.modle;

/**
 * The backend's answer envelope: code "00000" means success, msg is the server's text and data
 * the payload.
 */
public class BaseModel<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
