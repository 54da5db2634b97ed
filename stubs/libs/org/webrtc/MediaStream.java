/* Stand-in (stubs/libs) for WebRTC's MediaStream. */
package org.webrtc;

public class MediaStream {

    MediaStream(String id) {
    }
}
