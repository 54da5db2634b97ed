/*
 * Reads and writes single values in one SharedPreferences file whose name is held in a static
 * field, opening the file anew on every call. Writers use commit, so each write is saved
 * synchronously before the method returns. Readers return a fixed default when the key is absent.
 */
package com.js.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享文件
 */
public class SharedPreferencesUtil {
	// 共享文件名称
	private static String mName = "com.renverix.wisdomparty2";

	/**
	 * Changes the file used by every later call, so values written under the old name are no
	 * longer seen through this class.
	 */
	public static void setName(String name) {
		mName = name;
	}

	/**
	 * Default for missing int and long keys; a stored -999 cannot be told apart from absence, so
	 * use Contains when that matters.
	 */
	public static final int INTVAILDVALUE = -999;

	/**
	 * 读取保存的值（String类型）
	 */
	public static String ReadStringPreferences(Context c, String key) {
		// Mode 0 is the same value as Context.MODE_PRIVATE used by the boolean methods.
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		String result = userSettings.getString(key, null);
		return result;
	}

	/**
	 * 写value到文件中（String类型）
	 */
	public static void WriteStringPreferences(Context c, String key,
			String value) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 读取保存的值（int类型） 出现错误或没有返回为负999;
	 */
	public static int ReadIntPreferences(Context c, String key) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		// getInt throws ClassCastException if the key holds a value of another type.
		int result = userSettings.getInt(key, INTVAILDVALUE);
		return result;
	}

	/**
	 * 写value到文件中（int类型）
	 */
	public static void WriteIntPreferences(Context c, String key, int value) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 读取保存的值（long类型） 没有返回为负999;
	 */
	public static long ReadLongPreferences(Context c, String key) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		// The int default is widened to long, so a missing key reads as -999L.
		long result = userSettings.getLong(key, INTVAILDVALUE);
		return result;
	}

	/**
	 * 写value到文件中（long类型）
	 */
	public static void WriteLongPreferences(Context c, String key, long value) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 读取保存的值（Bool类型）
	 */
	public static Boolean ReadBoolPreferences(Context c, String key) {
		SharedPreferences userSettings = c.getSharedPreferences(mName, 0);
		// Missing keys read as false, so absence and a stored false look the same unless Contains
		// is checked.
		Boolean result = userSettings.getBoolean(key, false);
		return result;
	}

	/**
	 * 写value到文件中（Boolean类型）
	 */
	public static void WriteBooleanPreferences(Context Activity, String key,
			Boolean value) {
		SharedPreferences userSettings = Activity.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putBoolean(key, (Boolean) value);
		editor.commit();
	}

	/**
	 * 指定的key是否存在
	 */
	public static Boolean Contains(Context Activity, String key) {
		SharedPreferences userSettings = Activity.getSharedPreferences(mName,
				Context.MODE_PRIVATE);

		return userSettings.contains(key);
	}
}
