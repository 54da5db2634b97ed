/*
 * Stand-in (stubs/libs) for the project's VideoRecorderController (not in the tree): queues the raw
 * frames handed to it while recording and gives them to the recorder one by one. Nothing feeds it
 * frames under the host, where there is no camera.
 */
package org.webrtc;

import java.util.concurrent.LinkedBlockingQueue;

public class VideoRecorderController {
    private static final int QUEUE_MAX_COUNT = 30;

    public int outputFileWidth = 1280;
    public int outputFileHeight = 720;

    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>(QUEUE_MAX_COUNT);
    private volatile boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        frames.clear();
    }

    /** A frame of outputFileWidth x outputFileHeight in the encoder's colour format. */
    public void onFrame(byte[] frame) {
        if (running) {
            frames.offer(frame);
        }
    }

    public byte[] pollVideoFrame() {
        return frames.poll();
    }
}
