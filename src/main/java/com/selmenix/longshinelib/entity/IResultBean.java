package com.selmenix.longshinelib.entity;

/**
 * What the SDK hands its callers as JSON: code 0 is success, message is the text or the data.
 */
public class IResultBean {

    private int code;
    private String message;

    public IResultBean() {
    }

    public IResultBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
