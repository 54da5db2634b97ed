/*
 * Reply wrapper holding first-level and second-level menu lists of MenuBean entries, and each
 * entry may nest more through childmenu. There are only getters, and every list stays null when
 * not filled. RecyclerViewAdapter checks childmenu for null before looping over it.
 */
package com.renverix.wisdomparty.ui.mainView;

import java.util.List;

/**
 * indexMenu接口的返回：一级栏目和二级栏目，栏目可以层层带子栏目
 */
public class IndexMenuResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MenuBean> firstmenu;
        private List<MenuBean> secondmenu;

        public List<MenuBean> getFirstmenu() {
            return firstmenu;
        }

        public List<MenuBean> getSecondmenu() {
            return secondmenu;
        }
    }

    public static class MenuBean {
        private String menu_title;
        private String menu_code;
        private List<MenuBean> childmenu;

        public String getMenu_title() {
            return menu_title;
        }

        public String getMenu_code() {
            return menu_code;
        }

        public List<MenuBean> getChildmenu() {
            return childmenu;
        }
    }
}
