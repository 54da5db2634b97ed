/*
 * Shows a new-version dialog and downloads the package through the system DownloadManager into the
 * app's external Downloads folder. The normal dialog can be dismissed; the forced one cannot, and
 * its button turns into a percentage display fed by a ContentObserver on the download provider.
 * The static dm, downloadId, apkName and observer are shared between download and the observer's
 * callbacks. installAPK relies on apkName still naming the file that download saved. Installation
 * is not started here; installAPK has to be called once the download is complete.
 */
package com.js.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * 应用更新：提示有新版本（普通更新可以取消，强制更新不能取消），用 DownloadManager 下载安装包，下载完成后安装。
 */
public class AppUpdateUtil {

    /**
     * Set on each download; the observer uses it to query progress.
     */
    public static DownloadManager dm;
    /**
     * Id of the latest enqueued download; -1 until the first enqueue.
     */
    public static long downloadId = -1;
    /**
     * 下载进度的监听，下载开始时注册。
     */
    public static ContentObserver downloadObserver;
    /**
     * Replaced by the file name of each download, so getApkFile finds the same file the download
     * wrote.
     */
    private static String apkName = "clearparty.apk";

    public static void normalUpdate(final Activity activity, final String url, String description, final String fileName) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No button is passed, so progress appears only in the system
                        // notification.
                        download(activity, url, fileName, null);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 强制更新：对话框不能关闭，点击更新后显示下载进度。
     */
    public static void forceUpdate(final Activity activity, final String url, String description, final String fileName) {
        if (activity == null) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(description + "\n当前版本已停止使用，请更新后继续使用。")
                .setCancelable(false)
                .setPositiveButton("立即更新", null)
                .create();
        // The dialog must be shown before getButton returns the button; setting the listener on
        // the button directly keeps a click from dismissing the dialog, as the builder's listener
        // would.
        dialog.show();
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling stops repeated clicks from enqueueing several downloads; the catch in
                // download turns the button back on if enqueueing fails.
                button.setEnabled(false);
                button.setText("正在下载…");
                download(activity, url, fileName, button);
            }
        });
    }

    private static void download(final Context context, String url, String fileName, final Button progress) {
        try {
            apkName = fileName;
            dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // An earlier file with the same name is removed before the new download starts, so
            // installAPK does not pick up a leftover package.
            File old = getApkFile(context);
            if (old.exists()) {
                old.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("智慧党建");
            request.setDescription("正在下载新版本");
            // The notification stays during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadId = dm.enqueue(request);
            // Only one observer is kept; the previous one is unregistered so repeated downloads do
            // not stack callbacks.
            if (downloadObserver != null) {
                context.getContentResolver().unregisterContentObserver(downloadObserver);
            }
            downloadObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    // Queries only the current downloadId; every change notification from the
                    // provider triggers a fresh query.
                    Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
                    if (cursor == null) {
                        return;
                    }
                    if (cursor.moveToFirst()) {
                        long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Skipped while the total is not positive, which also avoids dividing by
                        // zero; e.g. 3,500,000 of 7,000,000 bytes shows 50%.
                        if (progress != null && total > 0) {
                            progress.setText("正在下载 " + (done * 100 / total) + "%");
                        }
                    }
                    cursor.close();
                }
            };
            // Descendant notifications are on so that changes to individual download rows under
            // this URI reach the observer.
            context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                    true, downloadObserver);
            Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtil.e("下载更新失败：" + e.toString());
            Toast.makeText(context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            if (progress != null) {
                progress.setEnabled(true);
                progress.setText("立即更新");
            }
        }
    }

    private static File getApkFile(Context context) {
        // Built from apkName on every call, so it points at whichever file name the latest
        // download used.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
    }

    /**
     * 安装下载好的安装包。
     */
    public static void installAPK(Context context) {
        File apk = getApkFile(context);
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package is shared through the FileProvider URI with read permission granted to the
        // installer; NEW_TASK lets a non-activity context start it.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.renverix.wisdomparty.fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
