/*
 * Inherits all behaviour from AndroidLogAdapter, so every priority is accepted and handed to the
 * given strategy.
 */
package com.selmenix.longshinelib.logger;

/**
 * 磁盘日志：交给格式策略（CsvFormatStrategy）写到日志目录，与控制台日志的转交相同。
 */
public class DiskLogAdapter extends AndroidLogAdapter {

    public DiskLogAdapter(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
