/*
 * Models one user record: plain string profile fields, three links to id-name entries for
 * department, approval scope and roles, and two client-side fields, pinyin and a selection flag,
 * which are the only ones with setters.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户管理中的用户 (mUserManage getUserList): loginName is the mobile number, pinyin is set from
 * userName for sorting.
 */
public class GroupUser implements Serializable {
    private String id;
    private String userName;
    private String loginName;
    private String nickName;
    private String email;
    private String address;
    private String icon;
    private String sex;
    /**
     * Kept as a string, so callers compare its text rather than test a boolean.
     */
    private String isViewRealName;
    private GroupUserItemDetail organ;
    private GroupUserItemDetail scopeOrgan;
    /**
     * Each role is an id-name pair of the same type as organ and scopeOrgan, and the list may hold
     * several.
     */
    private List<GroupUserItemDetail> roles;
    private String pinyin;
    private boolean selectstate;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }

    public String getIsViewRealName() {
        return isViewRealName;
    }

    public GroupUserItemDetail getOrgan() {
        return organ;
    }

    public GroupUserItemDetail getScopeOrgan() {
        return scopeOrgan;
    }

    public List<GroupUserItemDetail> getRoles() {
        return roles;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Marks the user as picked or not in a selection list; the flag is false until this is called.
     */
    public void setSelectstate(boolean selectstate) {
        this.selectstate = selectstate;
    }
}
