/*
 * Mutable holder for one topic column's id, name and background image address. All are Strings
 * left null until set.
 */
package com.renverix.wisdomparty.mainpage.topic;

/**
 * 热点专题下的一个栏目：栏目id、名称、背景图地址
 */
public class TopicBean {
    private String column_id;
    private String column_name;
    private String column_background;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * Returns the image address as stored; it is null if setColumn_background was never called.
     */
    public String getColumn_background() {
        return column_background;
    }

    public void setColumn_background(String column_background) {
        this.column_background = column_background;
    }
}
