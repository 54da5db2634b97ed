/*
 * Drives a notice screen by sending one request per public call and turning the JSON reply into
 * view updates. Each method first checks that a view is attached, shows loading, and passes a URL,
 * form values and an OkhttpUtils.ResultCallback to NoticeActivityAPIImpl. Most URLs are built from
 * Common.HOST1 on port 8080; two methods take the URL from the caller. A reply succeeds only when
 * its "code" is the string "000". List calls then parse "data" with GsonUtils and pass the list
 * and its size to fetchedData, while write calls pass a fixed string and 0. Other codes show the
 * server's "desc" through Tools.showToast when present, and a string resource through the view
 * otherwise.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.NoticeAgoBean;
import com.unicom.cleverparty.bean.NoticeBean;
import com.unicom.cleverparty.bean.NoticeList;
import com.unicom.cleverparty.bean.NoticeTree;
import com.unicom.cleverparty.bean.NoticeYiShenheBean;
import com.unicom.cleverparty.net.impl.NoticeActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for a NoticeViewInterface. isViewAttached and mViewRef come from BasePresenter.
 * Between calls it keeps only the helper, the application and the result lists declared below.
 */
public class NoticeActivityPresenter extends BasePresenter<NoticeViewInterface> {

    /**
     * Performs the HTTP calls. Each public method hands it a full URL, its plain string arguments
     * in a fixed order, and a callback that handles the reply.
     */
    private NoticeActivityAPIImpl mApiImpl;
    /**
     * Last list delivered by getListData, getListDataByUserid and getListDataByOrgid. All three
     * write to this one field, so whichever reply is handled last decides what it holds and what
     * is re-delivered after a null parse.
     */
    private List<NoticeBean> noticeList;
    /**
     * Last result of getPeopeleList. It is replaced only by a non-null parse, so a null parse
     * sends the previous contents to the view again.
     */
    private List<NoticeList> noticeListList;
    private List<NoticeYiShenheBean> noticeListYi;
    private List<NoticeTree> noticeTree;
    /**
     * Last track records from getNoticeAgo. It follows the same rule: it is replaced only when
     * GsonUtils returns a non-null list.
     */
    private List<NoticeAgoBean> noticeAgoList;

    /**
     * Application singleton, read here only to look up string resources for toasts.
     */
    private MyApplication mApplication;

    /**
     * Creates the helper and sets each list to an empty ArrayList. Fields are later assigned only
     * non-null parse results, so a first reply that parses to null still delivers an empty list of
     * size 0 instead of null.
     */
    public NoticeActivityPresenter() {
        mApiImpl = new NoticeActivityAPIImpl();
        noticeList = new ArrayList<NoticeBean>();
        noticeListList = new ArrayList<NoticeList>();
        noticeListYi = new ArrayList<NoticeYiShenheBean>();
        noticeTree = new ArrayList<NoticeTree>();
        noticeAgoList = new ArrayList<NoticeAgoBean>();
        mApplication = MyApplication.getInstance();
    }


    //获取 列表
    public void getListData(String orgid, String pageSize, String pageIndex) {
        // Returns silently when no view is attached, so neither the loading state nor the request
        // happens.
        if (!isViewAttached()) {
            return;
        }
        // Loading is shown before the request. Both onResponse and onFailure call hideLoading as
        // their first view call, so every reply path clears it.
        mViewRef.get().showLoading();
        // Requests the notice list of an organisation from the getNoticList action. orgid,
        // pageSize and pageIndex are forwarded unchanged as strings, so any paging arithmetic
        // belongs to the caller.
        mApiImpl.getListData("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=getNoticList", orgid, pageSize, pageIndex, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("TAG","--90--"+body);
                // A null body gets the same app_server_error toast as a network failure.
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        // Missing "code", a code other than "000", a missing "data" and any
                        // exception all end in a toast rather than a fetchedData call. For
                        // example, {"code":"101","desc":"x"} shows x, and {"code":"000"} shows
                        // app_server_error.
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    // getString returns the JSON text of "data" even when the
                                    // value is an array, and that text is what GsonUtils.getBeans
                                    // parses.
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<NoticeBean> itemlist = GsonUtils.getBeans(resultdatastring, NoticeBean.class);
                                    // With two parsed beans, the view gets the new list and 2.
                                    // When getBeans returns null, noticeList keeps its earlier
                                    // value, which another list method may have filled, and that
                                    // list is delivered again with its old size.
                                    if (itemlist != null) {
                                        noticeList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(noticeList, noticeList.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                // The server's desc goes through Tools.showToast, not through the
                                // view. The view's showToast is used only for the resource
                                // fallback.
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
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
                // The IOException is not shown or logged here; the user sees only the generic
                // app_server_error text.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    //获取待审核人列表
    public void getPeopeleList(String orgid) {
        // Fetches the list of people awaiting review for an organisation. Results are parsed as
        // NoticeList beans into noticeListList, with the same success and error rules as
        // getListData.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // Uses the getListData overload that takes only orgid on the menuOrgan action, so no page
        // size or index is sent.
        mApiImpl.getListData("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=menuOrgan", orgid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("TAG","--90--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    // Beans are NoticeList, not NoticeBean. A null parse leaves
                                    // the earlier noticeListList in place, and the view receives
                                    // it again with its old size.
                                    List<NoticeList> itemlist = GsonUtils.getBeans(resultdatastring, NoticeList.class);
                                    if (itemlist != null) {
                                        noticeListList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(noticeListList, noticeListList.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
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
                // As elsewhere, loading is hidden before the error toast so the indicator never
                // stays up after a failed call.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    //按用户获取列表
    public void getListDataByUserid(String url, String userId, String pageSize, String pageIndex) {
        // Same flow as getListData, but the caller supplies the complete URL and a userId instead
        // of orgid. Results go into the shared noticeList.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // url is used as given, and Common.HOST1 and the port are not added here, so the caller
        // must pass a full address.
        mApiImpl.getListDataByUserid(url, userId, pageSize, pageIndex, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("TAG","--90--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<NoticeBean> itemlist = GsonUtils.getBeans(resultdatastring, NoticeBean.class);
                                    if (itemlist != null) {
                                        // Writes the same noticeList used by the other two list
                                        // methods. If replies from two of them overlap, the one
                                        // handled last determines the field's contents.
                                        noticeList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(noticeList, noticeList.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                        }
                    } catch (Exception e) {
                        // Parse or delivery errors fall into this catch and show app_server_error,
                        // the same text as a network failure.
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



    //按机构获取列表
    public void getListDataByOrgid(String url, String userId, String orgid, String pageSize, String pageIndex) {
        // Like getListDataByUserid, but sends both userId and orgid to a caller-supplied URL.
        // Parsing, storage in noticeList and error handling match the other list methods.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // Arguments go on in the order url, userId, orgid, pageSize, pageIndex. All are Strings,
        // so the compiler cannot catch a swapped pair.
        mApiImpl.getListDataByOrgid(url,userId, orgid, pageSize, pageIndex, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("TAG","--90--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    List<NoticeBean> itemlist = GsonUtils.getBeans(resultdatastring, NoticeBean.class);
                                    // A null parse re-delivers the current noticeList, which may
                                    // hold results fetched by getListData or getListDataByUserid.
                                    if (itemlist != null) {
                                        noticeList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(noticeList, noticeList.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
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


    //添加新通告
    public void addNotice(String title, String content, String isSendMsg,String userid,
                          String accessId, String username, String deptId,String accessName) {
        // Saves a new notice through the save action, forwarding eight form values in the listed
        // order. Success is reported to the view as a fixed string with 0, not as parsed data.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.addNotice("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=save", title, content, isSendMsg,userid,accessId,username,deptId,accessName,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("","--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            // On "000" the desc is read with getString, which throws JSONException
                            // when desc is absent. The catch then shows app_data_error, and
                            // because the toast comes first, fetchedData is not called.
                            if ("000".equals(datajsonobject.getString("code"))) {
                                Tools.showToast(datajsonobject.getString("desc"));
                                mViewRef.get().fetchedData("成功", 0);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            // Here a reply without code, like a null body, shows app_nodata, and a
                            // JSON error shows app_data_error. Only other server codes without
                            // desc and network failures use app_server_error.
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }

                } else {

                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure hides loading and shows app_server_error; nothing is retried.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    //编辑新通告 title ，content， isSendMsg,userid,accessId,username,noticeid, deptId,accessName
    public void changeNotice(String title, String content, String isSendMsg,String userid,
                             String accessId, String username, String noticeid, String deptId,String accessName) {
        // Updates an existing notice through the update action. It takes addNotice's values plus
        // noticeid, which is passed between username and deptId when calling changeNotice on the
        // helper.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.changeNotice("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=update", title, content, isSendMsg,userid,accessId,username,noticeid,deptId,accessName, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                // Reply handling matches addNotice: desc read unguarded on success, app_nodata for
                // a null body or missing code, and app_data_error for JSON errors.
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // The server's desc is shown before the view is told of success. A
                                // "000" reply without desc therefore ends in the catch, and
                                // fetchedData is skipped.
                                Tools.showToast(datajsonobject.getString("desc"));
                                mViewRef.get().fetchedData("成功", 0);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }

                } else {

                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    //发送验证码
    public void getYzm(String mobile) {
        // Requests a security code for the given mobile number from the getSecurityCode action.
        // The "data" string is handed straight to the view as fetchedData(yzm, 0), without bean
        // parsing.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getYzm("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=getSecurityCode", mobile, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                // Only a fixed marker is logged for this call; the reply body is not written to
                // the log.
                Log.i("TAG","--getYzm--");
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // A "000" reply without data counts as empty and shows app_nodata
                                // instead of calling fetchedData.
                                if (datajsonobject.has("data")) {
                                    String yzm = datajsonobject.getString("data");
                                    mViewRef.get().fetchedData(yzm, 0);
                                } else {
                                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                                }
                            } else {
                                // desc is read without a has check, so a non-"000" reply lacking
                                // desc throws JSONException and shows app_data_error.
                                Tools.showToast(datajsonobject.getString("desc"));
                            }
                        } else {
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }
                } else {
                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Failure handling is the same as in the other methods: hide loading, then show
                // app_server_error.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    //删除   某一个通知的id
    public void delete(String noticeid) {
        // Deletes one notice by id through the delete action. Success is reported as a fixed
        // string with 0.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.delete("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=delete", noticeid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // Success needs both code "000" and a data key. Only the presence
                                // of data is checked and its value is never read, so a "000" reply
                                // without it shows app_nodata.
                                if (datajsonobject.has("data")) {
                                    // desc is read unguarded. If it is absent, JSONException skips
                                    // fetchedData and the catch shows app_data_error.
                                    Tools.showToast(datajsonobject.getString("desc"));
                                    mViewRef.get().fetchedData("删除成功", 0);
                                } else {
                                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                                }
                            } else {
                                // On a failure code the desc is read the same way, so a reply like
                                // {"code":"500"} without desc also ends as app_data_error.
                                Tools.showToast(datajsonobject.getString("desc"));
                            }
                        } else {
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }
                } else {
                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    //获取通知的流转记录
    public void getNoticeAgo(String noticeid) {
        // Loads the track records of one notice from the getTrackByid action into noticeAgoList.
        // Parsing, null fallback and error toasts follow the same rules as getListData.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getNoticeAgoList("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=getTrackByid", noticeid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("TAG","--90--"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");
                                    // A data array of three records gives fetchedData(list, 3). If
                                    // getBeans returns null, the previous noticeAgoList is
                                    // delivered again, possibly records of another notice.
                                    List<NoticeAgoBean> itemlist = GsonUtils.getBeans(resultdatastring, NoticeAgoBean.class);
                                    if (itemlist != null) {
                                        noticeAgoList = itemlist;
                                    }
                                    mViewRef.get().fetchedData(noticeAgoList, noticeAgoList.size());
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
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



    //提交审核或退回
    public void submitNoticeGo(String backReason,String type, String userid,
                               String accessId, String username, String noticeid) {
        // Posts a notice to the Next action with backReason, type, the user fields and noticeid.
        // The reply is handled the same way whatever type holds, and success reports a fixed
        // string with 0.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        // SubmitNotice receives backReason first and noticeid last. All arguments are Strings, so
        // their order has to match the helper's parameters exactly.
        mApiImpl.SubmitNotice("http://" + Common.HOST1 + ":8080/zhdj/mnotice.do?action=Next", backReason,type,userid,accessId,username,noticeid,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                // As in addNotice, a "000" reply missing desc throws here, so the
                                // catch runs and the view is not told of success.
                                Tools.showToast(datajsonobject.getString("desc"));
                                mViewRef.get().fetchedData("审核成功", 0);
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
                        } else {
                            // A reply without code shows app_nodata, while a JSON error below
                            // shows app_data_error.
                            mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_data_error));
                    }

                } else {

                    mViewRef.get().showToast(MyApplication.getInstance().getResources().getString(R.string.app_nodata));

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }


    //获取用户树
    public void getPeopleTree(String orgid) {
        // Loads a tree for an organisation from the menutree action. Unlike the list methods, data
        // is parsed as one NoticeTree object with getBean and is not kept in a field.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getPeopleTree("http://" + Common.HOST1 + ":8080/zhdj/muser.do?action=menutree", orgid, new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String body) {
                mViewRef.get().hideLoading();
                Log.i("","---"+body);
                if (body != null) {
                    try {
                        JSONObject datajsonobject = new JSONObject(body);
                        if (datajsonobject.has("code")) {
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    String resultdatastring = datajsonobject.getString("data");

                                    // If getBean returns null, the getDepName call in the log line
                                    // throws, and the catch below shows app_server_error instead
                                    // of delivering a tree.
                                    NoticeTree bean0 = GsonUtils.getBean(resultdatastring, NoticeTree.class);
                                    Log.i("","--bean0-"+bean0.getDepName());
                                    // The root bean goes to the view with 1 as the second
                                    // argument, in the slot where the list methods pass a size.
                                    mViewRef.get().fetchedData(bean0, 1);
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            } else {
                                if (datajsonobject.has("desc")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                } else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
                            }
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
                // On network failure no tree is delivered; the view only hides loading and shows
                // app_server_error.
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }
}
