/*
 * Writes one entry to logcat as several lines under the same tag: an optional thread line, up to
 * methodCount caller lines taken from the current stack, then the message split on newlines.
 * Builder settings are copied into final fields when build runs, so a strategy never changes after
 * creation.
 */
package com.selmenix.longshinelib.logger;

import android.util.Log;

/**
 * Logcat 格式：先打印线程名和调用的方法（methodCount 行），再打印消息的每一行。
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private final int methodCount;
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            Log.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        // The stack begins with VM frames and frames of the logger package itself; these are
        // skipped, so the lines shown are the nearest callers outside them, e.g. with the default
        // methodCount of 2 the first two frames of the calling code.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            // A methodCount of 0 or less shows no caller lines.
            if (shown >= methodCount) {
                break;
            }
            String cls = element.getClassName();
            if (cls.startsWith(Logger.class.getPackage().getName()) || cls.startsWith("java.") || cls.startsWith("dalvik.")) {
                continue;
            }
            Log.println(priority, logTag, element.getClassName() + "." + element.getMethodName()
                    + " (" + element.getFileName() + ":" + element.getLineNumber() + ")");
            shown++;
        }
        // An empty message still prints one empty line, since splitting "" gives a single empty
        // string.
        for (String line : message.split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    public static class Builder {
        private int methodCount = 2;
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
