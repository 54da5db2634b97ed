/* Stand-in (stubs/libs) for WebRTC's VideoSink. */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
