package com.selmenix.longshinelib.entity;

/**
 * The common part of the meeting server's replies: whether it succeeded and its message.
 */
public class ResponseBean {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
