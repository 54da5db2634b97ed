package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 用户收到的应急信息 (mReceive messageList).
 */
public class SpecialinfoUserBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String creater;
    private String createTime;
    private String msgType;
    private String picList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPicList() {
        return picList;
    }
}
