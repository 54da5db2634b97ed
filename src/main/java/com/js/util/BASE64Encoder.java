/*
 * Encodes bytes as standard Base64 on a single line with no line breaks.
 */
package com.js.util;

import android.util.Base64;

/**
 * base64 编码。
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
