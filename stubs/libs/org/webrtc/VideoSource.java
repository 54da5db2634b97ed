/* Stand-in (stubs/libs) for WebRTC's VideoSource: the observer a capturer reports to. */
package org.webrtc;

public class VideoSource {

    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }
    };

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public void dispose() {
    }
}
