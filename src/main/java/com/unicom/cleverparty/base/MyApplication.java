/*
 * Holds app-wide state as a plain singleton rather than an android.app.Application subclass:
 * init(context) stores the context, sets up SharedPreferencesUtils, reads the version and computes
 * storage paths, and getInstance returns null until it has run. A static activity list lets exit
 * finish the registered activities before ending the process. Storage resolves to external storage
 * when mounted, else to the first writable internal directory found, and the download folder
 * "cleverparty/" is created under it, or under the app's files directory when neither exists.
 */
package com.unicom.cleverparty.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.FileUtil;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 全局变量
 * 
 */
public class MyApplication {
	public static final String TAG = "MyApplication";

	/**
	 * 当前Activity
	 */
	public static List<Activity> mActivitiesList = new LinkedList<Activity>();
	/**
	 * 服务器应用版本体
	 */
	public static List<?> tags;

	/**
	 * Toast
	 */
	public static Toast mToast;
	public static Toast mDialogToast;

	/**
	 * 应用程序实例
	 */
	private static MyApplication mInstance;
	/**
	 * Set only by initInternalStoragePath, and only when external storage is not mounted.
	 */
	private String internalStoragePath;
	/**
	 * 存储路径
	 */
	private String storagePath;
	/**
	 * 下载路径
	 */
	private String currentDirectory;
	private String downloadpath;

	/**
	 * 标记接收短信通知Main是否存活
	 */
	private boolean mMainIsLive = false;

	/**
	 * 当前版本名
	 */
	public static String mVersionName;

	/**
	 * 当前版本号
	 */
	public static int mVersionCode;

	/**
	 * 应用程序上下文
	 */
	public static Context mContext;

	public String getDownloadpath() {
		return downloadpath;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

	public void init(Context context) {
		// mContext must be set first, because initLocalVersion and updatePath both read it.
		mContext = context;
		SharedPreferencesUtils.init(context);
		mInstance = this;
		initLocalVersion();
		updatePath();
	}
	
	/**
	 * These delegates throw a NullPointerException if called before init, since mContext is null
	 * until then.
	 */
	public Resources getResources() {
		return mContext.getResources();
	}
	
	public File getExternalFilesDir(String dirType) {
		return mContext.getExternalFilesDir(dirType);
	}
	
	public PackageManager getPackageManager() {
		return mContext.getPackageManager();
	}
	
	public String getPackageName() {
		return mContext.getPackageName();
	}

	/**
	 * 判断Main是否存活
	 * 
	 * @return
	 */
	public boolean ismMainIsLive() {
		return mMainIsLive;
	}

	/**
	 * 标记接收短信通知Main是否存活
	 */
	public void setmMainIsLive(boolean mMainIsLive) {
		this.mMainIsLive = mMainIsLive;
	}

	/**
	 * 初始化本地版本号和版本名
	 */
	public void initLocalVersion() {
		// A failure is printed and swallowed, leaving the version fields at their previous values,
		// 0 and null before any success.
		try {
			mVersionCode = Tools.getVersionCode(mContext);
			mVersionName = Tools.getVersionName(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取应用本身的实例对象
	 * 
	 * @return
	 */
	public static MyApplication getInstance() {
		return mInstance;
	}

	/**
	 * 获取应用本身的存储路径
	 * 
	 * @return
	 */
	public String getStoragePath() {
		return storagePath;
	}

	/**
	 * 获取设备IMEI
	 * 
	 * @return
	 */
	public static String getDeviceID(Context context) {
		String strDeviceID = "";
		TelephonyManager telephonemanage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		strDeviceID = telephonemanage.getDeviceId();
		// When no device id comes back, the Android ID from secure settings is used instead.
		if (StringUtil.isNullOrEmpty(strDeviceID)) {
			strDeviceID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return strDeviceID;
	}

	public static void exit() {
		try {
			// Null entries are skipped, and the finally block calls System.exit(0), so the process
			// ends even if finishing an activity throws.
			for (Activity activity : mActivitiesList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	public static void addActivity(Activity activity) {
		mActivitiesList.add(activity);
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	private void initInternalStoragePath() {
		// With external storage mounted no internal path is searched and the field keeps its
		// value.
		if (isSDCardMounted()) {
			return;
		}

		// Candidates are tried in order: a writable candidate is used as is, otherwise its first
		// visible, writable subdirectory is taken with a separator appended; if none qualifies the
		// field is unchanged.
		for (String INTERNAL_STORAGE_PATH : Common.INTERNAL_STORAGE_PATHS) {
			// 不是SD卡，检测目录是否有读写权限
			if (FileUtil.isFileCanReadAndWrite(INTERNAL_STORAGE_PATH)) {
				internalStoragePath = INTERNAL_STORAGE_PATH;
				break;
			} else {
				File rootInternalPath = new File(INTERNAL_STORAGE_PATH);
				if (rootInternalPath.isDirectory()) {
					File[] listFiles = rootInternalPath.listFiles();
					if (listFiles != null) {
						for (File file : listFiles) {
							if (file != null && file.isDirectory()) {
								// 发现第一个有读写权限目录就使用
								if (!file.isHidden()
										&& FileUtil.isFileCanReadAndWrite(file
												.getPath())) {
									internalStoragePath = file.getPath();
									if (!internalStoragePath
											.endsWith(File.separator)) {
										internalStoragePath += File.separator;
									}
									return;
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 更新路径
	 */
	public void updatePath() {
		initInternalStoragePath();

		currentDirectory = MyApplication.mContext.getFilesDir()
				.getAbsolutePath().concat(File.separator);
		// This files-directory path is the fallback kept when neither external nor internal
		// storage was found.
		downloadpath = currentDirectory + "cleverparty/";

		// Example: with external storage mounted at /mnt/sdcard, storagePath is /mnt/sdcard and
		// downloadpath becomes /mnt/sdcard/cleverparty/.
		if (isSDCardMounted()) {
			storagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else if (internalStoragePath != null) {
			storagePath = internalStoragePath;
		}

		if (storagePath != null) {
			downloadpath = storagePath.concat(File.separator) + "cleverparty/";
		}

		// 如无目录，生成目录
		File downloaddir = new File(downloadpath);
		if (!downloaddir.exists()) {
			downloaddir.mkdirs();
		}

	}

}
