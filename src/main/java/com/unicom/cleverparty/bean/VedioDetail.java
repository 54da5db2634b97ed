/*
 * Video detail with text, cover, episode list and like data. Only the like flag and the like count
 * have setters, so both can be changed in place after parsing.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频详情：mvideo getVideoInfoById 返回，含剧集列表和点赞状态。
 */
public class VedioDetail implements Serializable {

    private String title;
    private String content;
    private String img;
    private String modify_time;
    /**
     * Like state kept as a string and compared by text rather than as a boolean.
     */
    private String isthumbs;
    /**
     * Like count as a string, so arithmetic needs a parse and a formatted write back through
     * setSum.
     */
    private String sum;
    private List<VedioEpisodeItem> videoList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getIsthumbs() {
        return isthumbs;
    }

    public void setIsthumbs(String isthumbs) {
        this.isthumbs = isthumbs;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public List<VedioEpisodeItem> getVideoList() {
        return videoList;
    }
}
