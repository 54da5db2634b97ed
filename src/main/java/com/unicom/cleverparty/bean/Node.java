/*
 * Holds one mutable node of the contact picker tree, with a parent link, an owned child list and
 * expand, check and hidden-check flags. Parent and children are set separately and are not kept in
 * step here, so whoever builds the tree must set both sides.
 */
package com.unicom.cleverparty.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人树的节点: id/pId number the flattened tree (MyNodeBean), userId is the contact's id,
 * or "bumen" + id for a department or a group.
 */
public class Node {
    private int id;
    /**
     * Defaults to 0, the value that marks a root when the tree is built from MyNodeBean rows.
     */
    private int pId = 0;
    private String name;
    private String userId;
    private boolean isExpand = false;
    private boolean isChecked = false;
    private boolean isHideChecked = false;
    private Node parent;
    /**
     * Starts empty and is never null, so isLeaf and the collapse loop need no null check.
     */
    private List<Node> children = new ArrayList<Node>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 部门和群组节点的userId以"bumen"开头
     */
    public boolean isDept() {
        // A null userId counts as a contact, not a department.
        return userId != null && userId.startsWith("bumen");
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时同时收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Expanding touches only this node, while collapsing recurses, so a later expand shows its
        // children closed.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isHideChecked() {
        return isHideChecked;
    }

    public void setHideChecked(boolean isHideChecked) {
        this.isHideChecked = isHideChecked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 根节点为0级
     */
    public int getLevel() {
        // Counts the links up to the root, so a root's grandchild returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
