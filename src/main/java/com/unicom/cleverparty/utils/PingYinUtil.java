package com.unicom.cleverparty.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PingYinUtil {

    private static Transliterator sHanToLatin;

    /**
     * 汉字转为小写无声调拼音，其他字符原样保留，如“张三a”为“zhangsana”
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        if (sHanToLatin == null) {
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sHanToLatin.transliterate(inputString.trim()).replace(" ", "");
    }
}
