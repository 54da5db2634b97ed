/*
 * Immutable tab label paired with an int id; the constructor fixes both and there are no setters.
 */
package com.unicom.cleverparty.bean;

/**
 * 顶部标签：id与名称
 */
public class TopTabBean {

    private int id;
    private String name;

    public TopTabBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
