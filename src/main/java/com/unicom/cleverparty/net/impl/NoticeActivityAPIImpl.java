/*
 * Wraps every notice-related server call in the same pattern: build a fresh HashMap of string form
 * fields from the arguments, then pass it with the URL and callback to OkhttpUtils.postAsyncForm.
 * The class keeps no state, so calls can be made in any order. Results arrive only through the
 * callback; an IOException is printed and the method returns without signalling failure. Several
 * argument names differ from the form keys they feed.
 */
package com.unicom.cleverparty.net.impl;

import com.unicom.cleverparty.net.api.NoticeActivityAPI;
import com.unicom.cleverparty.utils.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;

public class NoticeActivityAPIImpl implements NoticeActivityAPI {


    /**
     * Paged list by organisation; pageNum is sent under the key pageIndex, so a caller passing "1"
     * produces pageIndex=1.
     */
    public void getListData(String url, String orgid, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgid", orgid);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageNum);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload without paging: only orgid is sent, with no pageSize or pageIndex fields.
     */
    public void getListData(String url, String orgid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgid", orgid);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same single orgid field as the unpaged getListData; the two differ only in the URL
     * the caller supplies.
     */
    public void getPeopleTree(String url, String orgid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgid", orgid);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged list keyed by user rather than organisation; pageNum again travels as pageIndex.
     */
    public void getListDataByUserid(String url, String userid, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageNum);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines both filters: userid and orgid are sent together with the paging fields.
     */
    public void getListDataByOrgid(String url, String userId, String orgId, String pageSize, String pageNum, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("orgid", orgId);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageNum);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getNoticeAgoList(String url, String noticeid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("noticeid", noticeid);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps arguments to server field names: recerve becomes isSendMsg, orgid becomes accessId,
     * account becomes username and deptName becomes accessName, while title, content, userid and
     * deptId keep their names.
     */
    public void addNotice(String url, String title, String content, String recerve, String userid, String orgid, String account, String deptId, String deptName, OkhttpUtils.ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("isSendMsg", recerve);
        map.put("userid", userid);
        map.put("accessId", orgid);
        map.put("username", account);
        map.put("deptId", deptId);
        map.put("accessName", deptName);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mobile-only body as the login screen's getYzm.
     */
    public void getYzm(String url, String account, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", account);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only noticeid, a body identical to getNoticeAgoList's, so the URL alone decides which
     * operation the server performs.
     */
    public void delete(String url, String noticeid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("noticeid", noticeid);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the addNotice field mapping plus noticeid, which names the notice being changed.
     */
    public void changeNotice(String url, String title, String content, String recerve, String userid, String orgid, String account, String noticeId, String deptId, String deptName, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("isSendMsg", recerve);
        map.put("userid", userid);
        map.put("accessId", orgid);
        map.put("username", account);
        map.put("noticeid", noticeId);
        map.put("deptId", deptId);
        map.put("accessName", deptName);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * reason is sent as backReason and orgid as accessId; type is passed through unchanged with
     * noticeid, userid and username.
     */
    public void SubmitNotice(String url, String reason, String type, String userid, String orgid, String account, String noticeid, OkhttpUtils.ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("backReason", reason);
        map.put("type", type);
        map.put("noticeid", noticeid);
        map.put("userid", userid);
        map.put("accessId", orgid);
        map.put("username", account);
        try {
            OkhttpUtils.postAsyncForm(url, map, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
