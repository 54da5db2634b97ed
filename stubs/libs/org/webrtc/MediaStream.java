/* Stand-in (stubs/libs) for WebRTC's MediaStream. */
package org.webrtc;

public class MediaStream {
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
