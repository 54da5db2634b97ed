/* Stand-in (stubs/libs) for WebRTC's RtpSender. */
package org.webrtc;

/**
 * setTrack always returns true and ignores takeOwnership, whereas WebRTC's can fail in native code
 * and, when it owns the old track, disposes it on replacement.
 */
public class RtpSender {
    final String kind;
    private MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.kind = track.kind();
        this.track = track;
    }

    public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
