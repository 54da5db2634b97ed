/* Stand-in (stubs/libs) for WebRTC's EncodedImage: the builder that the project's encoder sets (nothing reads the image here). */
package org.webrtc;

import java.nio.ByteBuffer;

public class EncodedImage {
    public enum FrameType { EmptyFrame, VideoFrameKey, VideoFrameDelta }

    private EncodedImage() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each setter drops its value and createEncodedImage returns an empty image; WebRTC's
         * builder keeps the values.
         */
        public Builder setBuffer(ByteBuffer buffer) {
            return this;
        }

        public Builder setEncodedWidth(int encodedWidth) {
            return this;
        }

        public Builder setEncodedHeight(int encodedHeight) {
            return this;
        }

        public Builder setCaptureTimeNs(long captureTimeNs) {
            return this;
        }

        public Builder setFrameType(FrameType frameType) {
            return this;
        }

        public Builder setRotation(int rotation) {
            return this;
        }

        public Builder setCompleteFrame(boolean completeFrame) {
            return this;
        }

        public EncodedImage createEncodedImage() {
            return new EncodedImage();
        }
    }
}
