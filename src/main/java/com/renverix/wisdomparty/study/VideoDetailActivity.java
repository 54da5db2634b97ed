/*
 * Shows a course video page. A background thread posts the course id to a remote endpoint, and the
 * JSON reply reaches the main thread through a Handler. The Handler fills in the title, the
 * description and the episode list, then sets up the Vitamio VideoView with the first episode.
 * Tapping an episode row swaps the video source and starts it. The MediaController and the info
 * listener drive the loading spinner and a play button, so the first load ends paused until the
 * user taps play. Orientation is switched by the fullscreen controls and handled in
 * onConfigurationChanged, which resizes the player container through fullScreenVideo.
 */
package com.renverix.wisdomparty.study;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.js.util.OkHttp;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    public ImageButton mBtnLeft, mRightButton;
    private LinearLayout mOtherView;
    private View mTitle;
    private ProgressBar mPbLoading;
    private TextView mIvToPlay, mTvLookMore, mTvNumVideo, mTvVideoDiscribe, mTvReturn, mTvVideo1Name, mTvVideo2Name, mTvVideo3Name, mVideoName;
    private ImageView mIvShowMore;
    private ListView mLvVideoF;
    /**
     * Episodes parsed from the reply, in server order. Index 0 is the one loaded by initVideoView,
     * and list row positions map straight onto this list because strs is filled in the same loop.
     */
    private List<VideoCourse> listVideo = new ArrayList<>();
    /**
     * isVideoFirstPause is cleared after the first end of buffering, so the automatic pause
     * happens only once. isWholeScreen follows the last fullScreenVideo call.
     */
    private boolean isVideoFirstPause = true, isWholeScreen = false;
    private VideoView mVideoView;
    public String imgUrl = "";
    private String name = "", discribe = "";
    /**
     * Created during activity construction, so it handles messages on the main thread and can
     * touch views with the result posted from the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no response body there is nothing to parse, so no episodes are listed and no
            // video is set up.
            if (msg.obj == null) return;
            switch (msg.what) {
                case 1001://获取视频页列表
                    String result = (String) msg.obj;
                    Log.i("test", "response:" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject data = obj.getJSONObject("data");
                        imgUrl = "";
                        name = data.getString("title");
                        discribe = data.getString("description");
                        JSONArray arr = data.getJSONArray("program");
                        for (int i = 0; i < arr.length(); i++) {
                            VideoCourse vc = new VideoCourse();
                            JSONObject object = (JSONObject) arr.get(i);
                            // strs and listVideo grow together, one entry per program, so list row
                            // n plays listVideo.get(n).
                            strs.add(object.getString("program_name"));
                            vc.title = object.getString("program_name");
                            vc.url = object.getString("play_url");
                            vc.imgUrl = "";
                            listVideo.add(vc);
                        }
                        adapter.notifyDataSetChanged();
                        mVideoName.setText(name);
                        mTvVideoDiscribe.setText("简介：" + discribe);
                        // This must come after the loop because initVideoView reads
                        // listVideo.get(0), so it runs only when the "program" array is not
                        // empty.
                        if (!listVideo.isEmpty()) initVideoView();
                    } catch (JSONException e) {
                        // A missing key such as title or program stops parsing here. Episodes
                        // added before the failure stay in the lists, but the list is not
                        // refreshed and the player is not initialised.
                        e.printStackTrace();
                    }

                    break;
            }
        }

    };
    private MediaController mediaController;
    private FrameLayout container;
    private Uri uri;
    private long startTime;
    /**
     * Titles shown by the episode ListView. The ArrayAdapter wraps this same list, so changes must
     * happen on the main thread and be followed by notifyDataSetChanged.
     */
    private List<String> strs;
    private BaseAdapter adapter;
    private boolean isShowDiscrib;//视频简介是否显示更多信息
    /**
     * Course id from the intent extra "id". It stays empty when the extra is absent and is still
     * sent to the server.
     */
    private String id = "";
    private View.OnClickListener onScreenListener;


    @Override
    public void onBackPressed() {
        // In landscape the back key first returns to portrait instead of closing the page, the
        // same step the fullscreen toggle takes.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_detail_video);
        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.title_right).setVisibility(View.GONE);
        mRightButton = (ImageButton) findViewById(R.id.ibtn_video_detial_download);
        mRightButton.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("视频播放");
        listVideo.clear();

        mVideoName = (TextView) findViewById(R.id.tv_title_video);
        mVideoView = (VideoView) findViewById(R.id.buffer);
        container = (FrameLayout) findViewById(R.id.container);
        // The player box is sized to a 2:1 frame from the screen width: for example, 1080 px wide
        // gives a 540 px tall container. fullScreenVideo repeats this when leaving landscape.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) container.getLayoutParams(); //取控件container当前的布局参数
        linearParams.height = widthPixels / 2;// 控件的高为屏宽的1/2
        container.setLayoutParams(linearParams); //使设置好的布局参数应用到控件container
        mPbLoading = (ProgressBar) findViewById(R.id.probar);
        mOtherView = (LinearLayout) findViewById(R.id.other_view);
        mTitle = findViewById(R.id.title_view);
        mTvVideoDiscribe = (TextView) findViewById(R.id.tv_video_discribe);
        mTvReturn = (TextView) findViewById(R.id.tv_return);
        mIvToPlay = (TextView) findViewById(R.id.tv_play);
        mIvToPlay.setVisibility(View.GONE);
        mIvToPlay.setOnClickListener(this);
        mIvShowMore = (ImageView) findViewById(R.id.iv_show_more);
        mIvShowMore.setOnClickListener(this);
        findViewById(R.id.tv_whole_screen).setOnClickListener(this);
        mLvVideoF = (ListView) findViewById(R.id.lv_video_fragment);

        // strs must exist before the adapter below wraps it. The worker's reply is handled later
        // on the main thread.
        strs = new ArrayList<>();
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        // The request runs off the main thread because postSync waits for the reply, and the
        // result is handed back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String baseAPI = "https://api.partyedu.example/api_node/Mobile/Program/info";//视频

                String result = OkHttp.postSync(baseAPI, "entity_id", id);
                // 0x3E9 is 1001, the case the handler parses. obj carries the raw response string.
                handler.sendMessage(handler.obtainMessage(0x3E9, result));
            }
        }).start();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strs);
        mLvVideoF.setAdapter((ArrayAdapter<String>) adapter);
        mLvVideoF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with listVideo because both lists are filled in the same loop.
                VideoDetailActivity.this.setVideoUrl(listVideo.get(position).url);
            }
        });
        mTvLookMore = (TextView) findViewById(R.id.tv_look_more);
        mTvLookMore.setOnClickListener(this);

    }

    /**
     * Swaps the source and starts at once, reusing the controller and listeners set up in
     * initVideoView.
     */
    public void setVideoUrl(String url) {

        Uri uri = Uri.parse(getRealUrl(url));
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    /**
     * Returns the URL unchanged. Both setVideoUrl and initVideoView pass play URLs through here
     * before Uri.parse.
     */
    public String getRealUrl(String url) {
        return url;
    }

    /**
     * 初始化视频数据
     **/
    private void initVideoView() {
        //视频的主Url
        uri = Uri.parse(getRealUrl(listVideo.get(0).url));

        // Only sets the source here. start() is called later, when buffering ends (what 702
        // below).
        mVideoView.setVideoURI(uri);
        // Shared with the controller's fullscreen button. It flips only between the two fixed
        // orientations, and any other requested orientation is left unchanged.
        onScreenListener = new View.OnClickListener() {//设置全屏和正常屏幕
            @Override
            public void onClick(View v) {
                Log.i("test", "onClick");

                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }
        };
        // The controller gets container and two callbacks: the first hides the play button and the
        // spinner, the second is the orientation toggle.
        mediaController = new MediaController(this, true, container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvToPlay.setVisibility(View.GONE);
                mPbLoading.setVisibility(View.GONE);

            }
        }, onScreenListener);

        mVideoView.setMediaController(mediaController);
        mVideoView.requestFocus();
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnBufferingUpdateListener(this);

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                switch (what) {
                    case 701://缓冲开始

                        mIvToPlay.setVisibility(View.GONE);
                        mediaController.setVisibility(View.GONE);
                        // Pauses during a stall so playback does not run on while the spinner
                        // shows. Case 702 starts it again.
                        if (mVideoView.isPlaying()) mVideoView.pause();
                        mPbLoading.setVisibility(View.VISIBLE);
                        break;
                    case 702://缓冲结束
                        mVideoView.start();
                        mIvToPlay.setVisibility(View.GONE);
                        // On the very first end of buffering, playback is toggled back to paused
                        // and the play button is shown, so the video waits for a tap. Later ends
                        // of buffering resume straight away.
                        if (isVideoFirstPause) {
                            Log.i("test", "mediaController.doPauseResume()");
                            mediaController.doPauseResume();
                            isVideoFirstPause = false;
                            mIvToPlay.setVisibility(View.VISIBLE);
                        }
                        mPbLoading.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });

        //这里写缓冲提示
        mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {


            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                Log.i("test", "onPrepared");
                // Sets normal speed, then shows the play button and hides the spinner once the
                // source is ready.
                mediaPlayer.setPlaybackSpeed(1f);
                mIvToPlay.setVisibility(View.VISIBLE);
                mPbLoading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return:
                // isWholeScreen, kept by fullScreenVideo, decides whether this leaves fullscreen
                // or closes the page.
                if (isWholeScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else finish();

                break;
            case R.id.tv_whole_screen:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
                break;

            case R.id.tv_play:
                // The visibility check stops a tap on a hidden button from toggling playback.
                // Hiding the button and calling doPauseResume resumes from the first-load pause.
                if (mIvToPlay.getVisibility() == View.VISIBLE) {
                    mIvToPlay.setVisibility(View.GONE);
                    mediaController.doPauseResume();
                }
                break;
            case R.id.tv_look_more:
                // Rebuilds the titles from listVideo. The handler already added the same titles,
                // so the list keeps the same entries in the same order.
                strs.clear();
                for (VideoCourse vc : listVideo) strs.add(vc.title);
                adapter.notifyDataSetChanged();

                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        // Landscape calls fullScreenVideo(true) and portrait calls it with false. The window flags
        // then hide or restore the status bar to match.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                fullScreenVideo(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
                //实现全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                fullScreenVideo(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
                //退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 全屏显示视频
     *
     * @param fullscreen 是否全屏
     */
    public void fullScreenVideo(boolean fullscreen) {
        // Portrait restores the title bar and the info area and rebuilds the 2:1 box from the
        // current width: for example, 720 px wide gives 720 x 360.
        if (!fullscreen) {
            isWholeScreen = false;
            mTitle.setVisibility(View.VISIBLE);
            mOtherView.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) container.getLayoutParams(); //取控件container当前的布局参数
            linearParams.height = widthPixels / 2;// 控件的高为屏宽的1/2
            linearParams.width = widthPixels;
            container.setLayoutParams(linearParams); //使设置好的布局参数应用到控件container
        } else {
            // Landscape hides the other views and makes both the container and the VideoView fill
            // their parent, so the video takes the whole window.
            isWholeScreen = true;
            mTitle.setVisibility(View.GONE);
            mOtherView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) container.getLayoutParams(); //取控件container当前的布局参数
            linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            Log.i("test", widthPixels + "  " + heightPixels);
            container.setLayoutParams(linearParams); //使设置好的布局参数应用到控件container
            ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(params);
            mVideoView.invalidate();
            container.invalidate();
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Activity-level listener methods: the info callback reports the event as not handled, and
        // buffering updates are ignored.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
