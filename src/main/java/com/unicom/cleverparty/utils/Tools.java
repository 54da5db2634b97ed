/*
 * Static helpers for screens and cache folders. They build full-screen popup windows and
 * single-column SimpleAdapters from string lists, and they read the app's version. They show
 * messages through Toast objects stored in MyApplication and reused across calls. They also test
 * whether a named activity is on top of the app's task, and measure or prune file trees by size
 * and age.
 */
package com.unicom.cleverparty.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tools {

	/**
	 * The constructor asks for focus, but setFocusable(false) then overrides it, and touches
	 * outside do not pass through.
	 */
	public static PopupWindow getPopupWindow(Context context, int resourceid) {
		View mPopView = (View) LayoutInflater.from(context).inflate(resourceid,
				null);
		PopupWindow mPopupWindow = new PopupWindow(mPopView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setBackgroundDrawable(getDrawable(context));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(false);
		return mPopupWindow;
	}

	/**
	 * A transparent oval is used only so the popup has a background drawable; nothing visible is
	 * painted.
	 */
	private static Drawable getDrawable(Context context) {
		ShapeDrawable transdrawable = new ShapeDrawable(new OvalShape());
		transdrawable.getPaint().setColor(
				context.getResources().getColor(android.R.color.transparent));
		return transdrawable;
	}

	/**
	 * Wraps each string in a one-key map that SimpleAdapter binds to the item's TextView; for
	 * example, ["A","B"] gives two rows showing "A" and "B".
	 */
	public static SimpleAdapter getTypePopSimpleAdapter(Context context,
			ArrayList<String> datalist) {
		String mPullDownTags[] = { "mpulldowntype" };
		int mPullDownIds[] = { R.id.studyeducation_type_pop_pullitem };

		List<Map<String, String>> mPullDownMapList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < datalist.size(); i++) {
			Map<String, String> mMapData = new HashMap<String, String>();
			mMapData.put(mPullDownTags[0], datalist.get(i));
			mPullDownMapList.add(mMapData);
		}

		return new SimpleAdapter(context, mPullDownMapList,
				R.layout.studyeducation_type_pop_pullitem, mPullDownTags,
				mPullDownIds);
	}

	/**
	 * 获取应用程序的版本名称
	 */
	public static String getVersionName(Context mContext) throws Exception {
		// 获取packagemanager的实例
		PackageManager mPackageManager = mContext.getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加额外标志
		PackageInfo mPackInfo = mPackageManager.getPackageInfo(mContext
				.getPackageName(), 0);
		// PackageManager throws NameNotFoundException for an unknown package, and callers must
		// handle the declared Exception.
		return mPackInfo.versionName;
	}

	public static int getVersionCode(Context mContext) throws Exception {
		// 获取packagemanager的实例
		PackageManager mPackageManager = mContext.getApplicationContext()
				.getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加额外标志
		PackageInfo mPackInfo = mPackageManager.getPackageInfo(mContext
				.getPackageName(), 0);
		return mPackInfo.versionCode;
	}

	/**
	 * Builds the same kind of list as getTypePopSimpleAdapter, but with the long-click item layout
	 * and key.
	 */
	public static SimpleAdapter getSimpleAdapter(Context context,
			ArrayList<String> datalist) {
		String mPullDownTags[] = { "mToDelDialogTitle" };
		int mPullDownIds[] = { R.id.longclickview_listviewitem };

		List<Map<String, String>> mPullDownMapList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < datalist.size(); i++) {
			Map<String, String> mMapData = new HashMap<String, String>();
			mMapData.put(mPullDownTags[0], datalist.get(i));
			mPullDownMapList.add(mMapData);
		}

		return new SimpleAdapter(context, mPullDownMapList,
				R.layout.longclickview_listviewitem, mPullDownTags,
				mPullDownIds);
	}

	/**
	 * rootview must contain a toast_text TextView; its text is set before the view is attached.
	 * One Toast is created lazily and reused, and each call shows it centred for a short time.
	 */
	public static void showDialogToast(View rootview, String info) {

		((TextView) rootview.findViewById(R.id.toast_text)).setText(info);
		if (MyApplication.mDialogToast == null) {
			Context mContext=MyApplication.getInstance().mContext;
			MyApplication.mDialogToast = new Toast(mContext);
		}
		MyApplication.mDialogToast.setView(rootview);// 设置视图
		MyApplication.mDialogToast.setGravity(Gravity.CENTER, 0, 0);
		MyApplication.mDialogToast.setDuration(Toast.LENGTH_SHORT);
		MyApplication.mDialogToast.show();
	}

	/**
	 * A single Toast is created on the first call with the application context. Later calls only
	 * replace its text and show it again.
	 */
	public static void showToast(String info) {
		if (MyApplication.mToast == null) {
			MyApplication.mToast = Toast.makeText(MyApplication.getInstance().mContext,
					info, Toast.LENGTH_SHORT);
		}
		MyApplication.mToast.setText(info);
		MyApplication.mToast.show();

	}

	// 判断当前界面是否在前台
	public static boolean isCurrentRunningForeground(Context context,
			String currentsimplename) {
		// Only the single top task is inspected; the result is true only when that task's top
		// activity belongs to this app and its class name equals currentsimplename.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (tasksInfo != null && tasksInfo.size() > 0) {
			ComponentName componentInfo = tasksInfo.get(0).topActivity;
			if (componentInfo != null) {

				String packname = componentInfo.getPackageName();

				// getClassName returns the fully qualified name, so currentsimplename must be the
				// full name, such as "com.example.MainActivity", to match.
				String sCurrentClassName = componentInfo.getClassName();

				if (!StringUtil.isNullOrEmpty(packname)
						&& packname.equals(context.getPackageName())) {
					if (!TextUtils.isEmpty(currentsimplename)
							&& currentsimplename.equals(sCurrentClassName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds up file lengths recursively through subfolders; for example, a folder holding files of
	 * 100 and 200 bytes gives 300.
	 */
	public static long calculateFileSize(File file) {
		long mCacheSize = 0;
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			for (File childFile : childFiles) {
				mCacheSize += calculateFileSize(childFile);
			}
		} else {
			mCacheSize += file.length();
		}
		return mCacheSize;
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file
	 *            File实例
	 * @return long 单位为K
	 */
	public static long getFolderSize(File file) {

		long size = 0;
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + calculateFileSize(fileList[i]);

			} else {
				size = size + fileList[i].length();

			}
		}
		// Integer division truncates to whole kilobytes: 3000 bytes gives 2, and anything under
		// 1024 bytes gives 0.
		return size / 1024;
	}

	/**
	 * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000, which fits in an int.
	 */
	private static final int RETAIN_TIME = 2 * 24 * 60 * 60 * 1000;

	/**
	 * 如果file为文件夹，递归处理该文件夹下所有文件；否则删除文件，
	 * 非全部删除时只删除超过2天的缓存
	 * 
	 * @param file
	 * @param delAll
	 *            是否将所有文件全部删除
	 */
	public static void deleteFile(File file, boolean delAll) {
		if (!file.exists()) {
			return;
		}
		// Only files are deleted; folders are walked recursively but the folders themselves are
		// kept.
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			for (File childFile : childFiles) {
				deleteFile(childFile, delAll);
			}
		} else {
			boolean deleteFlag = delAll;
			if (!delAll) {
				// A file is deleted once its age reaches 48 hours; one modified 50 hours ago is
				// removed, and one modified 47 hours ago is kept.
				deleteFlag = (System.currentTimeMillis() - file.lastModified()) >= RETAIN_TIME;
				if (deleteFlag) {
					Log.v("ClearCache", "缓存超过2天，删除该缓存");
					file.delete();
				}
			} else {
				file.delete();
			}
		}
	}

}
