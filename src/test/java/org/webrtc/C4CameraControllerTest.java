package org.webrtc;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class C4CameraControllerTest {

    /** Zoom on a camera that has no pan keys (not a c4) applies the zoom and returns. */
    @Test
    public void zoomsACameraWithoutPanKeys() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("max-zoom", "10");
        camera.setParameters(parameters);
        C4CameraController controller = C4CameraController.intance(new C4CameraEntity(camera));
        controller.zoom(4);
        assertEquals(4, camera.getParameters().getZoom());
    }
}
