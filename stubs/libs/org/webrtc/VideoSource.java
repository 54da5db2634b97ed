/* Stand-in (stubs/libs) for WebRTC's VideoSource: the observer a capturer reports to. */
package org.webrtc;

public class VideoSource {
    private boolean started;

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            started = success;
        }

        @Override
        public void onCapturerStopped() {
            started = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public boolean isCapturing() {
        return started;
    }

    public void dispose() {
    }
}
