/*
 * Plain Serializable holder for three strings, dev_id, mac and dev_sn, each with a getter and a
 * setter and no checks, so any field never set stays null.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;

public class IMacBean implements Serializable {

    private String dev_id;
    private String mac;
    private String dev_sn;

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDev_sn() {
        return dev_sn;
    }

    public void setDev_sn(String dev_sn) {
        this.dev_sn = dev_sn;
    }
}
