/* Stand-in (stubs/libs) for WebRTC's AudioSource (no microphone here). */
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
