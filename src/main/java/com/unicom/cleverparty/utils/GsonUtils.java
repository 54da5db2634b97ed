package com.unicom.cleverparty.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json与实体互转
 */
public class GsonUtils {

    private static final Gson mGson = new Gson();

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }

    /**
     * json对象转实体
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    /**
     * json数组转实体列表
     */
    public static <T> List<T> getBeans(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (json == null) {
            return list;
        }
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(mGson.fromJson(item, clazz));
            }
        }
        return list;
    }
}
