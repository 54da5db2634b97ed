/*
 * A SurfaceView that registers itself as the SurfaceHolder callback whenever getHolder is called,
 * and only logs surface creation, change and destruction. setCamera just stores a Camera
 * reference.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Description: 视频渲染view
 */

public class SurfaceViewVideoRender extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "SurfaceViewVideoRender2";
    private Camera camera;

    public SurfaceViewVideoRender(Context context) {
        super(context);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public SurfaceHolder getHolder() {
        SurfaceHolder holder = super.getHolder();
        // The callback is added on each getHolder call, so repeated calls register this view
        // again.
        holder.addCallback(this);
        return holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated: ");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceDestroyed: ");
    }
}
