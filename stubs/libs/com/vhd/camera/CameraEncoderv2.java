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
    private final String mimeType;
    private final LinkedBlockingQueue<FrameData> frameQueue;
    private int width;
    private int height;
    private int framerate;
    private int bitrate;
    private int iFramePeriod;
    private boolean running;

    public CameraEncoderv2(String device, String mimeType, int width, int height, int framerate, int bitrateMode,
            int bitrate, int profile, int iFramePeriod, LinkedBlockingQueue<FrameData> frameQueue,
            LinkedBlockingQueue<FrameData> rawQueue, boolean rawEnabled, int rotation) {
        this.device = device;
        this.mimeType = mimeType;
        this.frameQueue = frameQueue;
        updateParameter(width, height, framerate, bitrateMode, bitrate, profile, iFramePeriod);
    }

    public boolean startThread() {
        File node = new File(device);
        running = node.exists() && node.canRead();
        return running;
    }

    public void stopThread() {
        running = false;
    }

    public void updateParameter(int width, int height, int framerate, int bitrateMode, int bitrate, int profile, int iFramePeriod) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        this.bitrate = bitrate;
        this.iFramePeriod = iFramePeriod;
    }

    /** Command 0 asks for a key frame. */
    public void sendCommand(int command) {
    }
}
