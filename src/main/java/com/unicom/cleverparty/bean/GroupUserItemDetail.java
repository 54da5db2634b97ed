/*
 * A read-only id and display-name pair, reused for a user's department, scope and each role.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 用户的部门、审批范围或角色.
 */
public class GroupUserItemDetail implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
