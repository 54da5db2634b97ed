/* Stand-in (stubs/libs) for WebRTC's RtpReceiver. */
package org.webrtc;

/**
 * Only the track is kept; unlike WebRTC's RtpReceiver, there is no native receiver, id or
 * parameters behind it.
 */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
