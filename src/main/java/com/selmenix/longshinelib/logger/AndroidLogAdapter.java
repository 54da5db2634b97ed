/*
 * Passes every log entry straight to the format strategy it was built with, and accepts all
 * priorities and tags.
 */
package com.selmenix.longshinelib.logger;

/**
 * 控制台日志：交给格式策略（PrettyFormatStrategy）写到 logcat。
 */
public class AndroidLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
