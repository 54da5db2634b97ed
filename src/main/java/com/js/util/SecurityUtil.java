/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as hex.
 */
package com.js.util;

import java.security.MessageDigest;

/**
 * 统计上报的签名：MD5。
 */
public class SecurityUtil {

    /**
     * 返回 32 位大写十六进制的 MD5。
     */
    public static String encryptToMD5(String info) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(info.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff turns negative bytes into 0..255, so each byte prints as exactly two digits.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
