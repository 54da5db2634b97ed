/*
 * Turns each log call into one CSV line and appends it to a per-day file. log builds the line
 * first, then, under a lock on the class object, creates the directory if needed, opens the day's
 * file in append mode, writes and closes it. Because the file is opened and closed on each call,
 * nothing is held between calls and a failed write loses only that one line.
 */
package com.selmenix.longshinelib.logger;

import android.util.Log;

import com.selmenix.longshinelib.UcpConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 磁盘日志格式：每条一行 CSV（时间戳,时间,级别,标签,消息），按天写到 UcpConfig.LOGGER_DIR 下的文件。
 */
public class CsvFormatStrategy implements FormatStrategy {

    private static final String SEPARATOR = ",";

    private final String tag;

    private CsvFormatStrategy(Builder builder) {
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        Date now = new Date();
        // Newlines in the message become " <br> " and commas become spaces so each entry stays one
        // five-column row; e.g. "a,b\nc" is written as "a b <br> c". The tag column is the builder
        // tag, joined to the per-call tag with a dash when one is given.
        String line = now.getTime() + SEPARATOR
                + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.CHINA).format(now) + SEPARATOR
                + level(priority) + SEPARATOR
                + (onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag) + SEPARATOR
                + message.replace("\n", " <br> ").replace(SEPARATOR, " ") + "\n";
        File dir = new File(UcpConfig.LOGGER_DIR);
        // Locking on the class rather than the instance keeps lines written by two instances to
        // the same file from interleaving.
        synchronized (CsvFormatStrategy.class) {
            // If the directory is missing and can't be made, the line is dropped without any
            // message.
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            // The name uses the entry's date in the default time zone, so the first entry after
            // midnight starts a new file.
            File file = new File(dir, "logs_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + ".csv");
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writer.write(line);
            } catch (IOException e) {
                Log.w("CsvFormatStrategy", "写日志失败 " + e);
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

    /**
     * Maps android.util.Log priorities to names; any other value is written as UNKNOWN.
     */
    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }

    public static class Builder {
        /**
         * Same default tag as the logcat strategy's builder.
         */
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
