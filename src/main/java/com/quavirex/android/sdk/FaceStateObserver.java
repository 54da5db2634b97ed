/*
 * Receives a face service state change together with its FaceClient error code.
 */
package com.quavirex.android.sdk;

import com.quavirex.android.sdk.api.IFaceService;

/**
 * 视频服务状态变化的观察者。
 */
public interface FaceStateObserver {
    void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes error);
}
