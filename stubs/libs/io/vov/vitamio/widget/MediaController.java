/*
 * Stand-in for the app's Vitamio MediaController (library not served). A plain bar with a play/pause and a
 * full-screen button, added at the bottom of the container that it is given. doPauseResume toggles the player
 * that it controls; starting playback calls the play listener that the app gave.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MediaController extends LinearLayout {

    private VideoView player;
    private final View.OnClickListener playListener;
    private final Button playButton;

    public MediaController(Context context, boolean fromXml, ViewGroup container,
                           View.OnClickListener playListener, View.OnClickListener screenListener) {
        super(context);
        this.playListener = playListener;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.DKGRAY);
        playButton = new Button(context);
        playButton.setText("播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
        addView(playButton);
        Button screen = new Button(context);
        screen.setText("全屏");
        screen.setOnClickListener(screenListener);
        addView(screen);
        if (container != null) {
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    void setPlayer(VideoView player) {
        this.player = player;
    }

    public void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playButton.setText("播放");
        } else {
            player.start();
            playButton.setText("暂停");
            if (playListener != null) {
                playListener.onClick(this);
            }
        }
    }
}
