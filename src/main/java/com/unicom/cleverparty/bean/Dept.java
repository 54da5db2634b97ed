package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 部门 (mUserManage getDeptByUser/getDeptById): num is its user count, canExpand tells
 * whether it has sub-departments.
 */
public class Dept implements Serializable {
    private String id;
    private String name;
    private int num;
    private boolean canExpand;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public boolean isCanExpand() {
        return canExpand;
    }
}
