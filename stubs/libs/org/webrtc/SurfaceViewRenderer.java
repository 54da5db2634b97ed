/*
 * Stand-in (stubs/libs) for WebRTC's SurfaceViewRenderer: a plain SurfaceView that counts the frames
 * given to it and reports the first one and each new size (there is no GL renderer here).
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents events;
    private boolean mirror;
    private int frames;
    private int width;
    private int height;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        frames = 0;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getFrameCount() {
        return frames;
    }

    public void release() {
        events = null;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        frames++;
        if (events != null) {
            if (frames == 1) {
                events.onFirstFrameRendered();
            }
            if (frame.getRotatedWidth() != width || frame.getRotatedHeight() != height) {
                width = frame.getRotatedWidth();
                height = frame.getRotatedHeight();
                events.onFrameResolutionChanged(width, height, frame.getRotation());
            }
        }
    }
}
