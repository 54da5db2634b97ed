/*
 * Read-only holder for one home-page video: id, title, text, image reference and creation time,
 * all strings as received, with no parsing of the time.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 首页视频（最新、推荐）：mvideo getNewVideo/getRecommendVideo 返回的一条视频。
 */
public class HomeVedio implements Serializable {

    private String id;
    private String title;
    private String content;
    private String img;
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }
}
