/*
 * Holds one organisation's id, name, parent id, count and leaf flag, each stored unchecked by its
 * setter.
 */
package com.selmenix.longshinelib.entity;

/**
 * An organisation; userCount is the count the list was asked for (users, or meetings).
 */
public class IGroupBean {

    private int groupId;
    private String groupName;
    private int parentGroupId;
    private int userCount;
    private boolean leaf;

    /**
     * Leaves every field at its default: ids and count are 0, the name is null and leaf is false.
     */
    public IGroupBean() {
    }

    /**
     * Sets only the id and name; parentGroupId and userCount stay 0 and leaf stays false, so a
     * group built this way reads as having parent 0.
     */
    public IGroupBean(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(int parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
