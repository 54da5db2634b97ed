/* Stand-in for okgo's response model (com.lzy.okgo, not served): the body that okhttp3 returned, or the failure. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    private Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<T>(body, code, null);
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<T>(null, code, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
