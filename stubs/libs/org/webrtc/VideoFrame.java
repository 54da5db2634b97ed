/* Stand-in (stubs/libs) for WebRTC's VideoFrame: the type the encoder and the sinks are given (no frames flow here). */
package org.webrtc;

public class VideoFrame {
}
