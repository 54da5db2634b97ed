/*
 * Keeps one static map from string keys to integer statuses for the whole process. The getter
 * returns that live map, so callers modify shared state directly, and the setter replaces the
 * whole map.
 */
package com.selmenix.longshinelib.utils;

import java.util.HashMap;
import java.util.Map;

public class UserStatusUtil {

    private static Map<String, Integer> userStatusMap = new HashMap<>();

    public static Map<String, Integer> getUserStatusMap() {
        return userStatusMap;
    }

    public static void setUserStatusMap(Map<String, Integer> userStatusMap) {
        UserStatusUtil.userStatusMap = userStatusMap;
    }
}
