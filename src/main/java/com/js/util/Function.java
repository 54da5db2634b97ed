/*
 * Wraps the app's server calls, a few screen launches and three hash helpers as static methods.
 * Most request methods start a new thread and read the login record saved under "userinfo". They
 * build parameters either as a LinkedHashMap, which goes through OkHttp.jiami and Gson into one
 * "requestJson" form field, or as an OkHttp FormBody. They then call OkHttp.postSync or getSync
 * and return the raw reply string to a CallBack on that worker thread, or as a Message to a
 * Handler. In the methods that check it, MyApplication's "isLogin" flag decides whether user names
 * and ids are sent or blanked. checkVersion without arguments, alertPassword, getEpgById5 and
 * postScoreSync instead block the thread that calls them.
 */
package com.js.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.js.entry.Entry;
import com.js.permission.Utils;
import com.orhanobut.logger.Logger;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.convenience.PerfectCountryActivity;
import com.renverix.wisdomparty.convenience.VillageDetialListActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.usercenter.WebViewActivity;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own apart from what getSDPath reads. Shared state lives in MyApplication:
 * the saved "userinfo" and "token" values, the "isLogin" flag and the mHandler that several
 * methods post results to.
 */
public class Function {
    /**
     * Requests page 1 of up to 20 online exams for the logged-in user, identified by the ut value
     * sent as voteUserId. The reply string reaches the handler as what 1. On any exception nothing
     * is sent, so the handler gets no message at all for a failed request.
     */
    public static void getExamData(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // UserInfo.getUserInfo parses the record stored under "userinfo"; its
                    // getData().getUt() value is the user id that most requests in this class
                    // send.
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Log.i("test", "mUserInfo.getData().getUt():" + mUserInfo.getData().getUt());
                    // A LinkedHashMap iterates in insertion order, so the fields reach
                    // OkHttp.jiami and the JSON in the order they are put here.
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("voteUserId", mUserInfo.getData().getUt());
                    map.put("pageIndex", "1");
                    // pageIndex is put as the string "1" but pageSize as the int 20, so Gson
                    // writes "1" quoted and 20 as a bare number.
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/questionnaire/questionnaireInterfaceAction!getOnlineExamList.action";
                    // The map goes through OkHttp.jiami, then Gson turns the result into JSON, and
                    // postSync sends it as the single form field "requestJson"; the same three
                    // steps recur in most methods below.
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    // Logs a second serialisation built by calling OkHttp.jiami on the same map
                    // again.
                    Log.i("test", "map:" + new Gson().
                            toJson(OkHttp.jiami(map)));
                    // obtainMessage(1, str) sets what to 1 and obj to the reply; the handler
                    // processes it on its own looper thread, not on this worker thread.
                    handler.sendMessage(handler.obtainMessage(1, str));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the convenience list with a plain GET and no parameters. The reply goes to
     * callBack.success on the worker thread, and any exception goes to callBack.error as its
     * toString() text.
     */
    public static void getConvienceData(final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    String url = "https://portal.example//zhdj/interface/bianmin/webBianMinAction!webGetBianMinList.action";
                    // getSync blocks this worker thread until the reply body is read, which is why
                    // the call sits inside the new Thread.
                    String str = OkHttp.getSync(url);
                    callBack.success(str);
                    Log.i("test", str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Posts the fixed groupId and the given newsTypeId to the find-news-type action for page 1 of
     * 20. Because the CallBack runs on this background thread, any UI change made in success has
     * to be posted back to the main thread.
     */
    public static void findNewsTypeById(final String newsTypeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    // This groupId literal is repeated in the news, score and news-type requests,
                    // so changing it here alone leaves the other calls on the old value.
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newsTypeId);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsTypeById.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Same request shape as findNewsTypeById, but against the find-news-by-type action with a
     * fixed page size of 20; the overload below lets the caller choose the size.
     */
    public static void findNewsByNewsTypeId(final String newsTypeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newsTypeId);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Lets the caller set the page size; size is put as an int, so size 5 serialises as
     * "pageSize":5.
     */
    public static void findNewsByNewsTypeId(final String newsTypeId, final int size, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newsTypeId);
                    map.put("pageIndex", "1");
                    map.put("pageSize", size);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Reports that the current user shared a news item. Instead of the requestJson pattern it
     * posts a FormBody with ut, type fixed to "news" and resources_id, through the two-argument
     * postSync(body, url).
     */
    public static void postShare(final String newsInfoId, final CallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    RequestBody body;
                    body = new FormBody.Builder().add("ut",
                            mUserInfo.getData().getUt()).add("type",
                            "news").add("resources_id", newsInfoId).
                            build();
                    // Goes to a different host from the portal actions, so it takes raw form
                    // fields rather than a jiami-processed JSON field.
                    String url = "https://service.example/djapi/share";
                    String str = OkHttp.postSync(body, url);
                    callback.success(str);
                    // The share reply is logged after callback.success has already run.
                    LogUtil.v("查看分享后" + str);
                } catch (Exception e) {
                    callback.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Searches videos by title with a GET. The title is URL-encoded as UTF-8 first, so "a b" is
     * sent as "a+b" and Chinese characters go out as percent-escaped UTF-8 bytes.
     */
    public static void findVideoByTitle(final String title, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://media.example/epg/mobileshow/search?wd=" + URLEncoder.encode(title, "UTF-8");
                    String str = OkHttp.getSync(url);
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Posts the given id as newsTypeId to the find-news-by-type action, page 1 of 20. The handler
     * always receives what 1003: the reply string on success, or an empty string after any
     * exception, so an empty obj is the failure signal.
     */
    public static void getNewsTypeByNewsId(final String newstypebyid, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newstypebyid);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    handler.sendMessage(handler.obtainMessage(1003, str));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sending "" on failure means the what 1003 message arrives either way, unlike
                    // getExamData, which stays silent on error.
                    handler.sendMessage(handler.obtainMessage(1003, ""));
                }
            }
        }).start();
    }

    /**
     * Searches news by title for page 1. pagesize is a String here, so it serialises as a quoted
     * JSON string, unlike the numeric pageSize in the other news calls.
     */
    public static void findNewsByTitle(final String title, final String pagesize, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("title", title);
                    map.put("pageIndex", "1");
                    map.put("pageSize", pagesize);
                    String url = "https://portal.example//zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTitle.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                    Log.i("接口参数getNewsState:", str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * GETs the loading picture, appending version unchanged as the versionType query parameter.
     */
    public static void getSplash(final String version, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://portal.example//zhdj/interface/loadpic/frontLoadPicAction!getLoadPic.action"
                            + "?versionType=" + version;
                    String str = OkHttp.getSync(url);
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Deletes viewing-history entries for the logged-in user. The ids are joined into one
     * historyId field: ["a","b","c"] becomes "a,b,c", a single id is sent alone, and an empty list
     * sends an empty historyId.
     */
    public static void deleteMyClass(final List<String> mDeleteList, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBody body;
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    // OkHttp.builder() supplies the FormBody.Builder that userId and historyId are
                    // added to before build().
                    FormBody.Builder builder = OkHttp.builder();
                    builder.add("userId", mUserInfo.getData().getUt());
                    String historyId = "";
                    // Index 0 is appended without a separator and each later id with a leading
                    // comma, so the string never starts or ends with a comma.
                    for (int i = 0; i < mDeleteList.size(); i++) {
                        if (i == 0)
                            historyId += mDeleteList.get(i);
                        else {
                            historyId += "," + mDeleteList.get(i);
                        }
                    }
                    builder.add("historyId", historyId);
                    body = builder.build();
                    String url = "https://media.example/Epg/Mobileshow/userhistroydelete";
                    String str = OkHttp.postSync(body, url);
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Fetches the user's viewing history by posting the ut value as the single form field userId
     * through the three-argument postSync.
     */
    public static void getMyClass(final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    String str = OkHttp.postSync("https://media.example/Epg/Mobileshow/userhistroy", "userId",
                            mUserInfo.getData().getUt());
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Fire-and-forget report of live viewing to the stats service: the reply is discarded and
     * exceptions are only printed. contid is sent in the type field.
     */
    public static void postNews3(final String action, final String contid, final String duration, final String channel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBody req = null;
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    FormBody.Builder builder = OkHttp.builder();
                    builder.add("from", "android");
                    builder.add("action", action);
                    // user stays empty unless isLogin is set, so visitors' plays are still
                    // reported, just without a name.
                    String user = "";
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        user = mUserInfo.getData().getMember().getLogin_name();
                    }
                    builder.add("user", user);
                    builder.add("type", contid);
                    builder.add("channel", channel);
                    builder.add("duration", duration);
                    // m is the lower-cased output of SecurityUtil.encryptToMD5 over user + channel
                    // + duration, concatenated in that order. For a visitor on channel "c1" with
                    // duration "30", the input is "c130". Reordering or adding fields here changes
                    // the signature the server receives.
                    builder.add("m", SecurityUtil.encryptToMD5(new String((user + channel + duration).
                            getBytes("UTF-8"), "UTF-8")).toLowerCase());
                    req = builder.build();
                    String url = "http://stats.example/insight/api/live";
                    OkHttp.postSync(req, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reports video playback: album, video, title and watched duration from postVideo, plus ttime
     * sent as total. The reply in s is not used, and failures are only printed.
     */
    public static void postNews2(final MyApplication.PostVideo postVideo, final String ttime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBody req = null;
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    FormBody.Builder builder = OkHttp.builder();
                    builder.add("from", "android");
                    builder.add("action", postVideo.action);
                    String user = "";
                    // Same login gate as postNews3: the member's login name is sent only when
                    // isLogin is set, and "" otherwise.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        user = mUserInfo.getData().getMember().getLogin_name();
                    }
                    builder.add("user", user);
                    builder.add("albumId", postVideo.albumId);
                    builder.add("videoId", postVideo.videoId);
                    builder.add("title", postVideo.title);
                    builder.add("duration", postVideo.duration);
                    builder.add("total", ttime);
                    // Signature input is user + albumId + videoId + title + duration + ttime. For
                    // example, visitor, album "A", video "V", title "T", duration "5" and ttime
                    // "60" hash "AVT560".
                    builder.add("m", SecurityUtil.encryptToMD5(new String((user + postVideo.albumId + postVideo.videoId
                            + postVideo.title + postVideo.duration + ttime).getBytes("UTF-8"),
                            "UTF-8")).toLowerCase());
                    req = builder.build();
                    String url = "http://stats.example/insight/api/video";
                    String s = OkHttp.postSync(req, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reports a click on a news item. A null or empty title returns before any thread starts, so
     * untitled items are never reported. duration is sent empty and adds nothing to the signature
     * input.
     */
    public static void postNewsClick(final MyApplication.PostNews postNews) {
        if (postNews.title == null || postNews.title.equals("")) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBody req = null;
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    FormBody.Builder builder = OkHttp.builder();
                    builder.add("from", "android");
                    builder.add("action", "click");
                    String user = "";
                    // The empty branch keeps user as "" for visitors; only logged-in users
                    // contribute their login name to both the field and the signature.
                    if (!MyApplication.getInstance().getBoolean("isLogin")) {

                    } else {
                        user = mUserInfo.getData().getMember().getLogin_name();
                    }
                    builder.add("user", user);
                    builder.add("nid", postNews.nid);
                    builder.add("title", postNews.title == null ? "详情" : postNews.title);
                    builder.add("duration", "");
                    // Signature input is user + nid + title + "". For example, user "u", nid "7"
                    // and title "T" hash "u7T".
                    builder.add("m", SecurityUtil.encryptToMD5(new String((user + postNews.nid +
                            (postNews.title == null ? "详情" : postNews.title) + "").
                            getBytes("UTF-8"), "UTF-8")).toLowerCase());
                    req = builder.build();
                    String url = "http://stats.example/insight/api/news";
                    String s = OkHttp.postSync(req, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Same as postNewsClick but with action "read". The real reading duration is both sent and
     * appended to the signature input, user + nid + title + duration.
     */
    public static void postNews(final MyApplication.PostNews postNews) {

        if (postNews.title == null || postNews.title.equals("")) return;

        // The title check above runs on the caller's thread, so an untitled item costs no thread
        // at all.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBody req = null;
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    FormBody.Builder builder = OkHttp.builder();
                    builder.add("from", "android");
                    builder.add("action", "read");
                    String user = "";
                    if (!MyApplication.getInstance().getBoolean("isLogin")) {

                    } else {
                        user = mUserInfo.getData().getMember().getLogin_name();
                    }
                    builder.add("user", user);
                    builder.add("nid", postNews.nid);
                    builder.add("title", postNews.title == null ? "详情" : postNews.title);
                    builder.add("duration", postNews.duration);
                    builder.add("m", SecurityUtil.encryptToMD5(new String((user + postNews.nid +
                            (postNews.title == null ? "详情" : postNews.title) + postNews.duration).
                            getBytes("UTF-8"), "UTF-8")).toLowerCase());
                    req = builder.build();
                    String url = "http://stats.example/insight/api/news";
                    String s = OkHttp.postSync(req, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * MD5 encryption
     *
     * @param strObj string to hash
     * @return upper-case hex digest
     * @throws Exception err
     */
    public static String MD5(String strObj) throws Exception {
        // Hashes strObj.getBytes() in the platform default charset and returns byteToString's 32
        // upper-case hex characters for the 16-byte digest.
        String resultString = new String(strObj);
        MessageDigest md = MessageDigest.getInstance("MD5");
        // md.digest() 该函数返回值为存放哈希值结果的byte数组
        return byteToString(md.digest(strObj.getBytes()));
    }

    /**
     * Converts each byte to two hex characters through byteToArrayString and upper-cases the whole
     * result. A 16-byte MD5 digest therefore always yields 32 characters.
     */
    public static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            // StringBuffer collects the pairs in byte order, so the first digest byte becomes the
            // first two characters.
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString().toUpperCase();
    }

    /**
     * Java bytes are signed, so negative values are shifted into 0–255 first. Byte -5 becomes 251;
     * 251/16 = 15 and 251%16 = 11 index strDigits to give "fb", which byteToString later
     * upper-cases to "FB".
     */
    private static String byteToArrayString(byte bByte) {
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;

        return strDigits[iD1] + strDigits[iD2];
    }

    /**
     * Lower-case hex digits indexed by a nibble value 0–15; byteToArrayString reads two entries
     * per byte.
     */
    public static final String[] strDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * MD5加密
     *
     * @param str 待加密字符串
     */
    public static String Md5(String str) throws Exception {
        // 指定加密的方式为MD5
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Unlike MD5 and md5, this hashes the UTF-8 bytes and returns the digest as encoded by
        // BASE64Encoder rather than as hex.
        BASE64Encoder base64en = new BASE64Encoder();
        // 进行加密的交给MD5进行加密，实际上就是按照MD5的算法进行了hash计算
        String newstr = base64en.encode(md5.digest(str.getBytes("utf-8")));
        return newstr;
    }

    /**
     * Returns the lower-case hex MD5 of string. Null or empty input returns "" without hashing,
     * and an exception while hashing also ends in "".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Uses getBytes() in the platform default charset, as MD5 does, so both hash the same
            // bytes and differ only in letter case.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff removes sign extension, so byte -1 gives "ff" rather than "ffffffff". A
                // value such as 0x0a gives "a", which the padding below turns into "0a" so each
                // byte adds exactly two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends nothing itself: it wraps the eight values in a MyApplication.PostData and hands it to
     * MyApplication.addPostData.
     */
    public static void postData(final String mtype, final String atype, final String contid, String cname,
                                String tt, String purl, String tid, String programid) {

        final MyApplication.PostData postData = new MyApplication.PostData(mtype, atype,
                contid, cname, tt, purl, tid, programid);
        MyApplication.getInstance().addPostData(postData);
    }

    /**
     * 提交学分所用
     */
    public static void postData(final String mtype, final String atype, final String contid, String cname,
                                String tt, String purl, String tid, String programid, String currentTime, String ttime) {

        // Builds a PostData that also carries currentTime and ttime and reports it at once through
        // postDataScore, with currentTime used as the scored time.
        final MyApplication.PostData postData = new MyApplication.PostData(mtype, atype,
                contid, cname, tt, purl, tid, programid, currentTime, ttime);
        postDataScore(postData, currentTime);
    }

    /**
     * 提交学分所用
     *
     * @param score_time 用以统计的时间
     */
    public static void postData(final String mtype, final String atype, final String contid, String cname,
                                String tt, String purl, String tid, String programid, String currentTime, String ttime,
                                String score_time) {

        // Same as the ten-argument form, except that score_time rather than currentTime becomes
        // the time postScoreSync reports.
        final MyApplication.PostData postData = new MyApplication.PostData(mtype, atype,
                contid, cname, tt, purl, tid, programid, currentTime, ttime);
        postDataScore(postData, score_time);
    }


    /**
     * On a new thread, posts the viewing log first and then, in the same try, the score through
     * postScoreSync. If the log post throws, no score is sent. time is passed through unchanged to
     * become the score's secondNum.
     */
    public static void postDataScore(final MyApplication.PostData postData, final String time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A plain HashMap, so JSON field order is unspecified. Unlike the portal
                    // calls, this map is serialised directly without OkHttp.jiami.
                    Map<String, String> js = new HashMap<String, String>();
                    js.put("dtype", "1");
                    js.put("mtype", postData.mtype);
                    js.put("atype", postData.atype);
                    js.put("contid", postData.contid);
                    js.put("cname", postData.cname);
                    js.put("tid", postData.tid);
                    js.put("programid", postData.programid);
                    js.put("ttime", postData.ttime);
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    // With isLogin unset, user and userId go out as empty strings rather than
                    // being left out of the JSON.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        js.put("user", mUserInfo.getData().getMember().getLogin_name());
                        js.put("userId", mUserInfo.getData().getUt());
                    } else {
                        js.put("user", "");
                        js.put("userId", "");
                    }
                    js.put("UA", "");
                    // currentTime is the device clock in epoch milliseconds when the report is
                    // built. ctime carries postData.currentTime, with "" sent as "0"; a null
                    // currentTime throws here and the catch drops the whole report.
                    js.put("currentTime", (new Date()).getTime() + "");
                    js.put("ctime", postData.currentTime.equals("") ? "0" :
                            (postData.currentTime + ""));
                    js.put("purl", postData.purl);
                    String url = "http://media.example:8080/User/Logs/Epgpost";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(js));
                    // Runs the score request on the same worker thread right after the log post,
                    // using the ut value from the login record.
                    postScoreSync(mUserInfo.getData().getUt(), postData, time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same log post as postDataScore, but it scores through the two-argument postScoreSync, so the
     * scored time is postData.currentTime.
     */
    public static void postData(final MyApplication.PostData postData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, String> js = new HashMap<String, String>();
                    js.put("dtype", "1");
                    js.put("mtype", postData.mtype);
                    js.put("atype", postData.atype);
                    js.put("contid", postData.contid);
                    js.put("cname", postData.cname);
                    js.put("tid", postData.tid);
                    js.put("programid", postData.programid);
                    js.put("ttime", postData.ttime);
                    // Same login gate as postDataScore: both user fields are blank for visitors.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        js.put("user", mUserInfo.getData().getMember().getLogin_name());
                        js.put("userId", mUserInfo.getData().getUt());
                    } else {
                        js.put("user", "");
                        js.put("userId", "");
                    }
                    js.put("UA", "");
                    js.put("currentTime", (new Date()).getTime() + "");
                    js.put("ctime", postData.currentTime.equals("") ? "0" :
                            (postData.currentTime + ""));
                    js.put("purl", postData.purl);
                    String url = "http://media.example:8080/User/Logs/Epgpost";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(js));
                    // No separate time is passed here, so the score uses postData.currentTime.
                    postScoreSync(mUserInfo.getData().getUt(), postData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread on the score request. mtype "0" maps to scoreType "23" and any
     * other value to "22". The time gets "000" appended, so "45" becomes "45000".
     */
    public static void postScoreSync(String userId, final MyApplication.PostData postData, final String time) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
        // equals is called on mtype, so a null mtype throws here; both callers run this inside a
        // try that catches it.
        if (postData.mtype.equals("0")) {
            map.put("scoreType", "23");
        } else {
            map.put("scoreType", "22");
        }
        map.put("secondNum", time + "000");// 毫秒
        String url = "https://portal.example/zhdj/interface/webscore/webscore!videoAddScore.action";
        OkHttp.postSync(url, "requestJson", new Gson().
                toJson(map));
    }

    /**
     * Identical to the three-argument form except that postData.currentTime supplies the time; an
     * empty currentTime is sent as "000".
     */
    public static void postScoreSync(String userId, final MyApplication.PostData postData) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
        if (postData.mtype.equals("0")) {
            map.put("scoreType", "23");
        } else {
            map.put("scoreType", "22");
        }
        map.put("secondNum", postData.currentTime + "000");// 毫秒
        String url = "https://portal.example/zhdj/interface/webscore/webscore!videoAddScore.action";
        OkHttp.postSync(url, "requestJson", new Gson().
                toJson(map));
    }

    /**
     * 通过Itent跳转界面
     */
    public static void startActivity(Context context, Class activity, String json) {
        // The intent is built and started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set: starting an activity from a non-Activity context needs
        // that flag. The JSON text travels as the "data" extra.
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), activity);
        intent.putExtra("data", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * 根据json数据，打开相应url
     * 可能为网页可能为党支部设置可能为村庄列表
     */
    public static void openUrl(String json) {
        Intent intent;
        // The target is chosen by plain substring search on the raw JSON text, in this order. Any
        // occurrence of "branchDetail" wins over "branchList", and everything else opens
        // WebViewActivity.
        if (json.contains("branchDetail")) {
            intent = new Intent(MyApplication.getInstance().getApplicationContext(),
                    VillageDetialListActivity.class);
            try {
                JSONObject j = new JSONObject(json);
                // Every "%3F" is removed from param before it becomes newstypeid, so "12%3F"
                // becomes "12".
                intent.putExtra("newstypeid", j.getString("param").replace("%3F", ""));
                intent.putExtra("title", j.getString("title"));

            } catch (JSONException e) {
                // A parse failure only skips the extras; the activity is still started below,
                // without a title.
                e.printStackTrace();
            }
        } else if (json.contains("branchList")) {
            intent = new Intent(MyApplication.getInstance().getApplicationContext(),
                    PerfectCountryActivity.class);
            try {
                JSONObject j = new JSONObject(json);
                intent.putExtra("title", j.getString("title"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            intent = new Intent(MyApplication.getInstance().getApplicationContext(), WebViewActivity.class);
            try {
                JSONObject j = new JSONObject(json);
                intent.putExtra("title", j.getString("title"));
                // The web view receives the whole JSON string as "data", besides the title taken
                // from it.
                intent.putExtra("data", json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same flag and application-context launch as startActivity apply to all three
        // branches.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Runs both requests on the calling thread. It first posts Entry-built type and digest values
     * to one service. It then forwards the "type" and "digest" strings from that reply to the
     * version action.
     */
    public static void checkVersion() {

        try {
            JSONObject json = new JSONObject();
            // Each Entry takes a name, a value and an array of step names such as "3des", "base64"
            // or "md5"; Entry.getJSON produces what is stored under the same key.
            Entry typeEntry = new Entry("type",
                    "1", new String[]{"3des", "base64"});
            Entry digestEntry = new Entry("digest",
                    "1", new String[]{"md5"});
            json.put("type", Entry.getJSON(typeEntry));
            json.put("digest", Entry.getJSON(digestEntry));
            String url = "https://epg.partyapp.example/epg/test/adjm";
            String str = OkHttp.postSync(url, "json", json.toString());
            // The first reply has to be JSON with "type" and "digest" strings; if either is
            // missing, getString throws and the version request is never made.
            JSONObject jsonObject = new JSONObject(str);
            json = new JSONObject();
            json.put("type", jsonObject.getString("type"));
            json.put("digest", jsonObject.getString("digest"));
            String url1 = "https://portal.example/zhdj/interface/version/version!getNewVersion.action";
            String str1 = OkHttp.postSync(url1, "requestJson", json.toString());
            // Only a reply that contains the text "newVersion" produces a message; any other reply
            // signals nothing.
            if (str1.contains("newVersion")) {
                Message msg = Message.obtain();
                msg.what = 1007;
                msg.obj = str1;
                // The reply goes to MyApplication's mHandler as what 1007, the same code that
                // checkVersion(Context, Handler) uses for its own handler.
                MyApplication.getInstance().mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到
     */
    public static void signIn(final String id, final int type) {
        // Signs the user in to item id with the given type, adding the member's group id and the
        // ut value. The reply is sent to MyApplication's mHandler as what 1019 whatever it
        // contains; after an exception nothing is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().
                            getSave("userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("id", id);
                    map.put("type", type);
                    map.put("groupId", mUserInfo.getData().getMember().getGroup_id());
                    map.put("userId", mUserInfo.getData().getUt());
                    String url = "https://portal.example/zhdj/interface/partywork/partywork!signIn.action";
                    String str = OkHttp.postSync(url, "requestJson", new GsonBuilder().
                            disableHtmlEscaping().create().toJson(OkHttp.jiami(map)));
                    Log.i("JPush", "签到返回值" + str);
                    Message msg = Message.obtain();
                    msg.what = 1019;
                    msg.obj = str;
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 修改密码
     */
    public static void alertPassword(WebView webView, String newPwd, String oldPwd) {

        // Runs synchronously on the caller's thread. userId, type, newPwd and oldPwd are wrapped
        // in Entry objects that list "3des" and "base64", plus a digest Entry that lists "md5".
        // These go to one service, and its reply's five fields are forwarded as-is to the
        // password-change action.
        try {
            JSONObject json = new JSONObject();
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().
                    getSave("userinfo"));
            Entry typeEntry = new Entry("type", "2", new String[]{"3des", "base64"});
            Entry userIdEntry = new Entry("userId", mUserInfo.getData().getUt(),
                    new String[]{"3des", "base64"});
            Entry newPwdEntry = new Entry("newPwd",
                    newPwd, new String[]{"3des", "base64"});
            Entry oldPwdEntry = new Entry("oldPwd",
                    oldPwd, new String[]{"3des", "base64"});
            // The digest input is "1" + ut + "2" + newPwd + oldPwd. For example, ut "u9", new "n"
            // and old "o" give "1u92no".
            Entry digestEntry = new Entry("digest",
                    "1" + mUserInfo.getData().getUt() + "2" + newPwd + oldPwd, new String[]{"md5"});
            json.put("userId", Entry.getJSON(userIdEntry));
            json.put("type", Entry.getJSON(typeEntry));
            json.put("newPwd", Entry.getJSON(newPwdEntry));
            json.put("oldPwd", Entry.getJSON(oldPwdEntry));
            json.put("digest", Entry.getJSON(digestEntry));
            String url = "https://epg.partyapp.example/epg/test/adjm";
            // If this reply lacks any of the five keys read below, getString throws and the catch
            // sends the failure message.
            String str = OkHttp.postSync(url, "json", json.toString());
            JSONObject jsonObject = new JSONObject(str);
            json = new JSONObject();
            json.put("userId", jsonObject.getString("userId"));
            json.put("type", jsonObject.getString("type"));
            json.put("newPwd", jsonObject.getString("newPwd"));
            json.put("oldPwd", jsonObject.getString("oldPwd"));
            json.put("digest", jsonObject.getString("digest"));
            String url1 = "https://portal.example/zhdj/interface/userinfo/userinfo!modifyUserPwd.action";
            String str1 = OkHttp.postSync(url1, "requestJson", json.toString());
            json = new JSONObject(str1);
            // Only a code of exactly "0" counts as success; a missing code or any other value
            // falls through to the failure message below.
            if (json.has("code")) {
                if (json.getString("code").equals("0")) {
                    Message msg = Message.obtain();
                    msg.what = 1012;
                    // The WebView travels as obj and the result JSON as "json" in the data bundle,
                    // so the what 1012 receiver gets both together.
                    msg.obj = webView;
                    Bundle data = new Bundle();
                    JSONObject j = new JSONObject();
                    j.put("result", "0");
                    j.put("message", "密码修改成功");
                    data.putString("json", j.toString());
                    msg.setData(data);
                    MyApplication.getInstance().mHandler.sendMessage(msg);
                    // return keeps the failure message below from also being sent after a success.
                    return;
                }
            }
            // Reached when code is absent or not "0"; it builds the same what 1012 shape with
            // result "-1".
            Message msg = Message.obtain();
            msg.what = 1012;
            msg.obj = webView;
            Bundle data = new Bundle();
            JSONObject j = new JSONObject();
            j.put("result", "-1");
            j.put("message", "密码修改失败");
            data.putString("json", j.toString());
            msg.setData(data);
            MyApplication.getInstance().mHandler.sendMessage(msg);
        } catch (Exception e) {
            // Any exception in either request or in JSON parsing still yields a what 1012 failure
            // message. The page therefore gets an answer unless building that message itself
            // throws.
            try {
                Message msg = Message.obtain();
                msg.what = 1012;
                msg.obj = webView;
                Bundle data = new Bundle();
                JSONObject jfinal = new JSONObject();
                jfinal.put("result", "-1");
                jfinal.put("message", "密码修改失败");
                data.putString("json", jfinal.toString());
                msg.setData(data);
                MyApplication.getInstance().mHandler.sendMessage(msg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 登录：成功后把返回的用户信息存为 "userinfo"，结果交给 MyApplication.mHandler（1002）处理：
     * 它设置 "isLogin"，成功回到"我的"页面，失败提示服务器返回的信息。
     */
    public static void login(final String username, final String password) {
        // Username and password go as form fields through OkhttpUtils2.postAsync, so login returns
        // at once and the outcome arrives later in the callback.
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("username", username);
        params.add("password", password);
        OkhttpUtils2.postAsync("https://api.partyapp.example/djapi/userLogin", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("aaa", "登录返回：" + response);
                UserInfo result = GsonUtils.getBean(response, UserInfo.class);
                // Success requires all four checks: a parsed body, code "ok", and non-null data
                // and member. Only then is the record saved, so a reply with code "ok" but no
                // member is treated as failure.
                if (result != null && "ok".equals(result.getCode()) && result.getData() != null
                        && result.getData().getMember() != null) {
                    UserInfo.saveUserInfo(result);
                    sendLoginResult("0", "登录成功");
                } else {
                    // The failure text falls back to a fixed message when the body did not parse
                    // or carried no msg.
                    sendLoginResult("-1", result == null || result.getMsg() == null ? "登录失败" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures report a fixed message rather than the exception's text.
                sendLoginResult("-1", "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Packs result ("0" or "-1" as login passes it) and message into the data bundle of a what
     * 1002 message for MyApplication's mHandler; obj stays null.
     */
    private static void sendLoginResult(String result, String message) {
        Bundle data = new Bundle();
        data.putString("result", result);
        data.putString("message", message);
        Message msg = Message.obtain();
        msg.what = 1002;
        msg.setData(data);
        MyApplication.getInstance().mHandler.sendMessage(msg);
    }


    public interface IMeetingLoginListener {
        public void success();

        public void error(String msg);


    }

    /**
     * success receives the raw reply string and error the exception's toString() text or a fixed
     * message. Every method in this class that takes a CallBack calls it on its own worker thread.
     */
    public interface CallBack {
        public void success(String result);

        public void error(String err);
    }

    /**
     * Registers the device with app id "0", the IMEI from the current activity and the login name.
     * The returned token is stored under "token" only when code is 0 and a token field exists;
     * otherwise an earlier token stays in place.
     */
    public static void getToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("appid", "0");
                    // SystemUtil.getIMEI reads from MyApplication's mCurrentActivity, so this
                    // depends on an activity having been recorded there.
                    map.put("imei", SystemUtil.getIMEI(MyApplication.getInstance().mCurrentActivity));
                    map.put("username", mUserInfo.getData().getMember().getLogin_name());
                    String url = "http://media.example:8080/zhdj/Device/login";
                    String str = OkHttp.postSync(url, "requestJson", new GsonBuilder().
                            disableHtmlEscaping().create().toJson(OkHttp.jiami(map)));
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && jsonObject.has("token")) {
                        MyApplication.getInstance().setSave("token", jsonObject.getString("token"));
                        // The login record that was read is saved again unchanged after the token
                        // is stored.
                        UserInfo.saveUserInfo(mUserInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the push registration id together with the user's ut to the registration action; the
     * reply is only logged.
     */
    public static void upLoadJPushRegId(final String regId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().
                            getSave("userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("jpushId", regId);
                    map.put("userId", mUserInfo.getData().getUt());
                    String url = "https://portal.example/zhdj/interface/userinfo/userinfo!regJPush.action";
                    String str = OkHttp.postSync(url, "requestJson", new GsonBuilder().
                            disableHtmlEscaping().create().toJson(OkHttp.jiami(map)));
                    Log.i("JPush", regId + "上传id返回值" + str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).

                start();
    }

    /**
     * Posts an empty jpushId for the user to the same action that upLoadJPushRegId sends a real id
     * to.
     */
    public static void unregisyerJPush() {
        // 登录信息在调用时取出：退出登录随后就清除它
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().
                getSave("userinfo"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("jpushId", "");
                    map.put("userId", mUserInfo.getData().getUt());
                    String url = "https://portal.example/zhdj/interface/userinfo/userinfo!regJPush.action";
                    String str = OkHttp.postSync(url, "requestJson", new GsonBuilder().
                            disableHtmlEscaping().create().toJson(OkHttp.jiami(map)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }).

                start();
    }

    /**
     * Sends app id, IMEI, login name and the saved token, and passes the raw reply to the given
     * handler as what 1013. After an exception nothing is sent.
     */
    public static void checkToken(final Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("appid", "0");
                    map.put("imei", SystemUtil.getIMEI(MyApplication.getInstance().mCurrentActivity));
                    map.put("username", mUserInfo.getData().getMember().getLogin_name());
                    // Reads the value getToken stored, so the check only carries a token if
                    // getToken succeeded earlier.
                    map.put("token", MyApplication.getInstance().getSave("token"));
                    String url = "http://media.example:8080/zhdj/Device/tokenCheck";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    Message msg = Message.obtain();
                    msg.what = 1013;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).

                start();
    }

    /**
     * 获取版本更新
     */
    public static void checkVersion(final Context context, final Handler mHandler) {
        // Queries the version service with action "queryversion", the app's version name and a
        // party id. The thread only starts the asynchronous call. The reply arrives later in
        // onResponse and goes to mHandler as what 1007; a failure is only logged and the handler
        // gets nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                    requestParams.add("action", "queryversion");
                    // SystemUtil.getVersionName(context) supplies the installed version that the
                    // server compares against.
                    requestParams.add("version", SystemUtil.getVersionName(context));
                    requestParams.add("partyId", "YOUR_PARTY_ID");
                    OkhttpUtils2.postAsync("https://manage.example/djapi/appVersions", requestParams, new OkhttpUtils2.ResultCallback() {
                        @Override
                        public void onResponse(String str) {
                            Log.d("dpf", "更新:" + str.toString());
                            Message msg = Message.obtain();
                            msg.what = 1007;
                            msg.obj = str;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("dpf", "失败:" + request.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).

                start();

    }

    /**
     * 去调用原生登录界面
     */
    public static void gotoLogin(Activity activity, Class c) {
        try {
            // Only when Utils.requestPermission(activity, 2) returns true is the login page
            // opened; otherwise the method does nothing.
            if (Utils.requestPermission(activity, 2)) {
                JSONObject json = new JSONObject();
                json.

                        put("title", "登录");

                json.

                        put("hardware", false);

                json.

                        put("url", "http://portal.example:8080/login.html");

                // Goes through this class's startActivity, so class c receives the JSON as the
                // "data" extra and is launched as a new task.
                startActivity(activity, c, json.

                        toString());
            }
        } catch (JSONException e)

        {
            e.printStackTrace();

        }
    }

    public static void pushMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).

                start();

    }

    /**
     * 使用okhttp上传头像
     *
     * @param url
     * @param srcPath
     */
    public static void uploadFile(final String url, final String srcPath, final Handler
            handler) {
        // Uploads the file at srcPath as the multipart part "image" with file name "image",
        // labelled image/png whatever its real type. The call runs synchronously on this new
        // thread, and the reply body goes to the handler as what 1002; after an IOException
        // nothing is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建上传的文件
                File file = new File(srcPath);
                // A RequestBody made from a File reads the file only when the request is written,
                // so a missing file surfaces as an IOException during execute().
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                //MultipartBody上传请求体的构建
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)// 如果是文件类型 必须设置成FORM
                        .addFormDataPart("image", "image", fileBody)// 参数一：请求的key、参数二：文件的名称、参数三：文件的请求体
                        .build();
                // 创建请求
                Request request = new Request.Builder().url(url).post(requestBody).build();
                // 创建请求的call
                Call call = OkHttp.getInstance().newCall(request);
                try {
                    Response response = call.execute();
                    // The body text is forwarded for any HTTP status; string() reads the whole
                    // body and closes it.
                    String jsonString = response.body().string();
                    handler.sendMessage(handler.obtainMessage(1002, jsonString));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * 使用okhttp上传头像
     *
     * @param url
     * @param srcPath
     */
    public static void uploadFile2(final String url, final String userId, final String srcPath,
                                   final Handler handler) {
        // Same as uploadFile, but it adds a plain "ut" field carrying userId and puts the file
        // under "headerimg"; the reply is also logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建上传的文件
                File file = new File(srcPath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                //MultipartBody上传请求体的构建
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)// 如果是文件类型 必须设置成FORM
                        .addFormDataPart("ut", userId)
                        .addFormDataPart("headerimg", "headerimg", fileBody)// 参数一：请求的key、参数二：文件的名称、参数三：文件的请求体
                        .build();
                // 创建请求
                Request request = new Request.Builder().url(url).post(requestBody).build();
                // 创建请求的call
                Call call = OkHttp.getInstance().newCall(request);
                try {
                    Response response = call.execute();
                    String jsonString = response.body().string();
                    Log.i("test", jsonString);
                    handler.sendMessage(handler.obtainMessage(1002, jsonString));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * 使用okhttp上传头像
     *
     * @param url
     * @param srcPath
     */
    public static void uploadFile3(final String url, final String srcPath,
                                   final Handler handler) {
        // Like uploadFile2 without the ut field: only the "headerimg" file part is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 创建上传的文件
                File file = new File(srcPath);

                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                //MultipartBody上传请求体的构建
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)// 如果是文件类型 必须设置成FORM
                        .addFormDataPart("headerimg", "headerimg", fileBody)// 参数一：请求的key、参数二：文件的名称、参数三：文件的请求体
                        .build();
                // 创建请求
                Request request = new Request.Builder().url(url).post(requestBody).build();
                // 创建请求的call
                Call call = OkHttp.getInstance().newCall(request);
                try {
                    Response response = call.execute();
                    String jsonString = response.body().string();
                    handler.sendMessage(handler.obtainMessage(1002, jsonString));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * Downloads url into path/photosName.ts on a new thread, creating the directory when needed.
     * An existing file of that name is deleted before connecting, so a failed download leaves no
     * file behind.
     */
    public static void downFile(final String url, final String path, final String photosName) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file1 = new File(path);
                    if (!file1.exists()) {//如果文件夹不存在
                        file1.mkdirs();//创建文件夹
                    }
                    File file = new File(path, photosName + ".ts");
                    if (file.exists()) {
                        file.delete();
                    }
                    URL myURL = new URL(url);
                    URLConnection conn = myURL.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // A missing or zero Content-Length stops the download before the output file
                    // is created. A response without a length header reports -1 and is rejected.
                    if (conn.getContentLength() <= 0) {

                        throw new RuntimeException("can not know the file`s size");

                    }
                    if (is == null) {
                        throw new RuntimeException("stream is null");
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Copies in 1024-byte chunks until read returns -1. The nested finally
                            // blocks close the output stream first and the input stream last, even
                            // when a write throws.
                            byte[] buf = new byte[1024];
                            while (true) {
                                int numread = is.read(buf);
                                if (numread == -1)
                                    break;
                                fos.write(buf, 0, numread);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();


    }

    //获得sd卡的路径
    public String getSDPath() {
        // Returns the external storage root path only when its state equals MEDIA_MOUNTED, and
        // null otherwise. This is the one instance method in the class.
        File sdDir = null;
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();
    }

    /**
     * Same request as findNewsTypeById; the reply is also logged after success.
     */
    public static void getNewsTypeById(final String newstypebyid, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newstypebyid);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsTypeById.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                    Log.i("test", str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Maps a menu title to menuId "1" through "7" and asks for page 1 of 10 organisations. "美丽乡村"
     * gives "4", any title not listed keeps "0", and a null title makes the switch throw, which
     * reaches callBack.error.
     */
    public static void getDataByMenuId(final String title, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String menuId = "0";
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    switch (title) {
                        case "优秀党支部":
                            menuId = "1";
                            break;
                        case "党支部巡展":
                            menuId = "2";
                            break;
                        case "魅力企业":
                            menuId = "3";
                            break;
                        case "美丽乡村":
                            menuId = "4";
                            break;
                        case "阳光校园":
                            menuId = "5";
                            break;
                        case "幸福社区":
                            menuId = "6";
                            break;
                        case "和谐机关":
                            menuId = "7";
                            break;
                    }
                    map.put("menuId", menuId);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 10);
                    String url = "https://portal.example/zhdj/interface/mobbranchnews/mobbranchnews!mobFindOrgListByMenuId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Lists the functions of one organisation; only organizationId is sent.
     */
    public static void getFunctionId(final String id, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("organizationId", id);
                    String url = "https://portal.example/zhdj/interface/mobbranchnews/mobbranchnews!mobFindFunctionListByOrgId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Fetches page 1 of 10 branch news items for one organisation and function id.
     */
    public static void getDataByFuncIdAndOgnId(final String functionid, final String ognid, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("organizationId", ognid);
                    map.put("functionId", functionid);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 10);
                    String url = "https://portal.example/zhdj/interface/mobbranchnews/mobbranchnews!mobFindBranchNewsListByOrgIdAndFunctionId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * CallBack form of the Handler overload above: the same request, but failures reach
     * callBack.error instead of an empty what 1003 message.
     */
    public static void getNewsTypeByNewsId(final String newstypebyid, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", newstypebyid);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 20);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Lists branch news types with commentOnPartyBranch "1", page 1 of up to 100.
     */
    public static void getBranchNewsTypeByType(final String newstypebyid, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("commentOnPartyBranch", "1");
                    map.put("pageIndex", "1");
                    map.put("pageSize", 100);
                    String url = "https://portal.example/zhdj/interface/mobnewsinfo/mobnewsinfo!findBranchNewsTypeByType.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                    Log.i("test", str);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Page 1 of up to 100 news items for typeId, sent over plain HTTP on port 8080 rather than to
     * the HTTPS portal the other news calls use.
     */
    public static void getNewsByNewsTypeId(final String typeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "ac113d62-2cee-4fc9-987a-78e53374c0e7");
                    map.put("newsTypeId", typeId);
                    map.put("pageIndex", "1");
                    map.put("pageSize", 100);
                    String url = "http://portal.example:8080/zhdj/interface/mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Chains two requests. The column request takes template_id and group_id, then the program
     * list is fetched for the first column found. data[0].column[0].column_id has to exist; an
     * empty array or missing key throws JSONException, so success only ever carries the list
     * reply.
     */
    public static void getEpgById(final String typeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "c814a5af-d649-4fbd-8a66-f81f5\ufb0070d7d");
                    map.put("template_id", typeId);
                    String url = "http://program.example:3000/Mobile/Program/column";
                    // The five-argument postSync sends template_id and group_id as two form
                    // fields.
                    String str = OkHttp.postSync(url, "template_id", typeId,
                            "group_id", "c814a5af-d649-4fbd-8a66-f81f5ff70d7d");
                    JSONArray array = new JSONObject(str).getJSONArray("data")
                            .getJSONObject(0)
                            .getJSONArray("column");
                    // Only the first column is used; any further columns in the reply are ignored.
                    String column_id = array.getJSONObject(0).getString("column_id");
                    url = "http://program.example:3000/Mobile/Program/list";
                    String str1 = OkHttp.postSync(url, "column_id", column_id);
                    callBack.success(str1);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Performs only the first step of getEpgById and returns the raw column reply, so the caller
     * picks the column.
     */
    public static void getEpgById2(final String typeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "c814a5af-d649-4fbd-8a66-f81f5\ufb0070d7d");
                    map.put("template_id", typeId);
                    String url = "http://program.example:3000/Mobile/Program/column";
                    String str = OkHttp.postSync(url, "template_id", typeId,
                            "group_id", "c814a5af-d649-4fbd-8a66-f81f5ff70d7d");
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * GETs the special-topic data with no parameters.
     */
    public static void getZhanti(final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://service.example/djapi/ztxxData";
                    String str = OkHttp.getSync(url);
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Computes the check value ck from typeId through VoteSecurityUtils.cidToMD5 and appends it
     * after cid in the query string.
     */
    public static void getVoteTopic(final String typeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ck = VoteSecurityUtils.cidToMD5(typeId);
                    String url = "http://content.example/api/childrenColumn" + "?cid=" + typeId + "&ck=" + ck;
                    String str = OkHttp.getSync(url);
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts only group_id to the placeTeachCity action and returns the raw reply.
     */
    public static void getEpgById3(final String typeId, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("groupId", "c814a5af-d649-4fbd-8a66-f81f5\ufb0070d7d");
                    String url = "http://program.example:3000/Mobile/Program/placeTeachCity";
                    String str = OkHttp.postSync(url, "group_id", "c814a5af-d649-4fbd-8a66-f81f5ff70d7d");
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs getEpgById's second step on its own, listing programs for a known column_id. Errors go
     * to callback.error without a printed stack trace.
     */
    public static void getEpgById4(final String column_id, final CallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://program.example:3000/Mobile/Program/list";
                    String str = OkHttp.postSync(url, "column_id", column_id);
                    callback.success(str);
                } catch (Exception e) {
                    callback.error(e.toString());
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread, sends column_id as the site_id field, and returns "" after any
     * exception, so an empty string marks failure.
     */
    public static String getEpgById5(final String column_id) {
        try {
            String url = "http://program.example:3000/Mobile/Program/placeTeachColumn";
            String str = OkHttp.postSync(url, "site_id", column_id);
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Page 1 of up to 100 notices for the user; informationType and isRead are sent as empty
     * strings. pageIndex is an int here, unlike the string "1" used elsewhere.
     */
    public static void getMessageList(final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                            "userinfo"));
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("userId", mUserInfo.getData().getUt());
                    map.put("informationType", "");
                    map.put("isRead", "");
                    map.put("pageIndex", 1);
                    map.put("pageSize", 100);
                    String url = "https://portal.example/zhdj/interface/mobnotice/mobnotice!mobGetNoticeList.action";
                    String str = OkHttp.postSync(url, "requestJson", new Gson().
                            toJson(OkHttp.jiami(map)));
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Records playback progress for both visitors and logged-in users; visitors are sent with
     * user_id "----". play_time is currentTime as decimal text, so 90 becomes "90".
     */
    public static void addStudyRecord(final String programSetId, final String programId, final long currentTime, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId;
                    if (MyApplication.getInstance().getBoolean("isLogin")) {

                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                                "userinfo"));
                        userId = mUserInfo.getData().getUt();
                    } else {
                        userId = "----";
                    }
                    Logger.wtf("userId" + userId +
                            "\nprogramSetId=" + programSetId + "\nprogramId=" + programId);
                    RequestBody requestBody = new FormBody.Builder().
                            add("user_id", userId).
                            add("program_set_id", programSetId).
                            add("program_id", programId).
                            add("play_time", currentTime + "").
                            add("user_type", "user").
                            add("dev_type", "android").
                            add("t", "10").
                            build();
                    String url = "https://service.example/djapi/recordAdd";
                    String str = OkHttp.postSync(requestBody, url);
                    callBack.success(str);
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Records live-channel viewing only for logged-in users. Otherwise no request is made and
     * callBack.error receives "用户未登录" at once. duration carries currentTime as text.
     */
    public static void addCctvRecord(final String channel_id, final long currentTime, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave(
                                "userinfo"));
                        String userId = mUserInfo.getData().getUt();
                        Logger.wtf("userId" + userId +
                                "\nchannel_id=" + channel_id + " currentTime=" + currentTime);
                        RequestBody requestBody = new FormBody.Builder().
                                add("user_id", userId).
                                add("channel_id", channel_id).
                                add("duration", currentTime + "").
                                add("device_type", "android").
                                add("play_type", "live").
                                build();
                        String url = "https://service.example/djapi/recordLiveAdd";
                        String str = OkHttp.postSync(requestBody, url);
                        callBack.success(str);
                    } else {
                        callBack.error("用户未登录");
                    }
                } catch (Exception e) {
                    callBack.error(e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
