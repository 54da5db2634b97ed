/* Stand-in (stubs/libs) for WebRTC's VideoTrack: keeps the sinks that would render its frames. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<VideoSink>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Hands a frame to the sinks while the track is enabled. */
    void deliver(VideoFrame frame) {
        if (enabled()) {
            for (VideoSink sink : new ArrayList<VideoSink>(sinks)) {
                sink.onFrame(frame);
            }
        }
    }
}
