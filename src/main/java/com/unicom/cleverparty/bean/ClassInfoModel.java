/*
 * Serializable holder for four strings (id, remplateLogo, picList and templateName), each read and
 * written only through plain getters and setters; any field never set stays null.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

public class ClassInfoModel implements Serializable {
    private String id;
    private String remplateLogo;
    /**
     * picList is a single String, and no splitting or parsing of it happens in this class.
     */
    private String picList;
    private String templateName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemplateLogo() {
        return remplateLogo;
    }

    public void setRemplateLogo(String remplateLogo) {
        this.remplateLogo = remplateLogo;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
