/*
 * Stand-in (stubs/libs) for the vhd camera SDK's CameraEncoderv2, which encodes in the camera's hardware
 * (/dev/videoN) and queues the frames. There is no such device under the host: startThread succeeds only
 * where the device node can be opened, and no frames are queued.
 */
package com.vhd.camera;

import com.vhd.base.video.FrameData;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public class CameraEncoderv2 {
    private final String device;

    public CameraEncoderv2(String device, String mimeType, int width, int height, int framerate, int bitrateMode,
            int bitrate, int profile, int iFramePeriod, LinkedBlockingQueue<FrameData> frameQueue,
            LinkedBlockingQueue<FrameData> rawQueue, boolean rawEnabled, int rotation) {
        this.device = device;
    }

    public boolean startThread() {
        File node = new File(device);
        return node.exists() && node.canRead();
    }

    public void stopThread() {
    }

    public void updateParameter(int width, int height, int framerate, int bitrateMode, int bitrate, int profile, int iFramePeriod) {
    }

    /** Command 0 asks for a key frame. */
    public void sendCommand(int command) {
    }
}
