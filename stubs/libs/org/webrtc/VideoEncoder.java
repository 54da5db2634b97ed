/* Stand-in (stubs/libs) for WebRTC's VideoEncoder interface and its settings, as the project's encoders implement it. */
package org.webrtc;

/**
 * EncodeInfo and BitrateAllocation are empty here, and ScalingSettings drops its low and high
 * thresholds, whereas WebRTC's versions carry frame types, per-layer bitrates and the thresholds.
 */
public interface VideoEncoder {
    class Settings {
        public int numberOfCores;
        public int width;
        public int height;
        public int startBitrate;
        public int maxFramerate;
        public boolean automaticResizeOn;
    }

    class EncodeInfo {
    }

    class CodecSpecificInfo {
    }

    class BitrateAllocation {
    }

    class ScalingSettings {
        public ScalingSettings(int low, int high) {
        }
    }

    interface Callback {
        void onEncodedFrame(EncodedImage frame, CodecSpecificInfo info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback encodeCallback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();
}
