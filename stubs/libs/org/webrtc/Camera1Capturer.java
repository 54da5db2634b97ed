/*
 * Stand-in (stubs/libs) for WebRTC's Camera1Capturer: opens the named camera through a CameraSession and
 * tells its observer; no frames are captured (there is no camera device under the host).
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

public class Camera1Capturer implements CameraVideoCapturer {
    private String cameraName;
    private final CameraEventsHandler eventsHandler;
    private final boolean captureToTexture;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private CameraSession session;
    private int width;
    private int height;
    private int framerate;

    private final CameraSession.Events events = new CameraSession.Events() {
        @Override
        public void onCameraOpening() {
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(cameraName);
            }
        }

        @Override
        public void onCameraError(CameraSession s, String error) {
            if (eventsHandler != null) {
                eventsHandler.onCameraError(error);
            }
        }

        @Override
        public void onCameraClosed(CameraSession s) {
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        }
    };

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        this.captureToTexture = captureToTexture;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
    }

    /**
     * Opens the camera once, at once and on the calling thread, and no frames ever reach the
     * observer; WebRTC's capturer opens on its camera thread, retries a failed open and then
     * delivers frames.
     */
    @Override
    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        openSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession s) {
                session = s;
                capturerObserver.onCapturerStarted(true);
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                capturerObserver.onCapturerStarted(false);
                events.onCameraError(null, error);
            }
        });
    }

    private void openSession(CameraSession.CreateSessionCallback callback) {
        events.onCameraOpening();
        createCameraSession(callback, events, applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
    }

    /** Opens the camera; subclasses open it their own way. */
    protected void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback,
            final CameraSession.Events events, Context applicationContext,
            SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height, int framerate) {
        // The size and frame rate are ignored here and no preview starts: the camera is only
        // opened and later released, whereas WebRTC's Camera1Session configures it and starts
        // capturing.
        final Camera camera;
        try {
            camera = Camera.open(Camera1Enumerator.getCameraIndex(cameraName));
        } catch (RuntimeException e) {
            createSessionCallback.onFailure(CameraSession.FailureType.ERROR, "Failed to open camera: " + e.getMessage());
            return;
        }
        createSessionCallback.onDone(new CameraSession() {
            @Override
            public void stop() {
                camera.release();
                events.onCameraClosed(this);
            }
        });
    }

    @Override
    public void stopCapture() {
        if (session != null) {
            session.stop();
            session = null;
            capturerObserver.onCapturerStopped();
        }
    }

    @Override
    public void switchCamera(final CameraSwitchHandler switchEventsHandler) {
        String[] names = new Camera1Enumerator().getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = (Camera1Enumerator.getCameraIndex(cameraName) + 1) % names.length;
        final boolean running = session != null;
        if (running) {
            session.stop();
            session = null;
        }
        cameraName = names[index];
        final boolean front = new Camera1Enumerator().isFrontFacing(cameraName);
        // When no capture is running, this stub changes the camera name and reports the switch as
        // done; WebRTC reports a switch error because the camera is not running.
        if (!running) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(front);
            }
            return;
        }
        openSession(new CameraSession.CreateSessionCallback() {
            @Override
            public void onDone(CameraSession s) {
                session = s;
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchDone(front);
                }
            }

            @Override
            public void onFailure(CameraSession.FailureType failureType, String error) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError(error);
                }
            }
        });
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
