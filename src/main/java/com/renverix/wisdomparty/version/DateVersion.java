/*
 * Parses the version-check reply in two levels: the outer code must be "ok", then the fields are
 * read from the nested data object with defaults. A missing data object throws from getJSONObject
 * and lands in the catch, so the caller gets null for a malformed reply and for a refused one
 * alike.
 */
package com.renverix.wisdomparty.version;

import org.json.JSONObject;

/**
 * 版本检查的结果（/djapi/appVersions 的 data）：code 0 不用更新、1 普通更新、2 强制更新，
 * versionNum 最新版本号，url 安装包地址，description 更新说明。
 */
public class DateVersion {

    public String code = "0";
    public String versionNum = "";
    public String url = "";
    public String description = "";

    /**
     * 解析服务器的返回，失败或 code 不是 "ok" 时为 null。
     */
    public static DateVersion getDateVersion(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!"ok".equals(obj.optString("code"))) {
                return null;
            }
            JSONObject data = obj.getJSONObject("data");
            DateVersion version = new DateVersion();
            // optString turns a number into text, so a data code of 2 arrives as "2"; a missing
            // code falls back to "0", which reads as no update.
            version.code = data.optString("code", "0");
            version.versionNum = data.optString("versionNum", "");
            version.url = data.optString("url", "");
            version.description = data.optString("description", "");
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
