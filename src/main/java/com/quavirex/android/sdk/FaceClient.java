/*
 * Defines the call error codes and maps each one to a Chinese message for display. FaceConnection
 * uses these codes and texts when it reports timeouts and media-negotiation failures to its
 * listener.
 */
package com.quavirex.android.sdk;

/**
 * 视频客户端的错误码及其说明文字。
 */
public class FaceClient {

    public enum ErrorCodes {
        SUCCESS,
        ERROR_DEVICE_NOT_READY,
        ERROR_DEVICE_BUSY,
        ERROR_SIGNALING_SETUP,
        ERROR_SIGNALING_REGISTER_TIMEOUT,
        ERROR_SIGNALING_REGISTER_AUTHENTICATION_FORBIDDEN,
        ERROR_SIGNALING_REGISTER_FAILED,
        ERROR_CONNECTION_INVALID_URI,
        ERROR_CONNECTION_TIMEOUT,
        ERROR_CONNECTION_AUTHENTICATION_FORBIDDEN,
        ERROR_CONNECTION_FAILED,
        ERROR_CONNECTION_MEDIA
    }

    public static String errorText(ErrorCodes errorCode) {
        // Every current constant has its own case, so default covers only a constant that has no
        // case. A null code throws NullPointerException at the switch and never reaches default.
        switch (errorCode) {
            case SUCCESS:
                return "成功";
            case ERROR_DEVICE_NOT_READY:
                return "视频服务尚未初始化";
            case ERROR_DEVICE_BUSY:
                return "正在通话中";
            case ERROR_SIGNALING_SETUP:
                return "信令初始化失败";
            case ERROR_SIGNALING_REGISTER_TIMEOUT:
                return "注册超时";
            case ERROR_SIGNALING_REGISTER_AUTHENTICATION_FORBIDDEN:
                return "注册被拒绝，请检查账号和密码";
            case ERROR_SIGNALING_REGISTER_FAILED:
                return "注册失败";
            case ERROR_CONNECTION_INVALID_URI:
                return "呼叫地址错误";
            case ERROR_CONNECTION_TIMEOUT:
                return "呼叫超时";
            case ERROR_CONNECTION_AUTHENTICATION_FORBIDDEN:
                return "呼叫被拒绝，请检查账号和密码";
            case ERROR_CONNECTION_FAILED:
                return "呼叫失败";
            case ERROR_CONNECTION_MEDIA:
                return "媒体协商失败";
            default:
                return "未知错误";
        }
    }
}
