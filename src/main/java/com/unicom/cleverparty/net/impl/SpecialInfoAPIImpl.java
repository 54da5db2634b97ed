/*
 * Builds POST requests for approvals, release lists, notices, class info, groups, departments and
 * user records. Each method sends one request through OkhttpUtils.postAsync with the caller's URL
 * and callback. Every parameterised method assigns a new RequestParams to the shared mParams field
 * before adding fields, so a call never sends fields left over from an earlier one.
 * getClassInfoModel and getRoles post without parameters and leave mParams untouched. Paging uses
 * the key pageNum rather than pageIndex. User ids use userId in most methods but userid in
 * addNewGroup and getGroup.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.SpecialInfoAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

public class SpecialInfoAPIImpl implements SpecialInfoAPI {
    /**
     * Holds the parameters of the most recent request; each method overwrites it before use, so
     * its value between calls matters to no later call.
     */
    private OkhttpUtils.RequestParams mParams;

    @Override
    public void getNoApprovalListData(String url, String userId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("pageSize", pageSize);
        mParams.add("pageNum", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getHasApprovalListData(String url, String userId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("pageSize", pageSize);
        mParams.add("pageNum", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void agreeApproval(String url, String userId, String id, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("id", id);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void beatBackApproval(String url, String reason, String userId, String id, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("reason", reason);
        mParams.add("userId", userId);
        mParams.add("id", id);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getApprovalDetail(String url, String id, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("id", id);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getNoReleaseListData(String url, String userId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("pageSize", pageSize);
        mParams.add("pageNum", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getHasReleaseListData(String url, String userId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("pageSize", pageSize);
        mParams.add("pageNum", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void delConveNotice(String url, String userId, String id, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("id", id);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void delClassInfo(String url, String userId, String messageInfoId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("id", messageInfoId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void updateConveNotice(String url, String bookId, String deptId, String content, String userId, String messageId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("bookids", bookId);
        mParams.add("deptids", deptId);
        mParams.add("content", content);
        mParams.add("userId", userId);
        mParams.add("messageId", messageId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void updateClassInfo(String url, String messageId, String title, String content, String templateId, String bookId, String deptId, String url1, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("id", messageId);
        mParams.add("title", title);
        mParams.add("content", content);
        mParams.add("template_id", templateId);
        mParams.add("bookids", bookId);
        mParams.add("deptids", deptId);
        mParams.add("template_url",url1);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void createNewConveNotice(String url, String bookId, String deptId, String content, String userId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("bookids", bookId);
        mParams.add("deptids", deptId);
        mParams.add("content", content);
        mParams.add("userId", userId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void createNewClassInfo(String url, String bookId, String deptId, String content, String userId, String title, String templateId, String url1, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("bookids", bookId);
        mParams.add("deptids", deptId);
        mParams.add("content", content);
        mParams.add("userId", userId);
        mParams.add("title", title);
        mParams.add("template_id", templateId);
        mParams.add("template_url",url1);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getClassInfoModel(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void getTrace(String url, String reportId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("id", reportId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void addNewGroup(String url, String name, String userid, String username, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("groupName", name);
        mParams.add("userid", userid);
        mParams.add("username", username);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void updateGroup(String url, String name, String id, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("groupName", name);
        mParams.add("groupid", id);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void saveGroupUser(String url, String groupid, String users, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("groupid", groupid);
        mParams.add("userIds", users);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void delGroup(String url, String groupid, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("groupid", groupid);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getGroup(String url, String userId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userid", userId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getGroupTxl(String url, String groupId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("orgid", groupId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getStructure(String url, String groupId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("orgid", groupId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getAllDepts(String url, String userId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getDeptById(String url, String deptId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("id", deptId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getRoles(String url, OkhttpUtils.ResultCallback callback) {
        OkhttpUtils.postAsync(url, callback);
    }

    @Override
    public void saveUserData(String url, String deptIds, String orgId, String phone, String name, String level, String userNumer, String sex, String email, String xianshi, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("deptid", deptIds);
        mParams.add("scopeDeptid", orgId);
        mParams.add("mobile", phone);
        mParams.add("name", name);
        mParams.add("roleId", level);
        mParams.add("nickName", userNumer);
        mParams.add("sex", sex);
        mParams.add("email", email);
        mParams.add("isViewRealName", xianshi);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void getGroupUsers(String url, String groupId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("orgid", groupId);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void updateGroupUser(String url, String userId, String deptIds, String orgId, String phone, String name, String level, String userNumer, String sex, String email, String xianshi, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("deptid", deptIds);
        mParams.add("scopeDeptid", orgId);
        mParams.add("mobile", phone);
        mParams.add("name", name);
        mParams.add("roleId", level);
        mParams.add("nickName", userNumer);
        mParams.add("sex", sex);
        mParams.add("email", email);
        mParams.add("isViewRealName", xianshi);
        OkhttpUtils.postAsync(url, mParams, callback);
    }

    @Override
    public void delGroupUser(String postDeleteUser, String userId, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        OkhttpUtils.postAsync(postDeleteUser, mParams, callback);
    }

    /**
     * Sends the same userId, pageSize and pageNum body as the paged list methods above.
     */
    public void getInfoList(String url, String userId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        mParams = new OkhttpUtils.RequestParams();
        mParams.add("userId", userId);
        mParams.add("pageSize", pageSize);
        mParams.add("pageNum", pageNum);
        OkhttpUtils.postAsync(url, mParams, callback);
    }
}
