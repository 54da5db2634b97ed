/*
 * Both paths are built once, when the class is first loaded, from the external storage root and
 * File.separator; nothing here creates the folders, and CrashHandler makes LOGGER_DIR itself
 * before writing.
 */
package com.selmenix.longshinelib;

import android.os.Environment;

import java.io.File;

/**
 * SDK 的目录：磁盘日志和崩溃日志写在 LOGGER_DIR，C9 盒子的日志在 C9_LOGGER_DIR（日志收集时一并上传）。
 */
public class UcpConfig {

    public static final String LOGGER_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "selmenix" + File.separator + "logger";

    public static final String C9_LOGGER_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "rocware" + File.separator + "log";
}
