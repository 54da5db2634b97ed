/*
 * A static logger that drops messages below a minimum priority and prints the rest to logcat. Once
 * setLogFileLocation has succeeded, it also appends each line to that file with a timestamp and
 * level letter. The level and file are static fields shared by all callers. File writes are
 * serialised on the class lock, and each write opens and closes the file.
 */
package com.quavirex.android.sdk.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频客户端日志：低于设定级别的日志不输出；设置了日志文件时同时追加写入文件。
 */
public class FaceLogger {

    /**
     * Compared against android.util.Log priorities; the default INFO hides d() output.
     */
    private static int logLevel = Log.INFO;
    private static File logFile;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * Indexed by Log priority (VERBOSE 2 up to ASSERT 7), so slots 0 and 1 are unused; for
     * example, WARN 5 gives W.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * 日志文件放在 dir 目录下，目录不存在时创建。
     */
    public static void setLogFileLocation(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // An existing path is accepted as is. If mkdirs fails on a missing one, an IOException is
        // thrown and the previous log file stays in use.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法创建日志目录 " + dir);
        }
        File file = new File(folder, fileName);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("无法创建日志文件 " + file);
        }
        // Set only after both checks pass.
        logFile = file;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        if (level < logLevel) {
            return;
        }
        Log.println(level, tag, msg);
        // Read once into a local so a concurrent setLogFileLocation cannot switch files partway
        // through this call.
        File file = logFile;
        if (file == null) {
            return;
        }
        synchronized (FaceLogger.class) {
            FileWriter writer = null;
            try {
                // Opened in append mode for each line, so no handle is kept between calls.
                writer = new FileWriter(file, true);
                // Formatting happens inside the lock because SimpleDateFormat is not thread-safe.
                writer.write(TIME.format(new Date()) + " " + LEVELS[level] + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                // A failed write is only reported to logcat; the caller never sees the error.
                Log.e("FaceLogger", "写日志文件失败 " + e.getMessage());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
