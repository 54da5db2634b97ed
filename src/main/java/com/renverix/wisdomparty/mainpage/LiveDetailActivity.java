/*
 * Plays one stream URL in two players at once. initView hands the URL to a GSY
 * StandardGSYVideoPlayer backed by the Exo2 manager and starts it. onCreate also loads the URL
 * into a Vitamio VideoView, driven by a MediaController, a play icon and a loading spinner.
 * Orientation is toggled by a controller button and by back press, and onConfigurationChanged
 * resizes the video frame and swaps the window fullscreen flags to match. onPause pauses both
 * players and, when a channel_id came in the intent, passes the GSY player's position in seconds
 * to Function.addCctvRecord; onResume resumes both, and onDestroy releases both.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.js.util.Function;
import com.js.util.LogUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener {
    private VideoView mVideoView;
    private MediaController mMediaController;
    private FrameLayout mFlVideoPlayModel;
    private ImageView mIvToPlay;
    private View.OnClickListener mOnScreenListener;
    private ProgressBar mPbLoading;
    private View mTitleView;

    /**
     * Starts true and is cleared at the first MEDIA_INFO_BUFFERING_END. On that first event
     * playback is started and then passed once through doPauseResume, and the play icon is left
     * visible for the user to tap.
     */
    private boolean isVideoFirstPause = true;
    private boolean isWholeScreen = false;

    StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils mOrientationUtils;

    /**
     * Puts the title and url extras that onCreate reads. The url must be non-null, because
     * onCreate calls replaceFirst on it directly.
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, LiveDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this.getApplicationContext());
        setContentView(R.layout.activity_live_detail);
        ImageButton mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("直播");
        findViewById(R.id.title_right).setVisibility(View.GONE);
        mTitleView = findViewById(R.id.title_view);

        // The title extra becomes channel_id, which onPause checks; when it is null or empty no
        // viewing record is sent.
        channel_id = getIntent().getStringExtra("title");
        // 只把 http:// 协议头升级为 https://
        String url = getIntent().getStringExtra("url").replaceFirst("^http://", "https://");
        LogUtil.v("url=:" + url);
        // The GSY player gets the same URL and begins playing inside initView, before the
        // VideoView below is even configured.
        initView(url);
        mFlVideoPlayModel = (FrameLayout) findViewById(R.id.fl_video_play_model);
        mIvToPlay = (ImageView) findViewById(R.id.iv_to_play);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_live_loading);
        mIvToPlay.setVisibility(View.GONE);
        mIvToPlay.setOnClickListener(this);

        mOnScreenListener = new View.OnClickListener() {
            /**
             * 切换横竖屏
             * @param view
             */
            @Override
            public void onClick(View view) {
                // Only flips between the two fixed orientations. If the requested orientation is
                // anything else, such as unspecified, neither branch matches and the tap changes
                // nothing.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };

        mVideoView = (VideoView) findViewById(R.id.vv_live_detail);
        mVideoView.setVideoURI(Uri.parse(url));
        // The controller is anchored on the video frame. Its first listener hides the play icon
        // and spinner; the second is the orientation toggle above.
        mMediaController = new MediaController(this, true, mFlVideoPlayModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvToPlay.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.GONE);
            }
        }, mOnScreenListener);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.setVideoLayout(1, mp.getVideoAspectRatio());
                mp.setPlaybackSpeed(1.0f);
                // After preparation the spinner gives way to the play icon.
                mIvToPlay.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    // While buffering, the play icon and controller are hidden, playback is paused
                    // if running, and the spinner shows; returning true marks the event as
                    // handled.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mIvToPlay.setVisibility(View.GONE);
                        mMediaController.setVisibility(View.GONE);

                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                        }
                        mPbLoading.setVisibility(View.VISIBLE);
                        return true;
                    // Buffering has finished, so playback restarts and the spinner hides;
                    // isVideoFirstPause adds one extra step the first time this happens.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mVideoView.start();
                        mIvToPlay.setVisibility(View.GONE);
                        if (isVideoFirstPause) {
                            mMediaController.doPauseResume();
                            isVideoFirstPause = false;
                            mIvToPlay.setVisibility(View.VISIBLE);
                        }
                        mPbLoading.setVisibility(View.GONE);
                        return true;
                }
                // Any other info code is left unhandled.
                return false;
            }
        });
        mVideoView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // While the requested orientation is landscape, back only returns to portrait; a second
        // press then leaves the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_play:
                // Hides the play icon before toggling playback through the controller.
                v.setVisibility(View.GONE);
                mMediaController.doPauseResume();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)
            getResources();
        // Each branch compares the orientation with landscape, so x is always true and f always
        // false. Landscape calls fullScreenVideo(true) and sets the window fullscreen; portrait
        // calls fullScreenVideo(false) and forces it out of fullscreen. Other orientation values
        // change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏的时候
                boolean x = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
                fullScreenVideo(x);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏的时候
                boolean f = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
                fullScreenVideo(f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The frame's layout params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. Portrait shows the title bar and sizes the frame to the screen width by half
     * that width; for example, 1080 px wide gives 1080 by 540. Landscape hides the title bar and
     * makes both the frame and the VideoView fill their parents.
     */
    public void fullScreenVideo(boolean isLandscape) {
        if (!isLandscape) {
            isWholeScreen = false;
            mTitleView.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;// 屏幕宽度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlVideoPlayModel.getLayoutParams();
            params.height = width / 2;
            params.width = width;
            mFlVideoPlayModel.setLayoutParams(params);
        } else {
            isWholeScreen = true;
            mTitleView.setVisibility(View.GONE);
            mFlVideoPlayModel.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            int height = dm.heightPixels;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlVideoPlayModel.getLayoutParams();
            // -1 is the value of MATCH_PARENT.
            params.height = -1;
            params.width = -1;
            mFlVideoPlayModel.setLayoutParams(params);
            android.view.ViewGroup.LayoutParams mVideoViewLayoutParams = mVideoView.getLayoutParams();
            mVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(mVideoViewLayoutParams);
            mVideoView.invalidate();
            mFlVideoPlayModel.invalidate();
        }
    }

    /**
     * Set in onPause to whether the VideoView was playing, and read in onResume.
     */
    private boolean continuePlay = false;

    @Override
    protected void onResume() {
        // Resumes the VideoView only if it was playing when the activity paused.
        if (continuePlay)
            mVideoView.resume();
        if (null != videoPlayer) {
            videoPlayer.onVideoResume();
        }
        super.onResume();
    }

    private String url2 = "https://media.example/new_media/video/f8dfe3ff-6543-4039-8fb2-08c7acb33bc9.mp4";
    private String url1 = "https://media.example/live/jz-cctv-1/live.m3u8";

    private void initView(String url1) {
        // Set through the factory before setUp and startPlayLogic, so the player set up here plays
        // through the Exo2 manager.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.videoPlayerTest);

        // The title passed is empty, and the title view is hidden just after anyway.
        videoPlayer.setUp(url1, true, "");
        //隐藏标题
        videoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The full-screen button listener uses this OrientationUtils; the field keeps it for onDestroy.
        final OrientationUtils orientationUtils = new OrientationUtils(this, videoPlayer);
        mOrientationUtils = orientationUtils;

        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        // Playback starts right away from onCreate, independent of the VideoView.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        // Remembers whether onResume should resume the VideoView.
        if (mVideoView.isPlaying()) {
            continuePlay = true;
            mVideoView.pause();
        } else {
            continuePlay = false;
        }
        // The position is read in milliseconds and divided by 1000 into whole seconds; for
        // example, 75500 gives 75. Both callbacks only log the result.
        if (!TextUtils.isEmpty(channel_id)) {
            LogUtil.v("观看记录success:=" + videoPlayer.getCurrentPositionWhenPlaying() / 1000);
            Function.addCctvRecord(channel_id, videoPlayer.getCurrentPositionWhenPlaying() / 1000, new Function.CallBack() {
                @Override
                public void success(String result) {
                    LogUtil.v("观看记录success:" + result);
                }

                @Override
                public void error(String result) {
                    LogUtil.v("观看记录error:" + result);
                }
            });
        }
        // The GSY player is paused only after its position has been read for the record.
        if (null != videoPlayer) {
            videoPlayer.onVideoPause();
        }
        super.onPause();
    }

    private String channel_id;


    @Override
    protected void onDestroy() {

        // Releases the VideoView, detaches the orientation listener kept from initView, then has
        // GSYVideoManager release all videos.
        mVideoView.release(true);
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
