/*
 * Read-only record of one site: its name, maintainer and modification time, plus latitude and
 * longitude stored as strings, so any numeric use needs a parse first.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 站点
 */
public class MarkBean implements Serializable {

    private String name;
    private String lat;
    private String lon;
    private String unicom_maintainer;
    private String modify_time;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getUnicom_maintainer() {
        return unicom_maintainer;
    }

    public String getModify_time() {
        return modify_time;
    }
}
