/*
 * Read-only id and name pair for one role in user management.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 角色 (mUserManage getRoleList).
 */
public class Role implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
