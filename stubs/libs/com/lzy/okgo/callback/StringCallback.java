/* Stand-in for okgo's StringCallback (com.lzy.okgo, not served): the response body as text; errors are ignored unless overridden. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
