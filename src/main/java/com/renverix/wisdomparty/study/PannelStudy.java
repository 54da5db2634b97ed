/*
 * A plain data holder: FragmentCourse fills title, iconUrl and id, and getTitle supplies the grid
 * label.
 */
package com.renverix.wisdomparty.study;

/**
 * 专题学习的一项：标题、图标、节目集id；栏目格子用url存栏目id
 */
public class PannelStudy {
    public String title;
    public String from;
    public String time;
    public String url;
    public String iconUrl;
    public String id;

    public String getTitle() {
        return title;
    }
}
