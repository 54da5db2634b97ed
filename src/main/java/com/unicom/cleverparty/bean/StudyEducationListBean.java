/*
 * Read-only video entry of a category list: id, title, description, cover image, author and
 * modification time, all kept as strings with no parsing, so dates and image paths reach callers
 * exactly as received.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 学习教育类别列表中的一条视频：mvideo getVideoByType 返回。
 */
public class StudyEducationListBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String img;
    private String creater;
    private String modify_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getCreater() {
        return creater;
    }

    public String getModify_time() {
        return modify_time;
    }
}
