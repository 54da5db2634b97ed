/* Stand-in (stubs/libs) for WebRTC's Camera1Enumerator: names the cameras that android.hardware.Camera reports. */
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public String[] getDeviceNames() {
        List<String> names = new ArrayList<String>();
        // A camera whose info cannot be read adds a null name here, whereas WebRTC's enumerator
        // leaves it out of the list.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            names.add(getDeviceName(i));
        }
        return names.toArray(new String[names.size()]);
    }

    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = info(getCameraIndex(deviceName));
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(deviceName, eventsHandler, captureToTexture);
    }

    static int getCameraIndex(String deviceName) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            if (deviceName.equals(getDeviceName(i))) {
                return i;
            }
        }
        throw new IllegalArgumentException("No such camera: " + deviceName);
    }

    static String getDeviceName(int index) {
        Camera.CameraInfo info = info(index);
        if (info == null) {
            return null;
        }
        String facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
        return "Camera " + index + ", Facing " + facing + ", Orientation " + info.orientation;
    }

    private static Camera.CameraInfo info(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(index, info);
        } catch (RuntimeException e) {
            return null;
        }
        return info;
    }
}
