/*
 * Holds a response envelope of a code string, a message and a data list, with plain getters and
 * setters and no checks, so every field stays null until it is set. The nested static IMacBean
 * carries three device strings, dev_id, mac and dev_sn, each with its own getter and setter.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;
import java.util.List;

public class ResultMacBean implements Serializable {

    private String code;
    private String msg;
    // Element type is the top-level ui.IMacBean, not the nested class below
    private List<com.renverix.wisdomparty.ui.IMacBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<com.renverix.wisdomparty.ui.IMacBean> getData() {
        return data;
    }

    public void setData(List<com.renverix.wisdomparty.ui.IMacBean> data) {
        this.data = data;
    }

    /**
     * Being static, it can be created without a ResultMacBean instance. It does not itself declare
     * Serializable; only the outer class does.
     */
    public static class IMacBean {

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
}
