/*
 * Plays a video whose address arrives in the launching intent, showing a progress bar and a
 * percentage label while the player buffers. onCreate registers this activity as the VideoView's
 * info and buffering listener, and starts playback only once the player reports it is prepared.
 * onInfo pauses and shows the indicators when buffering starts, and resumes and hides them when it
 * ends. onBufferingUpdate writes the percentage into the label between those two events. onPause
 * pauses a playing video when the activity leaves the foreground.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.cleverparty.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放界面：播放上一界面以 "vidioPath" 传入的地址，缓冲时显示进度。
 */
public class VideoViewBuffer extends Activity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private String path;
    private VideoView mVideoView;
    private ProgressBar pb;
    private TextView loadRateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.videoviewbuffer);
        mVideoView = (VideoView) findViewById(R.id.buffer);
        pb = (ProgressBar) findViewById(R.id.probar);
        loadRateView = (TextView) findViewById(R.id.load_rate);

        path = getIntent().getStringExtra("vidioPath");
        mVideoView.setVideoURI(Uri.parse(path));
        // Passing null leaves the video without an on-screen playback controller.
        mVideoView.setMediaController(null);
        mVideoView.requestFocus();
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        // Playback is started here rather than right after setVideoURI, so the indicators are
        // hidden and start is called only once the stream is ready.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                pb.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                mVideoView.start();
            }
        });
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                pb.setVisibility(View.VISIBLE);
                // The label is cleared so a percentage left from an earlier stall is not shown
                // before the next onBufferingUpdate arrives.
                loadRateView.setText("");
                loadRateView.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoView.start();
                pb.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                break;
        }
        // Every info event, including codes other than the two handled, is reported as handled.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // For example, percent 42 shows "42%".
        loadRateView.setText(percent + "%");
    }

    @Override
    protected void onPause() {
        // The null check covers a pause that arrives before onCreate has assigned the view.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        super.onPause();
    }
}
