/*
 * Read-only profile of the logged-in user: the ids and names of the user and the organization, the
 * user type, the mobile number and the role ids.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {

    private String userId;
    private String userName;
    private String orgaId;
    private String orgaName;
    /**
     * 用户类型，游客为“游客”
     */
    private String type;
    private String mobile;
    /**
     * 角色id
     */
    private String[] roleIds;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrgaId() {
        return orgaId;
    }

    public String getOrgaName() {
        return orgaName;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String[] getRoleIds() {
        return roleIds;
    }
}
