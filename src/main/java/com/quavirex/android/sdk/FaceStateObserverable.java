/*
 * Lets FaceStateObserver callbacks be registered for state changes and later unregistered.
 */
package com.quavirex.android.sdk;

/**
 * 可被观察的视频服务状态。
 */
public interface FaceStateObserverable {
    void addObserver(FaceStateObserver observer);

    void removeObserver(FaceStateObserver observer);
}
