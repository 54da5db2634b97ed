/*
 * Holds only a receiving department's name, read-only, with no id.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 接收部门 (muser menuOrgan).
 */
public class NoticeList implements Serializable {
    private String depName;

    public String getDepName() {
        return depName;
    }
}
