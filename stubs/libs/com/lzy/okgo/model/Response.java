/* Stand-in for okgo's response model (com.lzy.okgo, not served): the body that okhttp3 returned, or none on a failure. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<T>(body);
    }

    public static <T> Response<T> error() {
        return new Response<T>(null);
    }

    public T body() {
        return body;
    }
}
