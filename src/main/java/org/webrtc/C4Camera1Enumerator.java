/*
 * Camera1 enumerator whose extra factory builds a C4Camera1Capturer bound to a SurfaceHolder, with
 * texture capture off.
 */
package org.webrtc;

import android.view.SurfaceHolder;

public class C4Camera1Enumerator extends Camera1Enumerator {

  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler, SurfaceHolder surfaceHolder) {
    return new C4Camera1Capturer(deviceName, eventsHandler, false, surfaceHolder);
  }
}
