/*
 * Holds a first-level menu's title and state. Only the state has a setter, so callers can change
 * the selection but not the title.
 */
package com.renverix.wisdomparty.bean;

/**
 * 栏目管理的一级栏目；menu_state为"1"时是选中的一项
 */
public class FirstMenuItemBean {
    private String menu_title;
    private String menu_state;

    public String getMenu_title() {
        return menu_title;
    }

    public String getMenu_state() {
        return menu_state;
    }

    public void setMenu_state(String menu_state) {
        this.menu_state = menu_state;
    }
}
