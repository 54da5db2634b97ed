/*
 * Wraps a Camera1 Camera and its Parameters so that pan (the keys vhd.eptz.x and vhd.eptz.y) and
 * zoom can be set with range clamping and then pushed to the device in one step. Setters change
 * only the cached Parameters and return this for chaining. Nothing reaches the camera until
 * effective is called.
 */
package org.webrtc;

import android.hardware.Camera;

import com.quavirex.android.sdk.util.FaceLogger;

public class C4CameraEntity {

  private static final Integer DEFAULT_ZOOM = 0;
  private Integer ptzX = 0;
  private Integer ptzY = 0;
  private Integer ptzMaxX = 0;
  private Integer ptzMaxY = 0;
  private Integer maxZoom;
  private Integer zoom;
  private Camera.Parameters parameters;

  private Camera camera;

  public C4CameraEntity(Camera camera) {
    if (camera == null) {
      return;
    }
    this.camera = camera;
    this.parameters = camera.getParameters();
    // 非c4摄像头没有这些参数，解析时会抛异常。
    try {
      this.ptzX = Integer.valueOf(parameters.get("vhd.eptz.x"));
      this.ptzY = Integer.valueOf(parameters.get("vhd.eptz.y"));
      this.ptzMaxX = Integer.valueOf(parameters.get("vhd.eptz.x.max"));
      this.ptzMaxY = Integer.valueOf(parameters.get("vhd.eptz.y.max"));
    } catch (Exception e) {
      FaceLogger.e("sisyphus log", "this is not c4.");
    }
    this.zoom = DEFAULT_ZOOM;
    this.maxZoom = parameters.getMaxZoom();
  }

  /**
   * These getters re-read the cached Parameters, not the device. They include values set but not
   * yet applied. getPtzX and getPtzY throw if the key is absent; the max getters then keep the
   * value from construction (0 on a camera that is not a c4).
   */
  public Integer getPtzX() {
    this.ptzX = Integer.valueOf(parameters.get("vhd.eptz.x"));
    return ptzX;
  }

  public C4CameraEntity setPtzX(Integer ptzX) {
    // Only the upper bound is clamped. With the max at 0, as on a camera without these keys, every
    // positive x becomes 0.
    if (ptzX > ptzMaxX) {
      FaceLogger.e("sisyphus log", "setPtzX: 设置的x=" + ptzX + "超出了max=" + ptzMaxX);
      this.ptzX = ptzMaxX;
    } else {
      this.ptzX = ptzX;
    }
    parameters.set("vhd.eptz.x", this.ptzX);
    return this;
  }

  public Integer getPtzY() {
    this.ptzY = Integer.valueOf(parameters.get("vhd.eptz.y"));
    return ptzY;
  }

  public C4CameraEntity setPtzY(Integer ptzY) {
    if (ptzY > ptzMaxY) {
      FaceLogger.e("sisyphus log", "setptzY: 设置的y=" + ptzY + "超出了max=" + ptzMaxY);
      this.ptzY = ptzMaxY;
    } else {
      this.ptzY = ptzY;
    }
    parameters.set("vhd.eptz.y", this.ptzY);
    return this;
  }

  public Integer getPtzMaxX() {
    try {
      this.ptzMaxX = Integer.valueOf(parameters.get("vhd.eptz.x.max"));
    } catch (NumberFormatException e) {
      // 非c4摄像头没有这个参数，保留构造时的值。
    }
    return ptzMaxX;
  }

  public Integer getPtzMaxY() {
    try {
      this.ptzMaxY = Integer.valueOf(parameters.get("vhd.eptz.y.max"));
    } catch (NumberFormatException e) {
      // 非c4摄像头没有这个参数，保留构造时的值。
    }
    return ptzMaxY;
  }

  public Integer getMaxZoom() {
    return maxZoom;
  }

  public C4CameraEntity setZoom(Integer zoom) {
    // Zoom is clamped to the range 0 through maxZoom, so 40 with a maximum of 30 sets 30.
    if (zoom > maxZoom) {
      this.zoom = maxZoom;
    } else if (zoom < 0) {
      this.zoom = 0;
    } else {
      this.zoom = zoom;
    }
    parameters.setZoom(this.zoom);
    return this;
  }

  public Integer getCurrentZoom() {
    // Reads the cached Parameters, so it reflects a zoom that has been set but not yet applied.
    return parameters.getZoom();
  }

  public void effective() {
    try {
      // A rejected parameter set is logged and swallowed, so callers get no signal, and the cached
      // values may then differ from the device.
      camera.setParameters(parameters);
    } catch (RuntimeException e) {
      FaceLogger.e("sisyphus log", "effective：设置摄像头参数失败");
    }
  }

}
