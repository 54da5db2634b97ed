/*
 * Holds one received message with id, title, body, author, time, type and pictures. Every field
 * except id has a setter, so subclasses and callers can fill in or edit a record after parsing
 * while the id stays as received.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 用户收到的应急信息 (mReceive messageList); the approval and release lists send the same record with
 * more fields (ReleaseAndApprovalBean, ReleaseAndApprovalBeanLi).
 */
public class SpecialinfoUserBean implements Serializable {
    /**
     * The only field without a setter, so an id cannot be changed after parsing.
     */
    private String id;
    private String title;
    private String content;
    private String creater;
    private String createTime;
    private String msgType;
    /**
     * All picture paths sit in one string; no splitting is done here.
     */
    private String picList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }
}
