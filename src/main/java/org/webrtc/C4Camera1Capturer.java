/*
 * Camera1 capturer that opens its session through C4Camera1Session, passing along a SurfaceHolder,
 * and keeps the Camera that this call returns. Once a session has been created, that Camera is
 * exposed for pan and zoom control through getCameraController.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class C4Camera1Capturer extends Camera1Capturer {

  private final boolean captureToTexture;
  private Camera camera;
  private SurfaceHolder surfaceHolder;

  public C4Camera1Capturer(String cameraName, CameraVideoCapturer.CameraEventsHandler eventsHandler,
      boolean captureToTexture, SurfaceHolder surfaceHolder) {
    super(cameraName, eventsHandler, captureToTexture);
    this.captureToTexture = captureToTexture;
    this.surfaceHolder = surfaceHolder;
  }

  @Override
  protected void createCameraSession(CameraSession.CreateSessionCallback createSessionCallback,
      CameraSession.Events events, Context applicationContext,
      SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height,
      int framerate) {
    // The camera name is mapped to a Camera1 index, and the returned camera replaces any earlier
    // one.
    camera = C4Camera1Session.create(createSessionCallback, events, captureToTexture,
        applicationContext, surfaceTextureHelper, Camera1Enumerator.getCameraIndex(cameraName),
        width, height, framerate, surfaceHolder);
  }

  public C4CameraController getCameraController() {
    if (camera == null) {
      return null;
    }
    // Each call wraps the camera in a new entity, but intance keeps the first controller, and with
    // it that controller's entity, until destroy.
    return C4CameraController.intance(new C4CameraEntity(camera));
  }
}
