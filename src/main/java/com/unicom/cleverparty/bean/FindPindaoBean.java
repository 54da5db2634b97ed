/*
 * Holds the name of one discovery channel, its only field, which callers can read and replace.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 发现页的一个频道。
 */
public class FindPindaoBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
