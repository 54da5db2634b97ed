package com.unicom.cleverparty.widgets.tree;

/**
 * 接收人机构树的一条数据: id and pId number the tree, pId 0 for the root.
 */
public class MyNodeBean1 {
    private int id;
    private int pId;
    private String name;

    public MyNodeBean1(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }
}
