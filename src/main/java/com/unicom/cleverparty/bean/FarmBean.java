/*
 * Serializable, read-only holder for one entry's title, content, contact name, phone and creation
 * time; the class has only getters and declares no setters or constructor.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 掌上农商的一条供求信息：mAgric supplyInfo/buyInfo 返回。
 */
public class FarmBean implements Serializable {

    private String title;
    private String content;
    private String linkman;
    private String phone;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }
}
