package com.unicom.cleverparty.widgets.tree;

/**
 * 接收人机构树的节点
 */
public class Node1 {
    private int id;
    private int pId;
    private String name;

    public Node1(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
