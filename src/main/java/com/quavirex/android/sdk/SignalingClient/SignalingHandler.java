/*
 * Runs on the signalling thread's looper. It unpacks each command message from SignalingClient and
 * calls the matching JainSipClient method, so protocol-stack work happens off the main thread in
 * queue order. The JainSipClient is handed the SignalingClient, whose report method carries
 * results back to the main thread.
 */
package com.quavirex.android.sdk.SignalingClient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavirex.android.sdk.SignalingClient.JainSipClient.JainSipClient;

import java.util.HashMap;

/**
 * 在信令线程上执行 SignalingClient 交来的命令。
 */
class SignalingHandler extends Handler {
    private final JainSipClient jainSipClient;

    SignalingHandler(Looper looper, SignalingClient uiHandler) {
        super(looper);
        jainSipClient = new JainSipClient(uiHandler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Multi-argument commands arrive as Object[]. Single-value commands leave args null and
        // read msg.obj directly.
        Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : null;
        // Codes not listed here are ignored.
        switch (msg.what) {
            case SignalingClient.COMMAND_OPEN:
                jainSipClient.open((HashMap<String, Object>) msg.obj);
                break;
            case SignalingClient.COMMAND_REGISTER:
                jainSipClient.register((Boolean) msg.obj);
                break;
            case SignalingClient.COMMAND_CLOSE:
                jainSipClient.close();
                break;
            case SignalingClient.COMMAND_CALL:
                // The argument order matches the array built in SignalingClient.call: job id, uri,
                // sdp, headers.
                jainSipClient.call((String) args[0], (String) args[1], (String) args[2], (HashMap<String, String>) args[3]);
                break;
            case SignalingClient.COMMAND_ACCEPT:
                jainSipClient.accept((String) args[0], (String) args[1]);
                break;
            case SignalingClient.COMMAND_REJECT:
                jainSipClient.reject((String) msg.obj);
                break;
            case SignalingClient.COMMAND_HANGUP:
                jainSipClient.hangup((String) msg.obj);
                break;
            case SignalingClient.COMMAND_DIGITS:
                jainSipClient.sendDigits((String) args[0], (String) args[1]);
                break;
        }
    }
}
