/*
 * Callback reporting an outcome: a result string on success or a message string on failure.
 */
package com.selmenix.longshinelib.listener;

public interface IResultCallback {

    void onSuccess(String result);

    void onFail(String message);

}
