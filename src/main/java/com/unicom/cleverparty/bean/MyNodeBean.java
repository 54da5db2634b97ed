package com.unicom.cleverparty.bean;

/**
 * 选择联系人树的一条数据; SelectContactTreeHelper reads its fields into a Node. id and pId number the
 * flattened tree (pId 0 or an unknown id makes a root), userId is the contact's id or "bumen" + the
 * department's or group's id.
 */
public class MyNodeBean {
    private int id;
    private int pId;
    private String name;
    private String userId;

    public MyNodeBean(int id, int pId, String name, String userId) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.userId = userId;
    }
}
