/*
 * Wraps one private preferences file behind static save and get calls. init must run first: every
 * other method uses the static sp field and throws NullPointerException while it is null.
 */
package com.selmenix.longshinelib.utils.sputil;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的键值存储（当前会议 id、状态、密码），initSdk 时初始化。
 */
public class SPHelper {

    private static final String SP_NAME = "selmenix_sp";
    private static SharedPreferences sp;

    public static void init(Application application) {
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, int value) {
        // apply writes to disk asynchronously; a read right after save already sees the new value
        // in memory.
        sp.edit().putInt(key, value).apply();
    }

    public static void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
