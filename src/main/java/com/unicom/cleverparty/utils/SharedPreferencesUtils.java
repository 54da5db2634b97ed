/*
 * Wraps one private SharedPreferences file named "cleverparty" behind static methods. init must
 * run once with a Context before any other call, because the static mPreferences and mEditor are
 * assigned only in the constructor it triggers; later init calls change nothing. setParams and
 * getParams pick the stored type from the value's boxed runtime class, and string arrays are saved
 * as a JSON array string.
 */
package com.unicom.cleverparty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SharedPreferencesUtils {
    static SharedPreferencesUtils sSharedPreferencesUtils;
    static SharedPreferences mPreferences;
    static SharedPreferences.Editor mEditor;

    private SharedPreferencesUtils(Context ct){
        // MODE_PRIVATE limits the file to this app. A single editor is created and reused by every
        // write.
        mPreferences = ct.getSharedPreferences("cleverparty", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public static void init(Context ct){
        // The first Context passed in wins; later calls keep the existing instance.
        if (sSharedPreferencesUtils == null) {
            sSharedPreferencesUtils = new SharedPreferencesUtils(ct);
        }
    }

    public static SharedPreferencesUtils getSharedPreferences() {
        return sSharedPreferencesUtils;
    }

    public static void setParams(String key, Object object) {
        String elementtype = "";
        if (object != null) {
            elementtype = object.getClass().getSimpleName();
        }
        // The type is chosen by simple class name. For example, setParams("age", 3) boxes to
        // Integer and calls putInt. Null or any other type writes nothing.
        if ("String".equals(elementtype)) {
            mEditor.putString(key, (String) object);
        } else if ("Integer".equals(elementtype)) {
            mEditor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(elementtype)) {
            mEditor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(elementtype)) {
            mEditor.putFloat(key, (Float) object);
        } else if ("Long".equals(elementtype)) {
            mEditor.putLong(key, (Long) object);
        }
        // commit writes to disk synchronously and blocks the calling thread; it runs even when
        // nothing was put.
        mEditor.commit();
    }

    public static Object getParams(String key, Object defaultObject) {
        if(defaultObject == null) {
            // A null default is read as a String, so this returns null for a missing key.
            return mPreferences.getString(key,null);
        }
        String elementtype = defaultObject.getClass().getSimpleName();
        // The default's type chooses the getter. getParams("age", 0) calls getInt and returns 0 if
        // the key is missing. If the stored value has another type, SharedPreferences throws
        // ClassCastException. A default of an unsupported type returns null.
        if ("String".equals(elementtype)) {
            return mPreferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(elementtype)) {
            return mPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(elementtype)) {
            return mPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(elementtype)) {
            return mPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(elementtype)) {
            return mPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 保存字符串数组
     *
     * @param key
     * @param stringArray
     */
    public static void saveStringArray(String key, String[] stringArray) {
        JSONArray mJsonArray = new JSONArray();
        if(stringArray == null) {
            // Putting null is treated by SharedPreferences as removing the key.
            mEditor.putString(key, null);
        } else {
            for (String value : stringArray) {
                // Elements keep their order, so {"a","b"} is stored as ["a","b"].
                mJsonArray.put(value);
            }
            Log.i("", "--save-" + mJsonArray.toString());
            mEditor.putString(key, mJsonArray.toString());
        }
        mEditor.commit();
    }


    /**
     * 获取数组,key不存在时返回空arrayList的而不是null
     *
     * @param key
     * @return
     */
    public static ArrayList<String> getStringArray(String key) {
        ArrayList<String> strArray = new ArrayList<String>();
        try {
            Log.i("","---"+mPreferences.getString(key, null));
            // A missing key skips parsing and returns an empty list. A parse error is caught, and
            // whatever elements were added before it are returned.
            if(mPreferences.getString(key, null)!=null){
                JSONArray mJsonArray = new JSONArray(mPreferences.getString(key, null));
                for (int i = 0; i < mJsonArray.length(); i++) {
                    strArray.add(mJsonArray.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strArray;

    }

    /**
     * 获取以数组元素为键和值的map,读取失败时返回空map而不是null
     *
     * @param key
     * @return
     */
    public static HashMap<String,String> getStringMap(String key) {
        HashMap<String,String> map = new HashMap<String, String>();
        try {
            Log.i("","---"+mPreferences.getString(key, null));
            // There is no null check here: a missing key makes the JSONArray constructor throw,
            // and the catch turns that into an empty map.
            JSONArray mJsonArray = new JSONArray(mPreferences.getString(key, null));
            for (int i = 0; i < mJsonArray.length(); i++) {
                // Each element is both key and value, so duplicate entries collapse; ["a","a","b"]
                // gives a map of two entries.
                map.put(mJsonArray.getString(i), mJsonArray.getString(i));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;

    }


}
