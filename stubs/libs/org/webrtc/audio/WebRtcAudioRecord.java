/*
 * Stand-in (stubs/libs) for the customised WebRTC's WebRtcAudioRecord: the hook through which recorded
 * microphone buffers are handed on. There is no microphone under the host, so no buffer comes.
 */
package org.webrtc.audio;

public class WebRtcAudioRecord {
    public interface WebRtcAudioRecordCallback {
        void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples samples);
    }

    public static void setWebRtcAudioRecordCallback(WebRtcAudioRecordCallback recordCallback) {
    }
}
