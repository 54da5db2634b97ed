/* Stand-in (stubs/libs) for WebRTC's JavaAudioDeviceModule: the audio samples that the recorder hands on. */
package org.webrtc.audio;

public class JavaAudioDeviceModule {

    public static class AudioSamples {
        private final byte[] data;

        private AudioSamples(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
