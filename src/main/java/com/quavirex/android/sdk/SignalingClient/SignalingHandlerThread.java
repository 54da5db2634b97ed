/*
 * Runs signaling work on a named background thread: the constructor starts the thread before
 * creating a SignalingHandler on its looper, since getLooper() returns null for an unstarted
 * thread.
 */
package com.quavirex.android.sdk.SignalingClient;

import android.os.Handler;
import android.os.HandlerThread;

class SignalingHandlerThread extends HandlerThread {
    private static final String TAG = "SignalingHandlerThread";

    Handler signalingHandler;

    SignalingHandlerThread(SignalingClient uiHandler) {
        super("signaling-handler-thread");
        start();
        signalingHandler = new SignalingHandler(getLooper(), uiHandler);
    }

    Handler getHandler() {
        return signalingHandler;
    }
}
