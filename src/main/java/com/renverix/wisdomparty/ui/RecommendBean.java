/*
 * Holds one recommended category: its code, a title in either menu_title or plan_title, and the
 * RecommendBaseBean programmes under it. It has only getters, and program stays null when never
 * set.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐分类：分类编码、标题（必修课为 plan_title）和分类下的节目。
 */
public class RecommendBean implements Serializable {

    private String menu_code;
    private String menu_title;
    private String plan_title;
    private List<RecommendBaseBean> program;

    public String getMenu_code() {
        return menu_code;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public List<RecommendBaseBean> getProgram() {
        return program;
    }
}
