/* Stand-in (stubs/libs) for WebRTC's RendererCommon: the renderer's events (the stand-in renderer draws nothing to report). */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
