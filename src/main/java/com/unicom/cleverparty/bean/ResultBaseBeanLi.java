/*
 * Reply envelope whose data is left as an untyped Object, so callers cast it or parse it again.
 */
package com.unicom.cleverparty.bean;

/**
 * 接口返回：code为"000"时成功，data为数据
 */
public class ResultBaseBeanLi {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
