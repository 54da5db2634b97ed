/*
 * Callback for call operations: cancel, onResufe, and a timeout cancel that passes who.
 */
package com.selmenix.longshinelib.listener;

public interface OnCallOperationCallback {

    void onCancel();

    void onResufe();

    void onTimeOutCancel(int who);

}
