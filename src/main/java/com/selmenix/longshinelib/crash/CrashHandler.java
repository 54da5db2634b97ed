/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler it
 * replaced. On a crash it builds one text report with device and thread details plus the stack
 * trace, logs it, and writes it to a time-stamped file. It then passes the exception on to the
 * previous handler, if there was one, even when writing failed.
 */
package com.selmenix.longshinelib.crash;

import android.content.Context;
import android.os.Build;

import com.selmenix.longshinelib.UcpConfig;
import com.selmenix.longshinelib.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写进日志目录（随日志收集上传），再交给原来的处理者。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton doesn't
        // hold an Activity alive.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips a repeated init; otherwise mDefaultHandler would become this handler, and a crash
        // would call itself again without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is swallowed, so the previous handler still runs.
        try {
            saveCrashInfo(thread, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Shows an empty name when init never supplied a context.
        pw.println("应用 " + (mContext == null ? "" : mContext.getPackageName()));
        pw.println("手机厂商 " + Build.MANUFACTURER + " 手机型号 " + Build.MODEL + " android系统版本 " + Build.VERSION.SDK_INT);
        pw.println("线程 " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        Logger.e("程序崩溃 " + sw);
        File dir = new File(UcpConfig.LOGGER_DIR);
        // If the folder can't be made, the report survives only in the Logger output.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The fixed locale keeps the 14-digit stamp in ASCII digits on any device; two crashes
        // within one second get the same name, and FileWriter then overwrites the earlier file.
        String name = "crash_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".txt";
        FileWriter writer = new FileWriter(new File(dir, name));
        try {
            writer.write(sw.toString());
        } finally {
            // Closed in finally so the file handle is released even when write throws; that
            // exception then reaches the catch in uncaughtException.
            writer.close();
        }
    }
}
