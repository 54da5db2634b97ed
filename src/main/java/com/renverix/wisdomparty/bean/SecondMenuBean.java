/*
 * A three-level menu tree. A group has a title and a childmenu list of ChildMenuBeanX. Each
 * ChildMenuBeanX has a title, a code and its own childmenu list of ChildMenuBean, which are leaves
 * with a title and a code.
 */
package com.renverix.wisdomparty.bean;

import java.util.List;

/**
 * 栏目管理的二级栏目分组：组名和其下的栏目，每个栏目又带着它的子栏目
 */
public class SecondMenuBean {
    private String menu_title;
    /**
     * Left unset, this list is null, so readers must check it before iterating.
     */
    private List<ChildMenuBeanX> childmenu;

    public String getMenu_title() {
        return menu_title;
    }

    public List<ChildMenuBeanX> getChildmenu() {
        return childmenu;
    }

    public static class ChildMenuBeanX {
        private String menu_title;
        private String menu_code;
        /**
         * May be null or empty. ChildMenuListAdapter then falls back to this level's own code and
         * title.
         */
        private List<ChildMenuBean> childmenu;

        public String getMenu_title() {
            return menu_title;
        }

        public String getMenu_code() {
            return menu_code;
        }

        public List<ChildMenuBean> getChildmenu() {
            return childmenu;
        }
    }

    public static class ChildMenuBean {
        private String menu_title;
        private String menu_code;

        public String getMenu_title() {
            return menu_title;
        }

        public String getMenu_code() {
            return menu_code;
        }
    }
}
