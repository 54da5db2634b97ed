/*
 * Read-only entry in a notice's track: status, actor and time as strings, plus the reason text
 * recorded when the notice was sent back.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 通知流转记录 (mnotice getTrackByid).
 */
public class NoticeAgoBean implements Serializable {
    private String status;
    private String creater;
    private String createTime;
    private String backReason;

    public String getStatus() {
        return status;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBackReason() {
        return backReason;
    }
}
