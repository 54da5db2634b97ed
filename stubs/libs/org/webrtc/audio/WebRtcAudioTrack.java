/*
 * Stand-in (stubs/libs) for the customised WebRTC's WebRtcAudioTrack: the hook through which played-out
 * buffers are handed on. There is no loudspeaker under the host, so no buffer comes.
 */
package org.webrtc.audio;

public class WebRtcAudioTrack {
    public interface WebRtcAudioTrackCallback {
        void onWebRtcAudioTracking(byte[] data);
    }

    public static void setWebRtcAudioTrackCallback(WebRtcAudioTrackCallback trackCallback) {
    }
}
