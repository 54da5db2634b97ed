/*
 * Holds the app's shared constants: the server address, every endpoint URL, handler message codes
 * and local storage paths. HOST, HOST1 and LIVE_HOST come from system properties with built-in
 * defaults. APP_URL is assembled from HOST, PORT and SERVICENAME, and each URL_ constant is
 * APP_URL plus a servlet path and action query. Because these values depend on method calls, they
 * are computed once, when the class is first initialized, so any property must be set before
 * Common is first touched. Several URLs end in an open parameter such as "&type=", "&orgid=" or
 * "?", and URL_HOMEAUTOSCROLL and URL_NOTICE_DETAILE are APP_URL itself, so callers append the
 * remainder.
 */
package com.unicom.cleverparty.utils;

import android.os.Environment;

public class Common {
    public static final String API_KEY = "api_key"; // 安全码
    public static final String APP_NAME = "cleverparty"; //在sd卡上一级文件夹
    public static final String APP_UPDATE_NAME = ""; //跟app地址不一致时显示
    public static final String SERVICENAME = "zhdj";//项目名称
    /**
     * System.getProperty makes this a runtime value rather than a compile-time constant, so it is
     * read once at class initialization and every URL built from it keeps that value; changing the
     * property afterwards has no effect.
     */
    public static final String HOST = System.getProperty("cleverparty.host", "203.0.113.10");
    public static final String HOST1 = System.getProperty("cleverparty.host1", "203.0.113.1");
    public static final String LIVE_HOST = System.getProperty("cleverparty.livehost", "203.0.113.20");
    /**
     * Kept as a String because it is only concatenated into the URL prefixes below.
     */
    public static final String PORT = "8080";
    public static final String APP_URL = "http://" + HOST + ":" + PORT + "/" + SERVICENAME + "/";
    /**
     * Host and port only, with no service segment and no trailing slash, so a path appended to it
     * must bring its own leading "/".
     */
    public static final String APP_IMAGE_PREURL = "http://" + HOST + ":" + PORT;
    /**
     * Base for the message codes further down; each code is this value plus a small offset, which
     * keeps them distinct from one another.
     */
    public static final int BASEINT = 123123;

    /**
     * Not final, so any code can change these length limits at runtime and every reader sees the
     * change.
     */
    public static int APP_TITLE_LENGTH = 20;//会议、文件标题最长
    public static int APP_CONTENT_LENGTH = 200;//择期、记录内容最长

    public static final String SEPERATER = "-";

    public static final String OS = "android";

    public static final String CONTENT_TYPE = "application/json";
    /**
     * A string, not a number, so a returned result code must be compared with equals, which keeps
     * the leading zeros significant.
     */
    public static final String RESULT_OK = "000";
    //登陆
    public static final String URL_LOGIN = APP_URL + "mLogin.do";
    //---------------------------------首页-----------------------------
    //首页轮播
    public static final String URL_HOMEAUTOSCROLL = APP_URL;
    //党三中心
    public static final String URL_DSZB = APP_URL + "mvideo.do?action=getVideoPPstream&type=";
    //首页最新视频和联网条件监测
    public static final String URL_HOMERECENTVEDIO = APP_URL + "mvideo.do?action=getNewVideo";
    //首页推荐隐藏接口
    public static final String URL_HOMERECOMMENTVEDIO = APP_URL + "mvideo.do?action=getRecommendVideo";

    //---------------------------------我的信息上传-----------------------------
    //提交我的上传
    public static final String URL_SUBMIT_MYBACK = APP_URL + "mFeedback.do?action=save";
    //上传我的动态
    public static final String URL_MY_INFO = APP_URL + "mFeedback.do?action=save";
    //提交借用申请
    public static final String URL_BUG = APP_URL + "mAgric.do?action=buyInfo";
    //我的求购
    public static final String URL_SUPPLY = APP_URL + "mAgric.do?action=supplyInfo";
    //---------------------------------人员管理-----------------------------
    //获取所有部门
    public static final String URL_GETALLDEPTS = APP_URL + "mUserManage.do?action=getDeptByUser";
    //获取部门信息
    public static final String URL_GETDEPTBYID = APP_URL + "mUserManage.do?action=getDeptById";
    //保存人员信息
    public static final String URL_SAVEUSERDATA = APP_URL + "mUserManage.do?action=save";
    //更新人员信息
    public static final String URL_UPDATEGROUPUSER = APP_URL + "mUserManage.do?action=update";
    //获取角色列表
    public static final String URL_GETROLES = APP_URL + "mUserManage.do?action=getRoleList";
    //获取部门下的用户列表
    public static final String URL_GETGROUPUSERS = APP_URL + "mUserManage.do?action=getUserList";
    //删除部门下的用户列表
    public static final String URL_DELGROUPUSER = APP_URL + "mUserManage.do?action=delete";

    //---------------------------------工作通知-----------------------------
    //发布通知列表
    public static final String URL_NOTICE_LIST = APP_URL + "mnotice.do?action=getNoticList";
    //发布通知
    public static final String URL_NOTICE_ADD = APP_URL + "mnotice.do?action=save";
    //获取我的发布通知列表
    //0 已发布  1 未发布
    public static final String URL_NOTICE_FB_YES = APP_URL + "mnotice.do?action=getReleasedNoticByUserid";
    /**
     * Paired with URL_NOTICE_FB_YES: the two lists back the published and unpublished views of the
     * user's own notices.
     */
    public static final String URL_NOTICE_FB_NO = APP_URL + "mnotice.do?action=getUnpublishedNoticByUserid";
    //显示审核通知列表
    //0 未审核  1 已审核
    public static final String URL_NOTICE_SH_YES = APP_URL + "mnotice.do?action=getAuditedNotic";
    public static final String URL_NOTICE_SH_NO = APP_URL + "mnotice.do?action=getauthstrNotic";
    //修改通知
    public static final String URL_NOTICE_CHANGE = APP_URL + "mnotice.do?action=update";
    //删除通知
    public static final String URL_NOTICE_DELETE = APP_URL + "mnotice.do?action=delete";
    //显示通知上一条
    public static final String URL_NOTICE_AGO = APP_URL + "mnotice.do?action=getTrackByid";
    //显示通知下一条
    public static final String URL_NOTICE_GO = APP_URL + "mnotice.do?action=Next";
    //显示通知详情带id
    public static final String URL_NOTICE_DETAILE = APP_URL;

    //工作通知--发布通知时的对象选择,单选部门组织
    public static final String URL_NOTICE_ADD_PEOPLE_LIST = APP_URL + "muser.do?action=menuOrgan";
    //工作通知--发布通知时的对象选择,子用户列表regionlist
    public static final String URL_NOTICE_ADD_PEOPLE = APP_URL + "muser.do?action=menutree";

    //---------------------------------会议通知-----------------------------
    //2个tab中 获取 已发布、未发布 的interface
    public static final String URL_HASRELEASE = APP_URL + "mMessage.do?action=list2release";
    /**
     * Together with URL_HASRELEASE, serves the two tabs of released and unreleased meeting
     * notices.
     */
    public static final String URL_NORELEASE = APP_URL + "mMessage.do?action=list2unrelease";
    //发布会议通知
    public static final String URL_CREATENEWCONVENOTICE = APP_URL + "mMessage.do?action=noticeSave";
    //删除会议通知
    public static final String URL_DELCONVENOTICE = APP_URL + "mMessage.do?action=delete";
    //会议通知细节
    public static final String URL_RELEASEDETAIL = APP_URL + "mMessage.do?action=noticeDetail";
    //编辑更新
    public static final String URL_RELEASEUPDATE = APP_URL + "mMessage.do?action=noticeUpdate";

    //人员役班子-----------------------------------------------------------
    //获取模板
    public static final String URL_CLASSINFOGETMODEL = APP_URL + "mMulMessage.do?action=getTemplate";
    //删除班子
    public static final String URL_DELCLASSINFO = APP_URL + "mMulMessage.do?action=delete";
    //新建或更新班子
    public static final String URL_CREATENEWCLASSINFO = APP_URL + "mMulMessage.do?action=messageSave";
    /**
     * Update counterpart of URL_CREATENEWCLASSINFO on the same mMulMessage.do servlet.
     */
    public static final String URL_UPDATECLASSINFO = APP_URL + "mMulMessage.do?action=messageUpdate";

    //获取组织结构
    public static final String URL_GETSTRUCTURE = APP_URL + "muser.do?action=menuUsertree";

    //---------------------------------议题审批-----------------------------
    //2个tab中 获取 已审批、未审批 的interface
    public static final String URL_HASAPPROVAL = APP_URL + "mAproved.do?action=passList";
    /**
     * Paired with URL_HASAPPROVAL to fill the approved and unapproved tabs.
     */
    public static final String URL_NOAPPROVAL = APP_URL + "mAproved.do?action=unPassList";
    //通过议题审核
    public static final String URL_APPROVALAGREE = APP_URL + "mAproved.do?action=passHandle";
    //驳回议题审核
    public static final String URL_APPROVALBEATBACK = APP_URL + "mAproved.do?action=unPassHandle";
    //议题审核细节
    public static final String URL_APPROVALDETAIL = APP_URL + "mAproved.do?action=messageDetail";
    //议题审核层次
    public static final String URL_TRACE = APP_URL + "mAproved.do?action=approve";
    //---------------------------------视频教育-----------------------------
    //视频大类
    public static final String URL_STUDYEDUCATIONGETTYPE = APP_URL + "mvideo.do?action=getVideoType";
    //视频小类
    public static final String URL_STUDYEDUCATIONSUBLIST = APP_URL + "mvideo.do?action=getVideoByType";
    //具体视频地址
    public static final String URL_GETSTUDYEDUCATIONDATA = APP_URL + "mvideo.do?action=getTypeVideo";
    //获取视频具体信息
    public static final String URL_GETVEDIODETAIL = APP_URL + "mvideo.do?action=getVideoInfoById";
    //视频点赞
    public static final String URL_ADDVEDIODETAILPRAISE = APP_URL + "mvideo.do?action=isthumbs";

    //---------------------------------通讯录-----------------------------
    //获取信息填写列表
    public static final String URL_GETSPCIALLIST = APP_URL + "mReceive.do?action=messageList";
    //获取根组织树
    public static final String URL_TXL = APP_URL + "muser.do?action=allUser&orgid=";
    //获取根组织树2
    public static final String URL_GROUPMANAGERTXL = APP_URL + "muser.do?action=allUser";
    //保存组室
    public static final String URL_NEWGROUP = APP_URL + "muser.do?action=saveGroup";
    //更新组室
    public static final String URL_UPDATEGROUP = APP_URL + "muser.do?action=updateGroup";
    //获取所有权限组织列表
    public static final String URL_GETGROUP = APP_URL + "muser.do?action=getGroup";
    //删除权限组织
    public static final String URL_DELGROUP = APP_URL + "muser.do?action=deleteGroup";
    //保存组中的用户列表
    public static final String URL_SAVEGROUPUSER = APP_URL + "muser.do?action=saveGroupUser";
    //获取验证码
    public static final String URL_YZM = APP_URL + "muser.do?action=getSecurityCode";
    //分享
    public static final String URL_SHARE = APP_URL + "muser.do?action=sendSms";

    //----------------------------------空间地理信息--------------------
    //空间地理信息---首页获取组织范围
    public static final String URL_SITE_RANGE = APP_URL + "msite.do?action=getSiteRange";

    //空间地理信息---具体某组织上信息
    public static final String URL_SITE_BY_RANGE = APP_URL + "msite.do?action=getSiteByRange&organid=";

    //空间地理信息---具体某组织上信息
    public static final String URL_SITE = APP_URL + "msite.do?action=getSite";

    //保存历史记录
    public static final String URL_SAVBROWSERLOG = APP_URL + "mBrowser.do?action=saveBrowserLog";


    //----------------------------------新闻--------------------
    //查找新闻
    public static final String URL_FIND_NEWS = APP_URL + "mnews.do?";

    /**
     * Authority under which the app's content provider is addressed; it has to match the authority
     * the provider is registered with.
     */
    public static final String CONTENTPROVIDER_AUTHORITY = "com.unicom.cleverparty.db";
    //消息标识
    public static final int REFRESH = BASEINT + 5;
    /**
     * Worked values: REFRESH 123128, SUCCESS 123127 and ERROR 123126, which are distinct and so
     * can be told apart in a single switch.
     */
    public static final int SUCCESS = BASEINT + 4;
    public static final int ERROR = BASEINT + 3;

    // 加载刷新
    public static final int SHOWPROGRESS = BASEINT + 1;
    /**
     * With SHOWPROGRESS at 123124, this gives 123125, so the five codes cover 123124 to 123128
     * without overlap.
     */
    public static final int HIDEPROGRESS = BASEINT + 2;

    public static final String[] INTERNAL_STORAGE_PATHS = {"/mnt/", "/emmc/"};// 可能是内置sd卡路劲
    /**
     * Evaluated during class initialization, so the first access to any runtime-computed field of
     * Common, even a URL, also queries Android's external storage directory.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Ends in a slash so that file names such as the database can be appended directly.
     */
    public static final String ROOT_DIR = SDCARD_PATH + "/" + "com.unicom.cleverparty/";
    public static final String DB_NAME = ROOT_DIR + "zshy_new.sqlite";
    /**
     * Relative, with no leading slash, unlike ROOT_DIR, so it has to be joined to some base
     * directory before use.
     */
    public static final String DOWNLOAD_PATH = "cleverparty/";
}
