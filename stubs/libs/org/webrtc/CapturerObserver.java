/* Stand-in (stubs/libs) for WebRTC's CapturerObserver. */
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
