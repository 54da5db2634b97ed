/*
 * Stand-in (stubs/libs) for the project's VideoRecorderController (not in the tree): the source of the
 * raw frames that the recorder writes. Nothing gives it frames under the host, where there is no camera.
 */
package org.webrtc;

public class VideoRecorderController {
    public int outputFileWidth = 1280;
    public int outputFileHeight = 720;

    public void start() {
    }

    public void stop() {
    }

    /** The next frame of outputFileWidth x outputFileHeight, or null when none has come. */
    public byte[] pollVideoFrame() {
        return null;
    }
}
