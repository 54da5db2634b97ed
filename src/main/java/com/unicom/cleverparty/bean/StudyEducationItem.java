/*
 * Read-only video entry within a category: id, title, cover image and creation time as strings,
 * with no description field, unlike StudyEducationListBean.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 学习教育类别下的一条视频（getTypeVideo 的 videoManageList）。
 */
public class StudyEducationItem implements Serializable {

    private String id;
    private String title;
    private String img;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }
}
