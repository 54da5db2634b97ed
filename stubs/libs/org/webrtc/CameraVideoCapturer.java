/* Stand-in (stubs/libs) for WebRTC's CameraVideoCapturer. */
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    /**
     * WebRTC's handler also has disconnect, freeze and first-frame callbacks.
     */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(String cameraName);

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
