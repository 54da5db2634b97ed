/*
 * Stand-in for afinal (net.tsz.afinal, not served by any registry): FinalHttp and FinalBitmap hand the
 * requests on to okhttp, which really sends them, and report back on the main thread. Only the members that
 * the project calls are here.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
