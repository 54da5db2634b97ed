/*
 * Stand-in (stubs/libs) for the project's C4Camera1Session (not in the tree): opens the camera with the
 * asked size and frame rate, shows its preview on the given holder, and hands back the opened Camera for
 * the PTZ controls. No frames are captured (there is no camera device under the host).
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

class C4Camera1Session implements CameraSession {
    private final Camera camera;
    private final Events events;

    private C4Camera1Session(Camera camera, Events events) {
        this.camera = camera;
        this.events = events;
    }

    static Camera create(CreateSessionCallback callback, Events events, boolean captureToTexture,
            Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, int cameraId,
            int width, int height, int framerate, SurfaceHolder surfaceHolder) {
        events.onCameraOpening();
        Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            callback.onFailure(FailureType.ERROR, "Failed to open camera " + cameraId + ": " + e.getMessage());
            return null;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFrameRate(framerate);
            camera.setParameters(parameters);
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.release();
            callback.onFailure(FailureType.ERROR, "Failed to start camera " + cameraId + ": " + e.getMessage());
            return null;
        }
        callback.onDone(new C4Camera1Session(camera, events));
        return camera;
    }

    @Override
    public void stop() {
        camera.stopPreview();
        camera.release();
        events.onCameraClosed(this);
    }
}
