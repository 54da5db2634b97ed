/*
 * Sends the app's network requests for approvals, releases, notices, class-info messages,
 * templates, approval traces, groups, departments, roles and users, and reports each result back
 * to an attached view. Each public method checks that a view is attached, shows loading, and hands
 * SpecialInfoAPIImpl a URL built from Common.HOST1, port 8080 and a "zhdj" path with an action
 * query. It also hands over a callback that hides loading and reads the reply. Most replies are
 * read as a JSON envelope with "code", "desc" and "data", where the string "000" means success;
 * results go to the view through fetchedData(value, number) and messages through showToast. Fields
 * keep the last parsed result of each kind, and getGroup and getStructure also write static fields
 * of SelectContactBigDataUtil.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.ClassInfoModel;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.Dept;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.bean.NoticeTreeLiNa;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.bean.ResultBaseBeanLi;
import com.unicom.cleverparty.bean.Role;
import com.unicom.cleverparty.bean.SpecialinfoUserBean;
import com.unicom.cleverparty.bean.Trace;
import com.unicom.cleverparty.bean.peopleDataBean;
import com.unicom.cleverparty.net.impl.SpecialInfoAPIImpl;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.utils.GsonUtil;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.PingYinUtil;
import com.unicom.cleverparty.utils.PinyinComparator;
import com.unicom.cleverparty.utils.SelectContactBigDataUtil;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The view reference mViewRef and the isViewAttached check come from BasePresenter, typed to
 * SpecialInfoInterface, so every view call here goes through showLoading, hideLoading, showToast
 * and fetchedData on that interface.
 */
public class SpecialInfoPresenter extends BasePresenter<SpecialInfoInterface> {
    /**
     * Every request in this class goes through this one instance; the presenter always passes the
     * full URL, so the host and path for each endpoint are decided here, not in the API class.
     */
    private SpecialInfoAPIImpl mApiImpl = new SpecialInfoAPIImpl();
    /**
     * Holds the last list parsed from the passList reply; it is replaced only when parsing yields
     * a non-null list and is never cleared, so the view can be handed a list from an earlier call.
     */
    private List<ReleaseAndApprovalBean> mHasApprovalDataList = new ArrayList<ReleaseAndApprovalBean>();
    /**
     * Last list from the unPassList reply, kept apart from the approved list so a reply for one
     * never replaces the other; starting as an empty list lets size() be called safely before any
     * load succeeds.
     */
    private List<ReleaseAndApprovalBean> mNoApprovalDatalist = new ArrayList<ReleaseAndApprovalBean>();
    /**
     * Last list from list2unrelease, typed ReleaseAndApprovalBeanLi rather than the
     * ReleaseAndApprovalBean used by the approval lists, so the release and approval screens
     * receive different bean types.
     */
    private List<ReleaseAndApprovalBeanLi> mNoReleaselDataList = new ArrayList<ReleaseAndApprovalBeanLi>();
    /**
     * Last list from list2release; like the other list fields it starts empty, so a first reply
     * whose data parses to null still sends an empty list with a count of 0.
     */
    private List<ReleaseAndApprovalBeanLi> mHasReleaseDataList = new ArrayList<ReleaseAndApprovalBeanLi>();
    /**
     * Last template list from the getTemplate action of mMulMessage.do.
     */
    private List<ClassInfoModel> mClassInfoModels = new ArrayList<ClassInfoModel>();
    /**
     * Last list of Trace beans from the approve action, fetched per message id; a reply for a
     * different id replaces it.
     */
    private List<Trace> mTraces = new ArrayList<Trace>();
    /**
     * Last group list from getGroup; the same list object is also stored in
     * SelectContactBigDataUtil.book when a reply succeeds.
     */
    private List<GroupManagerBean> mGroups = new ArrayList<GroupManagerBean>();
    /**
     * Last list from the mReceive.do messageList action, filled by getListData.
     */
    private List<SpecialinfoUserBean> userinfo = new ArrayList<SpecialinfoUserBean>();
    /**
     * Last contact list from the allUser action, filled by getGroupTxl for one organisation id.
     */
    private List<ContactBean> mGroupTxl = new ArrayList<ContactBean>();
    /**
     * Shared by getAllDepts and getDeptById, so whichever of the two replies last decides what
     * this field holds and what either method sends on a later null parse.
     */
    private List<Dept> mDeptes = new ArrayList<Dept>();
    /**
     * Last role list from getRoleList.
     */
    private List<Role> mRoles = new ArrayList<Role>();
    /**
     * Last user list from getUserList, stored only after pinyin has been filled in and the list
     * sorted, so it is always in comparator order once set.
     */
    private List<GroupUser> mGroupUsers =  new ArrayList<GroupUser>();
    /**
     * Starts null and is set only by getStructure, to the getRespBody value of the parsed reply,
     * so it stays null until a structure reply parses.
     */
    private NoticeTreeLiNa mStructure;//组织机构对象

    /**
     * Used only to read the R.string.app_server_error text shown for every failure that the server
     * does not describe.
     */
    private MyApplication mApplication;

    /**
     * Starts null and is set only when getApprovalDetail parses a non-null bean, so until then a
     * detail request whose data fails to parse sends null to the view.
     */
    private ReleaseAndApprovalBean mApprovalDetail;

    /**
     * Takes the application object once so the callbacks can read string resources without a view
     * or context.
     */
    public SpecialInfoPresenter(){
        mApplication = MyApplication.getInstance();
    }

    /**
     * Loads one page of the user's not-yet-approved items from the unPassList action and sends the
     * parsed list with its size to the view, or a toast on any failure.
     */
    public void getNoApprovalListData(String userId,String pageNum,String pageSize){
        // When no view is attached nothing is sent, no loading is shown and no callback runs;
        // callers get no signal that the request was skipped.
        if(!isViewAttached()){
            return;
        }
        // Loading is shown before the request starts and every branch of both callback methods
        // calls hideLoading, so each request pairs one show with one hide.
        mViewRef.get().showLoading();

        // The page arguments reach the API call as pageSize then pageNum, the reverse of this
        // method's own parameter order.
        mApiImpl.getNoApprovalListData("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=unPassList", userId, pageSize, pageNum, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                // Hiding loading comes before any parsing, so the indicator ends even when the
                // body is null or the parse throws.
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        // The JSONObject constructor throws on a body that is not a JSON object,
                        // which sends control to the catch below and its generic error toast.
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // Only the exact string "000" counts as success; a code of "0" or "00"
                            // takes the else branch and shows desc or the generic error.
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    // getString returns the JSON text of the data value, which
                                    // GsonUtils then turns into beans; a data value that GsonUtils
                                    // cannot read may yield null or throw into the catch.
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<ReleaseAndApprovalBean> itemlist = GsonUtils.getBeans(resultdatastring, ReleaseAndApprovalBean.class);
                                    // A null parse keeps the previous list: if the last good reply
                                    // held 5 items and this one parses to null, the view receives
                                    // those same 5 items and the number 5 again.
                                    if (itemlist != null) {
                                        mNoApprovalDatalist = itemlist;
                                    }
                                    // The second argument is the list size, so the view gets both
                                    // the items and a count, for example 10 for a full page of
                                    // ten.
                                    mViewRef.get().fetchedData(mNoApprovalDatalist,mNoApprovalDatalist.size());
                                }else{
                                    // A success code without a data key is still reported as a
                                    // server error, so a "000" reply never reaches fetchedData
                                    // here without data.
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                // When the server rejects the request its desc text is shown as it
                                // stands; the generic resource string is used only when desc is
                                // absent.
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }

                            }
                        } else {
                            // A reply that parses as JSON but has no code key is treated like a
                            // failure, with no data read at all.
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    // A null body is reported with the same generic error as a network failure, so
                    // the user cannot tell the two apart.
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads one page of already-approved items from the passList action; the reply handling
     * matches the unapproved list but writes mHasApprovalDataList instead.
     */
    public void getHasApprovalListData(String userId,String pageNum,String pageSize){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();

        // As with the unapproved list, pageSize is passed before pageNum although this method
        // takes pageNum first.
        mApiImpl.getHasApprovalListData("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=passList", userId, pageSize, pageNum, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<ReleaseAndApprovalBean> itemlist = GsonUtils.getBeans(resultdatastring, ReleaseAndApprovalBean.class);
                                    if (itemlist != null) {
                                        // A parsed empty list is non-null and replaces the stored
                                        // list, so an empty page clears what the view had; only a
                                        // null parse keeps the old one.
                                        mHasApprovalDataList = itemlist;
                                    }
                                    // The size sent is that of the stored list, which after a null
                                    // parse is the earlier list's size rather than 0.
                                    mViewRef.get().fetchedData(mHasApprovalDataList,mHasApprovalDataList.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }

                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Marks one item as approved through the passHandle action, sending the acting user id and the
     * item id; the reply's data is never read, only its code and desc.
     */
    public void agreeApproval(String userId,String id){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();

        // Both ids are passed to the API call in the same order this method takes them.
        mApiImpl.agreeApproval("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=passHandle", userId, id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // Success is signalled by fetchedData(true, -1), where -1 stands
                                // in place of a count because no list comes back; it is sent
                                // before the optional desc toast.
                                mViewRef.get().fetchedData(true, -1);
                                // On success a desc is optional and shown only if present; no
                                // generic message is shown when it is missing.
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Sends a rejection through unPassHandle with the reason text first, then the acting user id
     * and the item id.
     */
    public void beatBackApproval(String reason,String userId,String id){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();

        // The reason string is forwarded unchanged; no trimming or empty check happens in this
        // method.
        mApiImpl.beatBackApproval("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=unPassHandle", reason, userId, id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // Like agreeApproval, success calls fetchedData(true, -1) before
                                // the desc toast, while the delete and save methods further down
                                // toast first.
                                mViewRef.get().fetchedData(true,-1);
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads one message in full through the messageDetail action and sends it as a single bean,
     * not a list.
     */
    public void getApprovalDetail(String id){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Only the item id is sent; no user id goes with this request.
        mApiImpl.getApprovalDetail("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=messageDetail", id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    // GsonUtils.getBean parses one object here, so the data value
                                    // must be a JSON object rather than an array for a bean to
                                    // come back.
                                    ReleaseAndApprovalBean itemlist = GsonUtils.getBean(resultdatastring, ReleaseAndApprovalBean.class);
                                    if (itemlist != null) {
                                        // A null parse keeps the previous detail, which may belong
                                        // to a different id; on the very first request it leaves
                                        // the field null.
                                        mApprovalDetail = itemlist;
                                    }
                                    // The 0 is not a count: single-object replies in this class
                                    // pass 0 as the second argument, while list replies pass the
                                    // list size.
                                    mViewRef.get().fetchedData(mApprovalDetail,0);
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads one page of the user's unreleased messages from the list2unrelease action of
     * mMessage.do.
     */
    public void getNoReleaseListData(String userId,String pageNum,String pageSize) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The argument order to the API call is pageSize then pageNum, matching the approval list
        // methods.
        mApiImpl.getNoReleaseListData("http://" + Common.HOST1 + ":8080/zhdj/mMessage.do?action=list2unrelease", userId, pageSize, pageNum, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    // These replies are parsed as ReleaseAndApprovalBeanLi, so a
                                    // change to that bean affects both release lists but not the
                                    // approval ones.
                                    List<ReleaseAndApprovalBeanLi> itemlist = GsonUtils.getBeans(resultdatastring, ReleaseAndApprovalBeanLi.class);
                                    if (itemlist != null) {
                                        // A null parse leaves the previous unreleased list in
                                        // place and it is sent again.
                                        mNoReleaselDataList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(mNoReleaselDataList,mNoReleaselDataList.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads one page of released messages from the list2release action; handling is the same as
     * the unreleased list but writes mHasReleaseDataList.
     */
    public void getHasReleaseListData(String userId,String pageNum,String pageSize) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // pageSize again precedes pageNum in the call.
        mApiImpl.getHasReleaseListData("http://" + Common.HOST1 + ":8080/zhdj/mMessage.do?action=list2release", userId, pageSize, pageNum, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<ReleaseAndApprovalBeanLi> itemlist = GsonUtils.getBeans(resultdatastring, ReleaseAndApprovalBeanLi.class);
                                    if (itemlist != null) {
                                        // Only a non-null parse replaces the stored released list.
                                        mHasReleaseDataList= itemlist;
                                    }
                                    mViewRef.get().fetchedData(mHasReleaseDataList,mHasReleaseDataList.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Deletes one notice through the delete action of mMessage.do for the given user and id.
     */
    public void delConveNotice(String userId,String id) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // This endpoint is mMessage.do, while delClassInfo deletes through mMulMessage.do; the two
        // are not interchangeable.
        mApiImpl.delConveNotice("http://" + Common.HOST1 + ":8080/zhdj/mMessage.do?action=delete",userId, id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // On success the desc toast comes first and fetchedData(true, -1)
                                // second, the reverse of the approval actions.
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Deletes one class-info message through the delete action of mMulMessage.do, with the same
     * reply handling as delConveNotice.
     */
    public void delClassInfo(String userId,String id) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.delClassInfo("http://" + Common.HOST1 + ":8080/zhdj/mMulMessage.do?action=delete",userId, id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // As with every action call here, only the string code "000" leads to
                            // fetchedData(true, -1); every other outcome shows a toast only.
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Edits an existing notice through noticeUpdate, sending the book ids, dept ids, content, user
     * id and the message id of the notice being changed.
     */
    public void updateConveNotice(String bookids, String deptids, String content,String userId, String messageId) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();

        // bookids and deptids are single strings passed through unchanged, so their format is set
        // entirely by the caller.
        mApiImpl.updateConveNotice("http://" + Common.HOST1 + ":8080/zhdj/mMessage.do?action=noticeUpdate", bookids, deptids, content, userId, messageId, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // The view is told of success with -1, as for every other update
                                // or delete call in this class.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Edits a class-info message through messageUpdate by id; unlike updateConveNotice, no user id
     * is sent.
     */
    public void updateClassInfo( String id, String title, String content,String template_id, String bookids ,String deptids,String template_url) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Arguments go to the API call in this method's own order: id, title, content,
        // template_id, bookids, deptids, template_url.
        mApiImpl.updateClassInfo("http://" + Common.HOST1 + ":8080/zhdj/mMulMessage.do?action=messageUpdate", id, title, content, template_id, bookids,deptids,template_url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // Success is reported with fetchedData(true, -1) after the
                                // optional desc toast.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Creates a notice through noticeSave; it takes the same values as updateConveNotice except
     * the message id, which the server supplies for a new notice.
     */
    public void createNewConveNotice(String bookids, String deptids, String content,String userId) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The save and update actions share mMessage.do, so only the action value tells a new
        // notice from an edit.
        mApiImpl.createNewConveNotice("http://" + Common.HOST1 + ":8080/zhdj/mMessage.do?action=noticeSave", bookids, deptids, content, userId, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // A new notice is reported like any other action with -1; the id
                                // of the created notice is not read from the reply.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Creates a class-info message through messageSave, sending recipients, content, user id,
     * title and the chosen template's id and url.
     */
    public void createNewClassInfo(String bookids, String deptids, String content,String userId, String title, String template_id,String template_url) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The order here differs from updateClassInfo: bookids, deptids, content and userId come
        // before title and the template values.
        mApiImpl.createNewClassInfo("http://" + Common.HOST1 + ":8080/zhdj/mMulMessage.do?action=messageSave", bookids, deptids, content, userId, title, template_id, template_url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // As with the other save calls, success only produces
                                // fetchedData(true, -1) and an optional desc toast.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads the list of class-info templates from getTemplate; it takes no arguments, so every
     * call asks for the same list.
     */
    public void getClassInfoModel(){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // No user or organisation id goes with this request.
        mApiImpl.getClassInfoModel("http://" + Common.HOST1 + ":8080/zhdj/mMulMessage.do?action=getTemplate", new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<ClassInfoModel> itemlist = GsonUtils.getBeans(resultdatastring, ClassInfoModel.class);
                                    if (itemlist != null) {
                                        // A null parse keeps the earlier template list, which then
                                        // goes to the view again with its old size.
                                        mClassInfoModels= itemlist;
                                    }
                                    mViewRef.get().fetchedData(mClassInfoModels, mClassInfoModels.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads the trace entries for one message id from the approve action of mAproved.do and sends
     * them as a list.
     */
    public void getTrace(String id) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The action named approve here returns data, unlike passHandle and unPassHandle, which
        // only report a code.
        mApiImpl.getTrace("http://" + Common.HOST1 + ":8080/zhdj/mAproved.do?action=approve", id, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<Trace> itemlist = GsonUtils.getBeans(resultdatastring, Trace.class);
                                    if (itemlist != null) {
                                        // A null parse keeps whatever trace list was loaded last,
                                        // even if it was for a different id.
                                        mTraces = itemlist;
                                    }
                                    mViewRef.get().fetchedData(mTraces, mTraces.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads the user's groups, reading the reply through a ResultBaseBeanLi bean instead of a
     * JSONObject, and shares the parsed list through SelectContactBigDataUtil.book.
     */
    public void getGroup(String userid) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The group actions live on muser.do, while the user-management actions further down use
        // mUserManage.do.
        mApiImpl.getGroup("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=getGroup", userid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    // The whole reply body is written to the info log under an empty tag before it
                    // is parsed.
                    Log.i("","___-qunzu---"+body);
                    try {
                        // This call uses GsonUtil, not the GsonUtils used elsewhere, to read the
                        // whole envelope into one bean.
                        ResultBaseBeanLi result = GsonUtil.getObject(body, ResultBaseBeanLi.class);
                        // A null bean or any code other than "000" shows the generic error; the
                        // server's desc text is never shown for this request.
                        if (result != null&&"000".equals(result.getCode())) {

                            // The data is turned back into JSON text so GsonUtils.getBeans can
                            // build typed GroupManagerBean objects from it.
                            String resultdatastring = GsonUtils.toJson(result.getData());
                            List<GroupManagerBean> itemlist = GsonUtils.getBeans(resultdatastring, GroupManagerBean.class);
                            // The static field is set before the null check, so when parsing
                            // yields null the shared value becomes null while mGroups keeps its
                            // old list.
                            SelectContactBigDataUtil.book=itemlist;
                            if (itemlist != null) {
                                mGroups = itemlist;
                            }
                            // The view gets the stored group list and its size, for example 4 when
                            // the user belongs to four groups.
                            mViewRef.get().fetchedData(mGroups,mGroups.size());
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Deletes one group by id through deleteGroup on muser.do.
     */
    public void delGroup(String groupid){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Only the group id is sent; no user id goes with this request.
        mApiImpl.delGroup("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=deleteGroup",groupid,new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                               // Deletion success is sent as fetchedData(true, -1) after the
                               // optional desc toast; mGroups is not changed here.
                               mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Saves the members of one group through saveGroupUser, sending all chosen user ids as one
     * string.
     */
    public void saveGroupUser(String groupid, String userIds) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The userIds string is forwarded as it stands, so its separator is whatever the caller
        // built.
        mApiImpl.saveGroupUser("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=saveGroupUser",groupid,userIds,new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // Success gives fetchedData(true, -1), the same signal as a group
                                // delete.
                                mViewRef.get().fetchedData(true, -1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    /**
     * Creates a group through saveGroup with its name and the creating user's id and name.
     */
    public void addNewGroup(String groupName,String userid,String username){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The group name is sent first, then the user id and user name.
        mApiImpl.addNewGroup("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=saveGroup",groupName,userid,username,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // This is the only place that passes -2 instead of -1, marking a
                                // new group apart from the other completed actions sent to the
                                // view.
                                mViewRef.get().fetchedData(true, -2);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads every contact of one organisation from the allUser action of muser.do and sends them
     * as ContactBean items.
     */
    public void getGroupTxl(String orgid) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Only the organisation id is sent.
        mApiImpl.getGroupTxl("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=allUser",orgid,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<ContactBean> itemlist = GsonUtils.getBeans(resultdatastring, ContactBean.class);
                                    if (itemlist != null) {
                                        // A null parse keeps the earlier contact list, which may
                                        // be for another organisation.
                                        mGroupTxl = itemlist;
                                    }
                                    mViewRef.get().fetchedData(mGroupTxl,mGroupTxl.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads the organisation structure from menuUsertree, shares the parsed bean through
     * SelectContactBigDataUtil.dept, and sends its getRespBody value to the view.
     */
    public void getStructure(String orgid){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // As in getGroup, the envelope is read with GsonUtil into ResultBaseBeanLi and the desc
        // text is never shown on failure.
        mApiImpl.getStructure("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=menuUsertree",orgid,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        ResultBaseBeanLi result = GsonUtil.getObject(body, ResultBaseBeanLi.class);
                        if (result != null&&"000".equals(result.getCode())) {

                            // The data is turned back into JSON text so it can be parsed again as
                            // one peopleDataBean.
                            String resultdatastring = GsonUtils.toJson(result.getData());
                            peopleDataBean itemlist = GsonUtils.getBean(resultdatastring, peopleDataBean.class);
                            // The whole peopleDataBean goes to the static field, while the view
                            // and mStructure get only its getRespBody value.
                            SelectContactBigDataUtil.dept= itemlist;
                            // If getBean yields null, this call throws, and the catch below shows
                            // the generic error without calling fetchedData.
                            NoticeTreeLiNa itemlist1=itemlist.getRespBody();
                            if (itemlist != null) {
                                // mStructure takes getRespBody's value, which may itself be null
                                // when the reply lacks that part.
                                mStructure =  itemlist1;
                            }
                            // The structure is a single object, so 0 is passed in place of a
                            // count.
                            mViewRef.get().fetchedData( mStructure,0);
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Loads one page of the user's received messages from the messageList action of mReceive.do.
     */
    public void getListData(String userid, String pageSize,String pageNum) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Unlike the approval and release lists, this method takes pageSize before pageNum and
        // passes them on in that same order.
        mApiImpl.getInfoList("http://" + Common.HOST1 + ":8080/zhdj/mReceive.do?action=messageList",userid,pageSize,pageNum,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                // The raw body, including null, is logged under the "TAG" tag before any check.
                Log.i("TAG","--90--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<SpecialinfoUserBean> itemlist = GsonUtils.getBeans(resultdatastring, SpecialinfoUserBean.class);
                                    if (itemlist != null) {
                                        // A null parse keeps the previous page in userinfo, which
                                        // is then sent again with its old size.
                                        userinfo = itemlist;
                                    }
                                    mViewRef.get().fetchedData(userinfo,userinfo.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    /**
     * Loads the departments visible to a user from getDeptByUser, reading them from the "child"
     * key inside the data object.
     */
    public void getAllDepts(String userId){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The department and role actions use mUserManage.do.
        mApiImpl.getAllDepts("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=getDeptByUser",userId,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    // The data value must be a JSON object here; a data array or a
                                    // bare string makes this constructor throw and shows the
                                    // generic error.
                                    JSONObject contentjsonobject = new JSONObject(resultdatastring);
                                    // A data object without child is reported as a server error,
                                    // unlike getDeptById, which stays silent in that case.
                                    if(contentjsonobject.has("child")){
                                        String contentstr=contentjsonobject.getString("child");
                                        List<Dept> itemlist =GsonUtils.getBeans(contentstr,Dept.class);
                                        if(itemlist!=null){
                                            // mDeptes is shared with getDeptById, so a null parse
                                            // here can send the departments that method loaded
                                            // last.
                                            mDeptes=itemlist;
                                        }
                                        mViewRef.get().fetchedData(mDeptes,mDeptes.size());
                                    }else{
                                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                    }

                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });

    }

    /**
     * Loads the child departments of one department id from getDeptById, reading them from the
     * "child" key inside data.
     */
    public void getDeptById(String id){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Only the department id is sent.
        mApiImpl.getDeptById("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=getDeptById",id,new OkhttpUtils.ResultCallback() {

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    JSONObject contentjsonobject = new JSONObject(resultdatastring);
                                    // When child is missing, the view gets neither fetchedData nor
                                    // a toast; loading has already been hidden at the top of the
                                    // callback.
                                    if(contentjsonobject.has("child")){
                                        String contentstr=contentjsonobject.getString("child");
                                        List<Dept> itemlist =GsonUtils.getBeans(contentstr,Dept.class);
                                        if(itemlist!=null){
                                            mDeptes=itemlist;
                                        }
                                        // The list and size sent come from mDeptes, which may hold
                                        // the result of getAllDepts if this parse yields null.
                                        mViewRef.get().fetchedData(mDeptes,mDeptes.size());
                                    }

                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });

    }

    /**
     * Loads all roles from getRoleList; it takes no arguments.
     */
    public void getRoles(){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getRoles("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=getRoleList",new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<Role> itemlist = GsonUtils.getBeans(resultdatastring, Role.class);
                                    if (itemlist != null) {
                                        // A null parse keeps the earlier role list.
                                        mRoles= itemlist;
                                    }
                                    mViewRef.get().fetchedData(mRoles,mRoles.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Creates a user through the save action of mUserManage.do with department, scope department,
     * contact details, role, nickname, sex, email and the real-name visibility flag.
     */
    public void saveUserData(String deptid, String scopeDeptid, String mobile, String name, String roleId, String nickname, String sex, String email, String isViewRealName) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // All nine values go to the API call in this method's own order, after the URL.
        mApiImpl.saveUserData("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=save",deptid,scopeDeptid,mobile,name,roleId,nickname,sex,email,isViewRealName,new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // Here success also requires a data key: a "000" reply without
                                // data shows the generic error and never calls fetchedData, unlike
                                // the other action calls.
                                if(datajsonobject.has("data")){
                                    if(datajsonobject.has("desc")){
                                        mViewRef.get().showToast(datajsonobject.getString("desc"));
                                    }
                                    // The data value is only checked for presence and never read;
                                    // the view gets fetchedData(true, -1).
                                    mViewRef.get().fetchedData(true,-1);
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });

    }

    /**
     * Renames a group through updateGroup on muser.do, sending the new name first and the group id
     * second.
     */
    public void updateGroupName(String groupName, String groupid){
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // The API method called is updateGroup, while this presenter method is named
        // updateGroupName.
        mApiImpl.updateGroup("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=updateGroup",groupName,groupid,new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // Success gives fetchedData(true, -1); mGroups is not changed, so
                                // a new getGroup call is needed to see the new name.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });

    }

    /**
     * Loads the users of one organisation from getUserList, fills in each user's pinyin from the
     * user name, sorts them with PinyinComparator and sends the sorted list.
     */
    public void getGroupUsers(String orgid) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // This is mUserManage.do, not the muser.do allUser action used by getGroupTxl.
        mApiImpl.getGroupUsers("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=getUserList",orgid,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("data")){
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<GroupUser> itemlist = GsonUtils.getBeans(resultdatastring, GroupUser.class);
                                    if (itemlist != null) {
                                        // Each non-null entry gets its pinyin before the sort
                                        // runs, so every value is set when the comparator is
                                        // applied.
                                        for (int i = 0; i < itemlist.size(); i++) {
                                            GroupUser itembean = itemlist.get(i);
                                            // Null entries are skipped when setting pinyin but
                                            // stay in the list that is sorted.
                                            if (itembean != null) {
                                                String pinyin = PingYinUtil.getPingYin(itembean.getUserName());
                                                itembean.setPinyin(pinyin);
                                            }
                                            }
                                        // Collections.sort is stable, so users the comparator
                                        // ranks equal keep the order the server sent.
                                        Collections.sort(itemlist,new PinyinComparator());
                                        // The sorted list is stored only when the parse is
                                        // non-null; otherwise the previous sorted list is sent
                                        // again.
                                        mGroupUsers = itemlist;
                                    }
                                    mViewRef.get().fetchedData(mGroupUsers,mGroupUsers.size());
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });

    }

    /**
     * Updates an existing user by userId through the update action, with the same fields as
     * saveUserData.
     */
    public void updateGroupUser(String userId, String deptid, String scopeDeptid, String mobile, String name, String roleId, String nickname, String sex, String email, String isViewRealName) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // userId goes first, followed by the nine values in the same order saveUserData uses.
        mApiImpl.updateGroupUser("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=update",userId,deptid,scopeDeptid,mobile,name,roleId,nickname,sex,email,isViewRealName,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // Unlike saveUserData, this success path does not require a data
                                // key.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    /**
     * Deletes one user by id through the delete action of mUserManage.do, which is separate from
     * delGroup on muser.do.
     */
    public void delGroupUser(String userId) {
        if(!isViewAttached()){
            return;
        }
        mViewRef.get().showLoading();
        // Only the user id is sent.
        mApiImpl.delGroupUser("http://" + Common.HOST1 + ":8080/zhdj/mUserManage.do?action=delete",userId,new OkhttpUtils.ResultCallback(){

            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if(datajsonobject.has("desc")){
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                }
                                // Success gives fetchedData(true, -1) after the optional desc
                                // toast; mGroupUsers is not changed, so the deleted user stays in
                                // it until getGroupUsers runs again.
                                mViewRef.get().fetchedData(true,-1);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    mViewRef.get().showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


}
