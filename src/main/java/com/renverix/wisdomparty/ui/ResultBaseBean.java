package com.renverix.wisdomparty.ui;

import java.io.Serializable;

/**
 * 接口返回的外层：code（成功为 "ok"）、msg 和 data。
 */
public class ResultBaseBean implements Serializable {

    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
