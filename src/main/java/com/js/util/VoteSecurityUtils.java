/*
 * Produces the lowercase MD5 hex of the content, returning an empty string if hashing throws.
 */
package com.js.util;

/**
 * 投票接口的校验码：对内容取 MD5，返回小写十六进制串
 */
public class VoteSecurityUtils {

    public static String cidToMD5(String content) {
        try {
            return SecurityUtil.encryptToMD5(content).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
