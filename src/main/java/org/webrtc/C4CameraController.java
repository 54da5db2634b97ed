/*
 * Process-wide controller that steers a C4CameraEntity's digital pan and zoom. intance creates the
 * single instance from the first camera it receives, and destroy clears it so that the next call
 * can bind a new one. Pan calls act only while the current zoom is above zero. moveTo runs a
 * stepping loop on a shared single-thread executor until stopMoveTo sets running to false and
 * shuts that executor down.
 */
package org.webrtc;

import android.os.SystemClock;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class C4CameraController {

  /**
   * One static thread is shared by all moveTo calls. After shutdown, the next moveTo creates a new one.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();
  private static final Integer DEFAULT_SPEED = 10;
  private static final Integer MAX_SPEED = 5000;
  public static final Integer DISPLACEMENT = 3;
  private static final Integer DEFAULT_PTZ_X = 0;
  private static final Integer DEFAULT_PTZ_Y = 0;
  private static final Integer DEFAULT_ZOOM = 0;

  private static C4CameraController controllerInstance;
  private C4CameraEntity c4CameraEntity;
  private Integer speed = DEFAULT_SPEED;
  private volatile boolean running = true;

  private C4CameraController() {
  }

  private C4CameraController(C4CameraEntity camera) {
    this.c4CameraEntity = camera;
  }

  /**
   * Uses double-checked creation. Once an instance exists, the camera argument is only checked for
   * null and is otherwise ignored.
   */
  public static C4CameraController intance(C4CameraEntity camera) {
    if (camera == null) {
      throw new IllegalArgumentException("camera cannot be null!");
    }
    if (controllerInstance == null) {
      synchronized (C4CameraController.class) {
        if (controllerInstance == null) {
          controllerInstance = new C4CameraController(camera);
        }
      }
    }
    return controllerInstance;
  }

  public C4CameraEntity getC4CameraEntity() {
    return c4CameraEntity;
  }

  public void moveX(int x) {
    if (c4CameraEntity.getCurrentZoom() > 0) {
      c4CameraEntity.setPtzX(x).effective();
    }

  }

  public void moveY(int y) {
    if (c4CameraEntity.getCurrentZoom() > 0) {
      c4CameraEntity.setPtzY(y).effective();
    }

  }

  public void zoom(int zoom) {
    if (zoom >= 0) {
      c4CameraEntity.setZoom(zoom).effective();
      FaceLogger.e("sisyphus log", "zoom: 缩放：" + zoom + ", 此时的maxZoom = " + c4CameraEntity.getMaxZoom() +
          ", maxX = " + c4CameraEntity.getPtzMaxX() + ", maxY = " + c4CameraEntity.getPtzMaxY());
    }
  }

  public void moveTo(final int x, final int y, final int speed) {
    if (c4CameraEntity.getCurrentZoom() > 0 && x >= 0 && y >= 0) {
      // Ratio of the remaining vertical distance to the horizontal one, read once from the current
      // position. From (0,0) to (30,60) it is 2, so each step moves x by 3 and y by 6.
      float rate = (float) Math.abs(y - c4CameraEntity.getPtzY()) / Math
          .abs(x - c4CameraEntity.getPtzX());
      if (executor.isShutdown()) {
        executor = Executors.newSingleThreadExecutor();
      }
      running = true;
      // Capturing the executor lets the loop end when that executor is shut down, even if a later
      // moveTo has replaced the static field.
      final ExecutorService owner = executor;
      owner.execute(new Runnable() {
        @Override
        public void run() {
          // Once either axis reaches its target, the position stops changing, but the loop keeps
          // reapplying it until stopped.
          while (running && !owner.isShutdown()) {
            int currentX = c4CameraEntity.getPtzX();
            int currentY = c4CameraEntity.getPtzY();
            if (currentX < x && currentY < y) {
              currentX += DISPLACEMENT;
              currentY += DISPLACEMENT * rate;
            }
            c4CameraEntity.setPtzX(currentX).setPtzY(currentY).effective();
            if (speed < MAX_SPEED) {
              // The pause is MAX_SPEED minus speed, in milliseconds. A speed of 10 waits 4990 ms
              // per step, and a speed of 5000 or more does not wait.
              SystemClock.sleep(MAX_SPEED - speed);
            }
          }
        }
      });
    }
  }

  public void stopMoveTo() {
    if (!executor.isShutdown()) {
      this.running = false;
      executor.shutdown();
    }
  }

  public void restoreDefault() {
    // Zoom is applied before the pan reset, in two separate setParameters calls.
    c4CameraEntity.setZoom(DEFAULT_ZOOM).effective();
    c4CameraEntity.setPtzY(DEFAULT_PTZ_X).setPtzX(DEFAULT_PTZ_Y).effective();
  }

  public void destroy() {
    this.c4CameraEntity = null;
    controllerInstance = null;
  }

}
