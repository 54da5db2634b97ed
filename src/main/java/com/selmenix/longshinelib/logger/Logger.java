package com.selmenix.longshinelib.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志入口：每条日志交给已添加的每个 LogAdapter（控制台、磁盘）。
 * With arguments the message is a String.format pattern; without, it is printed as it is.
 */
public final class Logger {

    private static final List<LogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(LogAdapter adapter) {
        if (adapter != null) {
            logAdapters.add(adapter);
        }
    }

    public static synchronized void clearLogAdapters() {
        logAdapters.clear();
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    private static synchronized void log(int priority, String message, Object... args) {
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                text = text + " " + java.util.Arrays.toString(args);
            }
        }
        for (LogAdapter adapter : logAdapters) {
            try {
                if (adapter.isLoggable(priority, null)) {
                    adapter.log(priority, null, text);
                }
            } catch (RuntimeException e) {
                Log.w("Logger", "日志输出失败 " + e);
            }
        }
    }
}
