/*
 * Runs blocking HTTP GET and form POST calls on one shared OkHttpClient and returns the response
 * body as text. An I/O failure returns an empty string, so callers cannot tell a failed call from
 * an empty body. jiami separately turns a parameter map into a map of encrypted, Base64-encoded
 * values.
 */
package com.js.util;

import android.util.Base64;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步网络请求（在子线程里调用）。请求失败时返回空字符串。
 */
public class OkHttp {

    /**
     * 接口参数加密用的 3DES 密钥（24 字节）。
     */
    public static final String KEY = "renverix-wisdomparty-key";

    /**
     * Built lazily on first use and then reused, so all calls share one client and its connection
     * pool.
     */
    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static FormBody.Builder builder() {
        return new FormBody.Builder();
    }

    public static String getSync(String url) {
        Request request = new Request.Builder().url(url).build();
        return execute(request);
    }

    public static String postSync(String url, String key, String value) {
        return postSync(builder().add(key, value).build(), url);
    }

    public static String postSync(String url, String key1, String value1, String key2, String value2) {
        return postSync(builder().add(key1, value1).add(key2, value2).build(), url);
    }

    public static String postSync(RequestBody body, String url) {
        Request request = new Request.Builder().url(url).post(body).build();
        return execute(request);
    }

    private static String execute(Request request) {
        try {
            Response response = getInstance().newCall(request).execute();
            try {
                // The body is read fully before close; non-2xx responses are not treated as errors
                // and their body is returned as is.
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LogUtil.e("请求失败：" + request.url() + " " + e.toString());
            return "";
        }
    }

    /**
     * 参数加密：每个值按 3DES 加密后再 base64（与 Entry 默认的加密方式相同），键不变。
     */
    public static Map<String, String> jiami(Map<String, Object> map) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // Keys stay readable; String.valueOf turns a null value into the text null before
            // encrypting, and the output keeps the input map's iteration order.
            result.put(e.getKey(), encrypt(String.valueOf(e.getValue())));
        }
        return result;
    }

    private static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
            // PKCS5 pads each value to a multiple of 8 bytes before encrypting, and the Base64
            // output has no line breaks, so it fits in one form field.
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Cipher errors are rethrown unchecked, so a bad cipher setup fails loudly instead of
            // sending values unencrypted.
            throw new IllegalStateException(e);
        }
    }
}
