/*
 * Read-only id and title of one learning video category, both strings as received from the reply.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 学习教育视频类别：mvideo getVideoType 返回的一条。
 */
public class StudyEducationType implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
