/*
 * Describes one topic column: code, title, description and image, with childmenu columns of the
 * same type forming a tree. Only code and title have setters. RecyclerViewAdapter uses them to
 * build beans from menu entries and passes a list of these beans as an Intent extra, which
 * Serializable allows.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;
import java.util.List;

/**
 * 专题栏目：编码、标题、简介、图片和下级栏目。
 */
public class ZhuantiBean implements Serializable {

    private String menu_code;
    private String menu_title;
    private String menu_desc;
    private String menu_img;
    private List<ZhuantiBean> childmenu;

    public String getMenu_code() {
        return menu_code;
    }

    public void setMenu_code(String menu_code) {
        this.menu_code = menu_code;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_desc() {
        return menu_desc;
    }

    public String getMenu_img() {
        return menu_img;
    }

    public List<ZhuantiBean> getChildmenu() {
        return childmenu;
    }
}
