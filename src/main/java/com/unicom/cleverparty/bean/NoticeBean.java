/*
 * Read-only notice record: title, body, attachment and picture paths, author names, creation,
 * modification and operation times, status and access target, all strings except the send-message
 * flag.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 通知公告 (mnotice getNoticList and the per-user/per-org lists): attachment and picList are
 * server paths, comma-separated when there are several.
 */
public class NoticeBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String attachment;
    private String picList;
    private String creater;
    private String createTime;
    /**
     * Held apart from creater; the class does not merge them, so each getter returns only its own
     * field.
     */
    private String creator;
    private String modification_time;
    private String operateTime;
    private String status;
    private String accessId;
    private String accessName;
    /**
     * The only primitive field, so it reads false when absent rather than null, and its getter
     * takes the boolean is-prefix form.
     */
    private boolean isSendMsg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getPicList() {
        return picList;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getModification_time() {
        return modification_time;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAccessName() {
        return accessName;
    }

    public boolean isSendMsg() {
        return isSendMsg;
    }
}
