/*
 * Checked exception that carries an SDK error code and its text in public fields rather than in
 * the Throwable message, so getMessage() stays null. Constructors without text look it up through
 * FaceClient.errorText, and those taking a Throwable attach it as the cause.
 */
package com.quavirex.android.sdk.SignalingClient.JainSipClient;

import com.quavirex.android.sdk.FaceClient;

class JainSipException extends Exception {
    public FaceClient.ErrorCodes errorCode;
    public String errorText;

    JainSipException(FaceClient.ErrorCodes errorCode) {
        this(errorCode, FaceClient.errorText(errorCode));
    }

    JainSipException(FaceClient.ErrorCodes errorCode, String errorText) {
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    JainSipException(FaceClient.ErrorCodes errorCode, Throwable throwable) {
        this(errorCode, FaceClient.errorText(errorCode), throwable);
    }

    JainSipException(FaceClient.ErrorCodes errorCode, String errorText, Throwable throwable)
    {
        this.errorCode = errorCode;
        this.errorText = errorText;
        initCause(throwable);
    }
}
