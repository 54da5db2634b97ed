/*
 * Stand-in for Vitamio's VideoView (not served; it decodes with native code). A plain dark view that keeps the
 * path it is given and plays nothing: after setVideoURI it reports to the listeners that the app set, on the
 * main thread, what a real player reports once a source is open (prepared, buffering start, buffering 100 %,
 * buffering end). start/pause/seekTo keep the state that the app reads back.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends FrameLayout {

    private Uri uri;
    private boolean playing;
    private long position;
    private int videoLayout;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        position = 0;
        playing = false;
        final MediaPlayer player = new MediaPlayer(getHeight() == 0 ? 0f : (float) getWidth() / getHeight());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (VideoView.this.uri == null) {
                    return;
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
                if (onInfo != null) {
                    onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(player, 100);
                }
                if (onInfo != null) {
                    onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
    }

    /** The source last given to setVideoURI. */
    public Uri getVideoURI() {
        return uri;
    }

    public void setMediaController(MediaController controller) {
        if (controller != null) {
            controller.setPlayer(this);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        videoLayout = layout;
    }

    public void start() {
        playing = uri != null;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** No decoder reads the length of the source here. */
    public long getDuration() {
        return 0;
    }

    public void stopPlayback() {
        playing = false;
        uri = null;
    }

    public void release(boolean clearTargetState) {
        playing = false;
    }
}
