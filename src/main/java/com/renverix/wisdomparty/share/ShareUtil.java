/*
 * Shares a web link through the Umeng SDK, either straight to a given platform or after a chooser
 * dialog. Every path ends in share, which builds a UMWeb and reports the SDK outcome through a
 * ResultCallback. shareApp and the news overload wrap that callback with toasts, and the news
 * overload also reports the share to the server by id after a success. The plain showShare
 * overload hands the outcome to its caller.
 */
package com.renverix.wisdomparty.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.js.util.Function;
import com.js.util.LogUtil;
import com.renverix.wisdomparty.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：分享应用、分享视频（结果回调给调用者）、分享新闻（成功后上报分享数）
 */
public class ShareUtil {

    /** 应用下载页 */
    private static final String APP_URL = "http://www.partystudy.example/download.html";

    /**
     * NAMES and PLATFORMS are parallel arrays: the chooser lists NAMES and the tapped index picks
     * the platform at the same index, so both must keep the same length and order. For example,
     * tapping the third name shares to SINA.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "新浪微博", "QQ", "QQ空间"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * The listener calls one method per SDK outcome: onResponse gets the platform name on success,
     * and onFailure gets the error message, an empty string, or the cancel text.
     */
    public interface ResultCallback {
        void onResponse(String response);

        void onFailure(String message);
    }

    /**
     * 把应用分享到指定平台
     */
    public static void shareApp(SHARE_MEDIA media, final Activity activity) {
        String name = activity.getString(R.string.app_name);
        // The app name serves as both title and description, and the empty image URL means no
        // thumbnail is attached.
        share(activity, media, APP_URL, name, name, "", new ResultCallback() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 选择平台分享网页，结果交给callback
     */
    public static void showShare(final Activity activity, final String url, final String title, final String content, final ResultCallback callback) {
        choose(activity, url, title, content, "", callback);
    }

    /**
     * 选择平台分享新闻，成功后上报该新闻的分享
     */
    public static void showShare(final Activity activity, String url, String title, String content, String imgUrl, final String id) {
        choose(activity, url, title, content, imgUrl, new ResultCallback() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                // The share count is reported only after the SDK confirms success, and the
                // report's own outcome is only logged.
                Function.postShare(id, new Function.CallBack() {
                    @Override
                    public void success(String result) {
                        LogUtil.v("分享上报" + result);
                    }

                    @Override
                    public void error(String err) {
                        LogUtil.v("分享上报失败" + err);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void choose(final Activity activity, final String url, final String title, final String content, final String imgUrl, final ResultCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped row index; it is valid for PLATFORMS because the
                        // dialog items come from NAMES.
                        share(activity, PLATFORMS[which], url, title, content, imgUrl, callback);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void share(Activity activity, SHARE_MEDIA media, String url, String title, String content, String imgUrl, final ResultCallback callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // An empty description falls back to the title; for example, content "" with title "A"
        // gives the description "A".
        web.setDescription(TextUtils.isEmpty(content) ? title : content);
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.onResponse(platform.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A null Throwable is mapped to an empty message rather than dereferenced.
                callback.onFailure(t == null ? "" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.onFailure("取消分享");
            }
        }).share();
    }
}
