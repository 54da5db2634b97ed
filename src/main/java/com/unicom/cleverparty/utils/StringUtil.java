/*
 * String helpers: a blank check, regex checks for mobile numbers, and splitting text into a
 * trimmed list of non-empty items.
 */
package com.unicom.cleverparty.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 联通号段
     */
    private static final Pattern MOBILE_UNICOM = Pattern.compile("^1(3[0-2]|4[56]|5[56]|66|7[156]|8[56]|96)\\d{8}$");

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * The whole string must match: exactly 11 digits, starting with 1 and with a second digit from
     * 3 to 9. A number beginning 12, or one with spaces or a country prefix, fails.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否为联通手机号
     */
    public static boolean isMobileUnicon(String mobile) {
        // Only the prefixes listed in MOBILE_UNICOM's pattern, followed by eight more digits,
        // pass.
        return mobile != null && MOBILE_UNICOM.matcher(mobile).matches();
    }

    /**
     * 按分隔符拆分为列表，分隔符为空时按逗号拆分，空项不要
     */
    public static List<String> parseStringToList(String str, String separator) {
        List<String> list = new ArrayList<String>();
        if (isNullOrEmpty(str)) {
            return list;
        }
        // The separator is matched literally through Pattern.quote, so "." or "|" split on that
        // character. For example, " a, ,b,," with a blank separator gives [a, b].
        String sep = isNullOrEmpty(separator) ? "," : separator;
        for (String item : str.split(Pattern.quote(sep))) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
