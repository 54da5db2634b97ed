/*
 * Sends one file as a multipart form together with the user id to the server's upload path,
 * blocking until the response arrives. The URL carries the tenant id as a query parameter and the
 * token goes in a header, both read from stored data through the application context.
 */
package com.selmenix.longshinelib.utils;

import com.lzy.okgo.OkGo;
import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.http.BaseUrlManager;
import com.selmenix.longshinelib.logger.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传日志文件到会议服务器（日志收集，在后台线程调用）。
 */
public class UploadUtil {

    public static boolean uploadLogFile(String userId, File file) throws IOException {
        // The file part is always labelled application/zip, whatever the file holds.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        Request request = new Request.Builder()
                .url(BaseUrlManager.getUcpHttpPrefix() + BaseUrlManager.FILE_UPLOAD + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .header("token", UcpDataUtil.getToken(LibApplication.get()))
                .post(body)
                .build();
        // execute runs the call synchronously on the calling thread; on Android, network access on
        // the main thread throws, so this must run in the background.
        Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            Logger.i("日志上传结果 " + response.code());
            // Any 2xx status counts as success; the response is closed whether or not logging the
            // code works.
            return response.isSuccessful();
        } finally {
            response.close();
        }
    }
}
