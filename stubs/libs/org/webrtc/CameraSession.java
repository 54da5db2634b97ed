/* Stand-in (stubs/libs) for WebRTC's CameraSession: one opened camera, and what it reports. */
package org.webrtc;

public interface CameraSession {
    enum FailureType { ERROR, DISCONNECTED }

    interface CreateSessionCallback {
        void onDone(CameraSession session);

        void onFailure(FailureType failureType, String error);
    }

    interface Events {
        void onCameraOpening();

        void onCameraError(CameraSession session, String error);

        void onCameraClosed(CameraSession session);
    }

    void stop();
}
