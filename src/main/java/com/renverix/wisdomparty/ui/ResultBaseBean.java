/*
 * Generic reply wrapper with a status code, a message and a payload of type T. Subclasses such as
 * GetResultMacBean fix T to their own data class.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;

/**
 * 接口返回的外层：code（成功为 "ok"）、msg 和 data（类型为 T）。
 */
public class ResultBaseBean<T> implements Serializable {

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
