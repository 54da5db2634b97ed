package com.unicom.cleverparty.bean;

import java.util.List;

/**
 * 发布记录 (mMessage list2release/list2unrelease): bookIds and deptIds are the groups and the
 * department tree as sent, with the chosen receivers marked "checked".
 */
public class ReleaseAndApprovalBeanLi extends ReleaseAndApprovalBean {
    private String template_id;
    private List<GroupManagerBean> bookIds;
    private peopleDataBean deptIds;
    private List<UserItem> bookNames;
    private List<UserItem> deptNames;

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
