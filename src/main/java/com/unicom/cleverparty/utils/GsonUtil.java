/*
 * Shares one Gson instance, created once when the class loads, for parsing and writing JSON.
 */
package com.unicom.cleverparty.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Gson returns null when given null JSON instead of throwing.
     */
    public static <T> T getObject(String john,Class<T> clazz) {
        return gson.fromJson(john, clazz);
    }

    public static Map getMap(String john) {
        // A raw Map holds Gson's default types: JSON numbers come back as Double.
        return gson.fromJson(john, Map.class);
    }

    public static List getList(String john) {
        return gson.fromJson(john, List.class);
    }

    public static String getJson(Object object, Type type){
        // Passing a Type keeps generic element types that getClass() would lose.
        return gson.toJson(object,type);
    }

    public static String getJson(Object object){
        return gson.toJson(object);
    }

}
