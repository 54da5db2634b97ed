/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served; the real one plays through
 * native code). A plain view: it keeps and shows the path it is given, and counts the playing time
 * while it "plays", so the position it reports is the time played.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView titleView;
    private final TextView pathView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean touchWidget;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pathView = new TextView(context);
        pathView.setTextColor(Color.WHITE);
        addView(pathView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setBackgroundColor(Color.DKGRAY);
        addView(backButton, new LayoutParams(48, 48, Gravity.TOP | Gravity.LEFT));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setBackgroundColor(Color.GRAY);
        addView(fullscreenButton, new LayoutParams(48, 48, Gravity.BOTTOM | Gravity.RIGHT));
        GSYVideoManager.add(this);
    }

    /** Keeps the path to play; a new path starts from the beginning. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The cacheWithPlay argument is ignored in this stub, whereas GSYVideoPlayer uses it to
        // cache the stream to disk while it plays.
        if (playing) {
            onVideoPause();
        }
        this.url = url;
        playedMs = 0;
        titleView.setText(title);
        pathView.setText(url);
        return true;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The flag is only stored and nothing in this stub reads it, whereas in GSYVideoPlayer it
     * turns on the touch gestures for seeking, volume and brightness.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void startPlayLogic() {
        if (url != null && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void onVideoResume() {
        startPlayLogic();
    }

    public void onVideoPause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    /** The time played so far, in milliseconds. */
    public int getCurrentPositionWhenPlaying() {
        return (int) (playing ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs);
    }

    public void release() {
        onVideoPause();
        url = null;
        pathView.setText("");
    }
}
