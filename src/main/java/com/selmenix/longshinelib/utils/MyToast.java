/*
 * Keeps the last toast in a static field and cancels it before showing a new one, so only the
 * latest message is on screen.
 */
package com.selmenix.longshinelib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：同一时间只显示一条，新的提示替换旧的。
 */
public class MyToast {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used for the toast kept in the static field; a null context
        // shows nothing and leaves the previous toast as it was.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
