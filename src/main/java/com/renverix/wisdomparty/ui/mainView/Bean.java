/*
 * Row for the menu list, fixed at construction. It pairs a column's title and child menus with a
 * group name. RecyclerViewAdapter compares the group names of neighbouring rows to decide where a
 * group header goes.
 */
package com.renverix.wisdomparty.ui.mainView;

import java.util.List;

/**
 * 栏目列表的一行：栏目的子栏目、栏目名(大标题)、所属分组名
 */
public class Bean {
    private List<IndexMenuResult.MenuBean> childmenu;
    private String title;
    private String groupName;

    public Bean(List<IndexMenuResult.MenuBean> childmenu, String title, String groupName) {
        this.childmenu = childmenu;
        this.title = title;
        this.groupName = groupName;
    }

    public List<IndexMenuResult.MenuBean> getChildmenu() {
        return childmenu;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }
}
