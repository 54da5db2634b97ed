package com.selmenix.longshinelib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p><b>Description:</b></p>
 * Toast Util
 */

public class ToastUtil {
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;
    private static Context appContext;
    private static Handler handler;

    public static void init(Context applicationContext) {
        appContext = applicationContext;
        handler = new Handler(Looper.getMainLooper());
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    public @interface Duration {}

    /**
     * Show a standard {@link Toast} on the main thread. Falls back to the application context if no context is given.
     *
     * @param context Context
     * @param text    Text
     * @param length  Duration
     */
    public static void show (final Context context, final CharSequence text, final @Duration int length) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(context != null)
                    Toast.makeText(context, text, length).show();
                else if(appContext != null)
                    Toast.makeText(appContext, text, length).show();
            }
        };
        handler.post(runnable);
    }

    /**
     * Show a standard {@link Toast} on the main thread. Falls back to the application context if no context is given.
     *
     * @param context Context
     * @param resId   String id
     * @param length  Duration
     */
    public static void show(final Context context, @StringRes final int resId, final @Duration int length) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                    Context newContext;
                    if(context != null)
                        newContext = context;
                    else if(appContext != null)
                        newContext = appContext;
                    else
                        return;

                    try {
                        Toast.makeText(newContext, newContext.getResources().getText(resId), length).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
            }
        };
        handler.post(runnable);
    }

    /**
     * Show a short standard {@link Toast} on the main thread using the application context.
     *
     * @param text  Text
     */
    public static void show(final CharSequence text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, LENGTH_SHORT).show();
            }
        };
        handler.post(runnable);
    }

}
