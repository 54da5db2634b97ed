/*
 * Converts between JSON text and objects, delegating to the shared Gson held by GsonUtil. getBeans
 * parses the text itself and converts each array element separately into the requested class.
 */
package com.unicom.cleverparty.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json与实体互转（用GsonUtil的Gson）
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return GsonUtil.getJson(object);
    }

    /**
     * json对象转实体
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        return GsonUtil.getObject(json, clazz);
    }

    /**
     * json数组转实体列表
     */
    public static <T> List<T> getBeans(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        // Null input gives an empty list rather than null.
        if (json == null) {
            return list;
        }
        JsonElement element = new JsonParser().parse(json);
        // Only a top-level array yields items: "[{..},{..}]" gives two objects, while a single
        // object "{..}" gives an empty list.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(GsonUtil.getGson().fromJson(item, clazz));
            }
        }
        return list;
    }
}
