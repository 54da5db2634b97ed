/*
 * Stand-in (stubs/libs) for the customised WebRTC's WebRtcAudioTrack: the hook through which played-out
 * buffers are handed on. There is no loudspeaker under the host, so only onPlayed calls it.
 */
package org.webrtc.audio;

public class WebRtcAudioTrack {
    public interface WebRtcAudioTrackCallback {
        void onWebRtcAudioTracking(byte[] data);
    }

    private static volatile WebRtcAudioTrackCallback callback;

    public static void setWebRtcAudioTrackCallback(WebRtcAudioTrackCallback trackCallback) {
        callback = trackCallback;
    }

    /** One buffer played out. */
    static void onPlayed(byte[] data) {
        WebRtcAudioTrackCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioTracking(data);
        }
    }
}
