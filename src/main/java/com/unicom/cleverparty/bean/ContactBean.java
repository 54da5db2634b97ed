/*
 * Serializable holder for one contact's id, real name and user name, which have only getters, plus
 * two selection markers that callers can change.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 通讯录联系人: checked is "checked" for a chosen receiver, selectstate marks a ticked row.
 */
public class ContactBean implements Serializable {
    private String id;
    private String realName;
    private String userName;
    private String checked;
    /**
     * Kept separately from checked; nothing here keeps the two in step.
     */
    private boolean selectstate;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public boolean isSelectstate() {
        return selectstate;
    }

    public void setSelectstate(boolean selectstate) {
        this.selectstate = selectstate;
    }
}
