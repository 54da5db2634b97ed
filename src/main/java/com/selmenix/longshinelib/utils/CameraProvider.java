/*
 * Reports whether the platform lists at least one camera; a runtime failure of the query counts as
 * no camera.
 */
package com.selmenix.longshinelib.utils;

import android.hardware.Camera;

/**
 * 摄像头检测。
 */
public class CameraProvider {

    public static boolean hasCamera() {
        try {
            return Camera.getNumberOfCameras() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
