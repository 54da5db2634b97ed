/*
 * Reads the app's own package info for its version code and name, falling back to 0 and the empty
 * string when the package can't be found, and picks a directory for the app's files.
 */
package com.selmenix.longshinelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 应用版本和文件目录。
 */
public class UcpSystemUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用的文件目录：有外部存储时用外部的
     */
    public static String getFileRoot(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used in that case.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 requests the basic package info, which already includes versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
