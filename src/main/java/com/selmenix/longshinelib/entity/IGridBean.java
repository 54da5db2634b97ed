/*
 * Holds one page's counters and its users; getList hands back the stored list itself and setList
 * keeps the caller's list, so a change through either reference shows in both.
 */
package com.selmenix.longshinelib.entity;

import java.util.List;

/**
 * One page of users (getUserListByGrid).
 */
public class IGridBean {

    /**
     * The three counters are independent ints; nothing here checks that pageNow lies within
     * pageTotal or that the list size agrees with numberTotal.
     */
    private int pageNow;
    private int pageTotal;
    private int numberTotal;
    private List<IUserBasicBean> list;

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getNumberTotal() {
        return numberTotal;
    }

    public void setNumberTotal(int numberTotal) {
        this.numberTotal = numberTotal;
    }

    public List<IUserBasicBean> getList() {
        return list;
    }

    public void setList(List<IUserBasicBean> list) {
        this.list = list;
    }
}
