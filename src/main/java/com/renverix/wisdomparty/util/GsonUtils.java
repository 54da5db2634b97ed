/*
 * Wraps one shared Gson instance: the two readers turn any parse exception into a stack trace and
 * a null result, while getJson lets Gson's own exceptions through to the caller.
 */
package com.renverix.wisdomparty.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转。解析失败时返回 null。
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getBeans(String json, Class<T> clazz) {
        try {
            // A Class alone can't carry List<T>'s element type, so the type is built at run time;
            // without it Gson would not know to build the elements as clazz.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJson(Object object) {
        return gson.toJson(object);
    }
}
