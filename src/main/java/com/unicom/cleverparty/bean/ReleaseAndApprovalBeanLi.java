package com.unicom.cleverparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布记录 (mMessage list2release/list2unrelease): bookIds and deptIds are the groups and the
 * department tree as sent, with the chosen receivers marked "checked".
 */
public class ReleaseAndApprovalBeanLi implements Serializable {
    private String id;
    private String title;
    private String content;
    private String creater;
    private String createTime;
    private String msgType;
    private String picList;
    private String status;
    private String template_id;
    private List<GroupManagerBean> bookIds;
    private peopleDataBean deptIds;
    private List<UserItem> bookNames;
    private List<UserItem> deptNames;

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

    public String getStatus() {
        return status;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public List<GroupManagerBean> getBookIds() {
        return bookIds;
    }

    public peopleDataBean getDeptIds() {
        return deptIds;
    }

    public List<UserItem> getBookNames() {
        return bookNames;
    }

    public List<UserItem> getDeptNames() {
        return deptNames;
    }
}
