/*
 * Forwards each line that okhttp's logging interceptor emits to Logger.d, so network logs reach
 * every added adapter at DEBUG.
 */
package com.selmenix.longshinelib.logger;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okhttp 的网络日志交给 Logger。
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Logger.d(message);
    }
}
