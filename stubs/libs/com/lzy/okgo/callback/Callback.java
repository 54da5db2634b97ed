/* Stand-in for okgo's callback (com.lzy.okgo, not served): turns the okhttp3 response into T and hears the outcome. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
