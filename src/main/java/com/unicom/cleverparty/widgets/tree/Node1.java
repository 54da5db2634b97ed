package com.unicom.cleverparty.widgets.tree;

/**
 * 接收人机构树的节点。NoticesAddPeopleActivity reads only its name.
 */
public class Node1 {
    private String name;

    public String getName() {
        return name;
    }
}
