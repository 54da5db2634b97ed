/*
 * Declares the callbacks through which one call reports its progress and outcome: connecting,
 * connected with a header map, disconnected, cancelled, declined, digit results with a status code
 * and text, errors with an ErrorCodes value, statistics reports, and local and remote video.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceConnection;

import java.util.HashMap;

import org.webrtc.StatsReport;

/**
 * 一路通话的事件，均在主线程回调。
 */
public interface FaceConnectionListener {
    void onConnecting(IFaceConnection connection);

    void onConnected(IFaceConnection connection, HashMap<String, String> headers);

    void onDisconnected(IFaceConnection connection);

    /**
     * The only callback here that is not told which connection it concerns.
     */
    void onCallStatsReport(StatsReport[] reports);

    void onDigitSent(IFaceConnection connection, int statusCode, String statusText);

    void onCancelled(IFaceConnection connection);

    void onDeclined(IFaceConnection connection);

    void onError(IFaceConnection connection, FaceClient.ErrorCodes errorCode, String errorText);

    void onLocalVideo(IFaceConnection connection);

    void onRemoteVideo(IFaceConnection connection);
}
