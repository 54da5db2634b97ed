/*
 * Holds one news entry of the discovery list: a title, a link and a time, all read-only strings as
 * received.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 发现列表中的一条新闻：mnews 或共产党员网 rollData 返回。
 */
public class FindListBean implements Serializable {

    private String title;
    private String url;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}
