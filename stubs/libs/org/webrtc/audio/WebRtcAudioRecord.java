/*
 * Stand-in (stubs/libs) for the customised WebRTC's WebRtcAudioRecord: the hook through which recorded
 * microphone buffers are handed on. There is no microphone under the host, so only onRecorded calls it.
 */
package org.webrtc.audio;

public class WebRtcAudioRecord {
    public interface WebRtcAudioRecordCallback {
        void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples samples);
    }

    private static volatile WebRtcAudioRecordCallback callback;

    public static void setWebRtcAudioRecordCallback(WebRtcAudioRecordCallback recordCallback) {
        callback = recordCallback;
    }

    /** One buffer recorded from the microphone. */
    static void onRecorded(JavaAudioDeviceModule.AudioSamples samples) {
        WebRtcAudioRecordCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioRecording(samples);
        }
    }
}
