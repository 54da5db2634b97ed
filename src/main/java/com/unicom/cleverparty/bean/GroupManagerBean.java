/*
 * Carries one group with its id, name and member contacts. Only the checked marker has a setter,
 * so callers can flag a group as chosen after loading; the marker is a string, not a boolean.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群组及其成员 (muser getGroup).
 */
public class GroupManagerBean implements Serializable {
    private String id;
    private String groupName;
    private String checked;
    private List<ContactBean> userList;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public List<ContactBean> getUserList() {
        return userList;
    }
}
