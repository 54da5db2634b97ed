/*
 * Read-only id and department name of the organization tree's top node; no child list is kept
 * here.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 机构树的根节点 (muser menutree).
 */
public class NoticeTree implements Serializable {
    private String id;
    private String depName;

    public String getId() {
        return id;
    }

    public String getDepName() {
        return depName;
    }
}
