/*
 * A static fan-out: adapters are added to one shared list, and each d, e or i call walks that list
 * under the class lock, handing the message to every adapter that accepts it. Because adding,
 * clearing and logging share the lock, the list never changes in the middle of a dispatch, and one
 * slow adapter holds up logging on all threads.
 */
package com.selmenix.longshinelib.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志入口：每条日志交给已添加的每个 LogAdapter（控制台、磁盘）。
 */
public final class Logger {

    private static final List<LogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    public static synchronized void addLogAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    public static synchronized void clearLogAdapters() {
        logAdapters.clear();
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    /**
     * A null message is logged as the text "null"; the per-call tag is always null here, so
     * strategies fall back to their own tag.
     */
    private static synchronized void log(int priority, String message) {
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, message == null ? "null" : message);
            }
        }
    }
}
