/*
 * Carries a FaceClient error code with readable text; constructors given no message take the text
 * from FaceClient.errorText, and those given a Throwable attach it as the cause.
 */
package com.quavirex.android.sdk.util;

import com.quavirex.android.sdk.FaceClient;

public class FaceException extends Exception  {

    public FaceClient.ErrorCodes errorCode;
    /**
     * Not passed to Exception, so getMessage() returns null and the text is read from this field.
     */
    public String errorText;

    public FaceException(FaceClient.ErrorCodes errorCode) {
        this(errorCode, FaceClient.errorText(errorCode));
    }

    public FaceException(FaceClient.ErrorCodes errorCode, String msg) {
        this.errorCode = errorCode;
        this.errorText = msg;
    }

    public FaceException(FaceClient.ErrorCodes errorCode, Throwable e) {
        this(errorCode, FaceClient.errorText(errorCode), e);
    }

    public FaceException(FaceClient.ErrorCodes errorCode, String msg, Throwable e) {
        this.errorCode = errorCode;
        this.errorText = msg;
        this.initCause(e);

    }
}
