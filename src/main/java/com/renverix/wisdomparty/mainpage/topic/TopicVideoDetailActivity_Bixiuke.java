/*
 * Plays the episodes of one video series on a single screen. A worker thread fetches the series by
 * the "id" intent extra, and the main-thread handler fills the episode list and starts the first
 * episode in the GSY player; getContentAll then loads the series' like, favorite and share counts.
 * Tapping another episode while the list is expanded runs initView again with that episode's URL.
 * Like, share and favorite go to the login screen for guests, and each success reloads the counts.
 * An optional vote block checks and casts a vote keyed on the device IMEI, and the three worker
 * threads started here report back to the handler by message code: 1001 for the series, 1003 for
 * vote state, 1004 for the vote result.
 */
package com.renverix.wisdomparty.mainpage.topic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.Function;
import com.js.util.LogUtil;
import com.js.util.OkHttp;
import com.js.util.SystemUtil;
import com.js.util.VoteSecurityUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.ProgramviewsBean;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.share.ShareUtil;
import com.renverix.wisdomparty.ui.ResultBaseBean;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放-专题
 */
public class TopicVideoDetailActivity_Bixiuke extends BaseActivity implements View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    private MediaController mediaController;
    /**
     * Vitamio view that setVideoUrl plays into and that onPause and onResume pause and resume;
     * episode playback itself goes through videoPlayer.
     */
    private VideoView mVideoView;

    /**
     * Frame that hosts the player. Its height is kept at 9/16 of the screen width in portrait and
     * set to MATCH_PARENT in full screen.
     */
    private FrameLayout container;
    private ListView mLvVideoF;
    /**
     * Episodes parsed from the series response, in server order. Index 0 is the default episode,
     * and list-view positions index into it after the header count is subtracted.
     */
    private List<ProgramBean> listVideo;
    private TopicVideoListAdapter mAdapter;
    private Uri uri;
    private TextView mTvLookMore;
    private TextView mVideoName;
    private TextView mTvVideoDiscribe;
    private TextView mTvNumVideo;
    private boolean isShowDiscrib;
    /**
     * Everything below the player; hidden together with mTitle while in full screen.
     */
    private LinearLayout mOtherView;
    private ImageView mIvShowMore;
    private View mTitle;
    /**
     * True while fullScreenVideo has put the player in full screen; the tv_return case reads it.
     */
    private boolean isWholeScreen = false;
    public ImageButton mBtnLeft;
    public ImageButton mRightButton;

    private LinearLayout ll_dianzan;
    private LinearLayout ll_fenxiang;
    private LinearLayout ll_soucang;
    private ImageView iv_dianzan;
    private ImageView iv_fenxiang;
    private ImageView iv_soucang;

    private TextView tv_dianzan;
    private TextView tv_fenxiang;
    private TextView tv_soucang;

    /**
     * Id of the episode now playing. initView sets it to the first episode, the item-click handler
     * overwrites it, and it is sent with favorites and study records.
     */
    private String mProgramId;
    /**
     * Series id (entity_id) from the 1001 response. It stays null until that response is parsed,
     * so the count, like, share and study-record calls depend on the series having loaded.
     */
    private String mProgramSetId;

    /**
     * One back press in landscape only switches the request to portrait, so it leaves full screen,
     * and a second press closes the screen. Any other requested orientation falls through to
     * normal back handling.
     */
    @Override
    public void onBackPressed() {
        //判断当前的手机屏幕状态，是横屏or 竖屏
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏时直接设置成竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds an intent for TopicVideoDetailActivity carrying the id and voteModel=false. In this
     * class's onCreate, a false voteModel hides the vote block and skips the vote-state request.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, TopicVideoDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("voteModel", false);
        context.startActivity(starter);
    }

    /**
     * Same as start but with voteModel set to true, which in this class's onCreate shows the vote
     * block and fetches the current vote state.
     */
    public static void startWithVoteModel(Context context, String id) {
        Intent starter = new Intent(context, TopicVideoDetailActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("voteModel", true);
        context.startActivity(starter);
    }


    public String imgUrl = "";
    /**
     * Series title and description from the 1001 response. They fill the header and serve as the
     * share title and text.
     */
    private String name = "";
    private String discribe = "";
    StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils mOrientationUtils;
    /**
     * Set in onPause only when the Vitamio view was playing, so onResume resumes it only in that
     * case.
     */
    private boolean continuePlay = false;
    /**
     * Wires the header, footer and title views. It reads the id extra, starts the series request
     * on a worker thread and, in vote mode, starts a second thread for the vote state. No episode
     * plays until message 1001 has been parsed by the handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(getApplicationContext());
        setContentView(R.layout.activity_topic_video_detail);

        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("视频播放");
        findViewById(R.id.title_right).setVisibility(View.GONE);
        mRightButton = (ImageButton) findViewById(R.id.ibtn_video_detial_download);
        mRightButton.setVisibility(View.GONE);
        container = (FrameLayout)findViewById(R.id.container);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
        // Keeps the player at 16:9 of the screen width. For example, a width of 1080 px gives
        // (1080*9)/16 = 607 px after integer division.
        params.height = (width * 9) / 16;
        container.setLayoutParams(params);
        mVideoView = (VideoView) findViewById(R.id.buffer);
        findViewById(R.id.tv_whole_screen).setOnClickListener(this);
        mTitle = findViewById(R.id.title_view);
        mOtherView = (LinearLayout) findViewById(R.id.other_view);
        // The title, description, action buttons and vote block live in a list header, so they
        // scroll together with the episode rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_topic_video_detail_list, null);
        mVideoName = (TextView) headerView.findViewById(R.id.tv_title_video);
        mIvShowMore = (ImageView) headerView.findViewById(R.id.iv_show_more);
        mIvShowMore.setOnClickListener(this);
        mTvVideoDiscribe = (TextView) headerView.findViewById(R.id.tv_video_discribe);
        LinearLayout ll_xinzeng = (LinearLayout) headerView.findViewById(R.id.ll_xinzeng);
        ll_xinzeng.setVisibility(View.GONE);

        ll_dianzan = (LinearLayout) headerView.findViewById(R.id.ll_dianzan);
        ll_fenxiang = (LinearLayout) headerView.findViewById(R.id.ll_fenxiang);
        ll_soucang = (LinearLayout) headerView.findViewById(R.id.ll_soucang);
        ll_dianzan.setOnClickListener(this);
        ll_fenxiang.setOnClickListener(this);
        ll_soucang.setOnClickListener(this);
        iv_dianzan = (ImageView) headerView.findViewById(R.id.iv_dianzan);
        iv_fenxiang = (ImageView) headerView.findViewById(R.id.iv_fenxiang);
        iv_soucang = (ImageView) headerView.findViewById(R.id.iv_soucang);

        tv_dianzan = (TextView) headerView.findViewById(R.id.tv_dianzan);
        tv_fenxiang = (TextView) headerView.findViewById(R.id.tv_fenxiang);
        tv_soucang = (TextView) headerView.findViewById(R.id.tv_soucang);

        mVoteModel = headerView.findViewById(R.id.vote_model);
        mBtnVote = (Button) headerView.findViewById(R.id.btn_vote);
        mTvVoteCount = (TextView) headerView.findViewById(R.id.tv_vote_count);
        mTvNumVideo = (TextView) headerView.findViewById(R.id.tv_num_video);
        mBtnVote.setOnClickListener(this);
        // The footer holds the expand/collapse toggle for the episode list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_topic_video_detail_list, null);
        mTvLookMore = (TextView) footerView.findViewById(R.id.tv_look_more);
        mTvLookMore.setOnClickListener(this);
        mLvVideoF = (ListView) findViewById(R.id.lv_video_fragment);
        mLvVideoF.addHeaderView(headerView);
        mLvVideoF.addFooterView(footerView);
        listVideo = new ArrayList<>();
        mAdapter = new TopicVideoListAdapter(this,listVideo);
        mLvVideoF.setAdapter(mAdapter);
        // Switches episodes on a row tap. Taps on the header or footer are filtered out first.
        mLvVideoF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so subtracting the header count maps them onto
                // listVideo indexes. The header then gives a negative value and the footer gives
                // one past the end, and both are ignored.
                position -= mLvVideoF.getHeaderViewsCount();
                if (position < 0 || position >= listVideo.size()) {
                    return;
                }
                // Episodes switch only while the list is expanded and only for a different row, so
                // tapping the playing row does not restart it.
                if (mAdapter.isExpand() && position != mAdapter.getSelectedPosition()) {
                    initView(listVideo.get(position).getPlay_url());
                    // Assigned after initView because initView resets mProgramId to the first
                    // episode; this line makes the tapped episode win.
                    mProgramId = listVideo.get(position).getProgram_id();
                    mAdapter.setSelectedPosition(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Without the extra, id stays the empty string and the series request is sent with it.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        // The series request runs on a worker thread because postSync blocks. The raw response
        // goes to the handler as message 1001, to be parsed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://api.videoportal.example/api_node/Mobile/Program/pinfo";
                    String response = OkHttp.postSync(url, "program_id", id);
                    handler.sendMessage(handler.obtainMessage(1001, response));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Toasts must be shown on the main thread, so the failure message is posted
                    // through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "视频加载失败，请检查网络。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
        // voteModel defaults to false, so the vote block is hidden unless the extra says
        // otherwise.
        mShowVoteModel = getIntent().getBooleanExtra("voteModel", false);
        if (!mShowVoteModel) {
            mVoteModel.setVisibility(View.GONE);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = "https://api.videoportal.example/api/isVote";
                        StringBuilder sb = new StringBuilder(url);
                        String sn = SystemUtil.getIMEI(TopicVideoDetailActivity_Bixiuke.this);
                        // The check value is VoteSecurityUtils.cidToMD5 of id followed by sn. For
                        // example, id "12" and sn "abc" hash the string "12abc". The vote click
                        // builds the same pair.
                        String ck = VoteSecurityUtils.cidToMD5(id + sn);
                        sb.append("?sid=").append(id).append("&sn=").append(sn).append("&ck=").append(ck);
                        String result = OkHttp.getSync(sb.toString());
                        // Message 1003 carries the vote state. Failures are only logged, leaving
                        // the block as the layout inflated it.
                        handler.sendMessage(handler.obtainMessage(1003, result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * Latest counts and flags for the series from getContentAll. It is null until the first
     * successful load, and the like and favorite buttons do nothing while it is null.
     */
    ProgramviewsBean programviewsBean = null;
    /**
     * Fetches the series' like, favorite and share counts plus this user's star and favorite
     * flags, keyed on mProgramSetId. It writes them into the three count labels and two icons and
     * stores them in programviewsBean, which onClick reads to choose between adding and removing.
     */
    private void  getContentAll()
    {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        requestParams.add("program_set_id", mProgramSetId);

        LogUtil.v("查看 program_set_id=" + mProgramSetId);

        // The ut token is added only when a saved user exists, so guests still receive counts.
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        if(mUserInfo!=null)
        {
            requestParams.add("ut", mUserInfo.getData().getUt());
        }

        OkhttpUtils2.getAsync("https://api.videoportal.example/djapi/getProgramviewsDataInfo", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    LogUtil.v("查看" + response);

                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    // Only the code "ok" updates the views. Any other code, a parse error (caught
                    // below) or a network failure leaves the previous counts on screen.
                    if (result.getCode().equals("ok")) {
                         programviewsBean = GsonUtils.getBean(GsonUtils.getJson(result.getData()), ProgramviewsBean.class);

                        if (programviewsBean != null) {

                            tv_dianzan.setText(programviewsBean.getStar_num() + "");
                            tv_soucang.setText(programviewsBean.getFavorite_num() + "");
                            tv_fenxiang.setText(programviewsBean.getShare_num() + "");

                            // A flag of 1 shows the highlighted icon and any other value the plain
                            // one. onClick checks the same flags against 0 to pick add or remove.
                            if (1 == programviewsBean.getIs_favorite()) {
                                iv_soucang.setBackgroundResource(R.mipmap.maincellfavoriteclick);
                            } else {
                                iv_soucang.setBackgroundResource(R.mipmap.maincellfavorite);
                            }

                            if (1 == programviewsBean.getIs_star()) {
                                iv_dianzan.setBackgroundResource(R.mipmap.maincelldingclick);
                            } else {
                                iv_dianzan.setBackgroundResource(R.mipmap.maincellding);
                            }
                        }
                    }
                    } catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            @Override
            public void onFailure(Request request, IOException e) {

            }
        });


    }

    /**
     * Points the GSY player at one episode URL and starts it, rebinding the fullscreen button to a
     * fresh OrientationUtils each time. Runs for the first episode from message 1001 and again on
     * every episode switch.
     */
    private void initView(String url1) {
        Log.i("test", "url1=:" + url1);
        videoPlayer = (StandardGSYVideoPlayer)findViewById(R.id.videoPlayerTest);
        // The title is left empty because the title view is hidden on the next line.
        videoPlayer.setUp(url1,true,"");

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Only one OrientationUtils is kept: the previous one's listener is released before a new
        // one is bound, since initView runs again on every switch.
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
        final OrientationUtils orientationUtils = new OrientationUtils(this, videoPlayer);
        mOrientationUtils = orientationUtils;
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's own fullscreen button rotates through OrientationUtils, separately
                // from the tv_whole_screen toggle in onClick.
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.startPlayLogic();
        // Counts are reloaded on each episode start, though the request is keyed on the series id,
        // not the episode.
        getContentAll();
        // Resets mProgramId to the first episode; the item-click handler overwrites it right after
        // this returns.
        mProgramId = listVideo.get(0).getProgram_id();
    }


    /**
     * Resumes the Vitamio view only if onPause found it playing, then resumes the GSY player once
     * it exists.
     */
    @Override
    protected void onResume() {
        if (continuePlay) {
            mVideoView.resume();
        }
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Remembers whether the Vitamio view was playing so that onResume restores only what was
        // running.
        if (mVideoView.isPlaying()) {
            continuePlay = true;
            mVideoView.pause();
        } else {
            continuePlay = false;
        }
        // Both ids are non-empty only after the series has loaded and initView has run, which is
        // also when videoPlayer is assigned. The position is sent in whole seconds; for example,
        // 125400 ms becomes 125.
        if (!TextUtils.isEmpty(mProgramId) && !TextUtils.isEmpty(mProgramSetId)) {
            Function.addStudyRecord(mProgramSetId, mProgramId, videoPlayer.getCurrentPositionWhenPlaying()/1000,new Function.CallBack(){

                @Override
                public void success(String message) {
                    LogUtil.v("观看记录success:" + message);

                }

                @Override
                public void error(String message) {

                    LogUtil.v("观看记录error:" + message);
                }
            });
        }
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        super.onPause();
    }

    /**
     * Releases the orientation listener, the Vitamio view and all GSY players before the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
        mVideoView.release(true);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * 播放流
     */
    public void setVideoUrl(String url) {
        // Rewrites the host through getRealUrl before handing the URI to the Vitamio view and
        // starting it.
        Uri uri = Uri.parse(getRealUrl(url));
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    /**
     * Swaps the media host name for a fixed address. String.replace changes every occurrence, and
     * URLs without that host come back unchanged.
     */
    public String getRealUrl(String str) {
        String url = str;
        Log.i("test", str);
        url = url.replace("media.videoportal.example", "203.0.113.7");
        Log.i("test", str);
        return url;
    }

    /**
     * Dispatches the header buttons, the full-screen toggle, the expand footer and the return
     * button. Like, share and favorite all send the saved user's ut token.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vote:
                // Disabling the button first stops a second tap from sending another vote while
                // one is in flight. An exception re-enables it, and message 1004 decides its state
                // when a reply arrives.
                if (mShowVoteModel) {
                    mBtnVote.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String voteUrl = "https://api.videoportal.example/api/voteApp";
                                String sn = SystemUtil.getIMEI(TopicVideoDetailActivity_Bixiuke.this);
                                String ck = VoteSecurityUtils.cidToMD5(id + sn);
                                final FormBody.Builder builder = new FormBody.Builder();
                                RequestBody formBody = builder.add("sid", id).add("sn", sn)
                                        .add("ck", ck).build();
                                String responseResult = OkHttp.postSync(formBody, voteUrl);
                                handler.sendMessage(handler.obtainMessage(1004, responseResult));
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBtnVote.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
            case R.id.ll_dianzan:

                // Guests are sent to LoginActivity instead, since the requests below need the
                // saved user's token.
                if (MyApplication.getInstance().getBoolean("isLogin")) {
                    // Without loaded counts it is unknown whether to add or remove, so the tap is
                    // ignored.
                    if (programviewsBean == null) {
                        break;
                    }
                    // is_star 0 sends a like through seriesStar, and any other value removes it
                    // through removeStar. On success getContentAll refreshes the count and icon,
                    // which also flips the choice for the next tap.
                    if (programviewsBean.getIs_star() == 0) {
                        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();

                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));

                        requestParams.add("program_set_id", mProgramSetId);
                        requestParams.add("ut", mUserInfo.getData().getUt());

                        OkhttpUtils2.getAsync("https://api.videoportal.example/djapi/seriesStar", requestParams, new OkhttpUtils2.ResultCallback() {
                            @Override
                            public void onResponse(String response) {
                                LogUtil.v("查看" + response);

                                try {
                                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                    if (result.getCode().equals("ok")) {
                                        Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                        getContentAll();
                                    } else {
                                        Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "点赞失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        requestParams.add("program_set_id", mProgramSetId);
                        requestParams.add("ut", mUserInfo.getData().getUt());

                        OkhttpUtils2.getAsync("https://api.videoportal.example/djapi/removeStar", requestParams, new OkhttpUtils2.ResultCallback() {
                            @Override
                            public void onResponse(String response) {
                                LogUtil.v("查看" + response);
                                try {
                                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                    if (result.getCode().equals("ok")) {
                                        Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消成功", Toast.LENGTH_SHORT).show();
                                        getContentAll();
                                    } else {
                                        Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(TopicVideoDetailActivity_Bixiuke.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_fenxiang:
                if (MyApplication.getInstance().getBoolean("isLogin")) {
                    // The share link is built from the series id, with the series name and
                    // description as title and text.
                    ShareUtil.showShare(this, "http://www.videoportal.example/fenxiang.html?id=" + mProgramSetId, name, discribe, new ShareUtil.ResultCallback() {
                        @Override
                        public void onResponse(String t) {
                            //分享记录
                            OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                            // Once the share completes, it is recorded for this series with type
                            // video, and an ok reply reloads the counts so the share number
                            // updates.
                            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                            requestParams.add("resources_id", mProgramSetId);
                            requestParams.add("type", "video");
                            requestParams.add("ut", mUserInfo.getData().getUt());

                            OkhttpUtils2.postAsync("https://api.videoportal.example/djapi/share", requestParams, new OkhttpUtils2.ResultCallback() {
                                @Override
                                public void onResponse(String response) {
                                    LogUtil.v("查看" + response);

                                    try {
                                        ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                        if (result.getCode().equals("ok")) {
                                            getContentAll();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Request request, IOException e) {

                                }
                            });

                        }

                        @Override
                        public void onFailure(String t) {

                        }
                    });
                } else {
                    Intent intent = new Intent(TopicVideoDetailActivity_Bixiuke.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_soucang:

                if (MyApplication.getInstance().getBoolean("isLogin")) {
                if (programviewsBean == null) {
                    break;
                }
                // Favorite mirrors the like toggle, but both the add and the remove request also
                // send the playing episode id, with play_time fixed at "0" and reoprttype "2".
                if (programviewsBean.getIs_favorite() == 0) {
                    OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();

                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));

                    requestParams.add("program_set_id", mProgramSetId);
                    requestParams.add("ut", mUserInfo.getData().getUt());
                    requestParams.add("program_id", mProgramId);
                    requestParams.add("play_time", "0");
                    requestParams.add("reoprttype", "2");


                    OkhttpUtils2.getAsync("https://api.videoportal.example/djapi/favorite", requestParams, new OkhttpUtils2.ResultCallback() {
                        @Override
                        public void onResponse(String response) {
                            LogUtil.v("查看" + response);

                            try {
                                ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                if (result.getCode().equals("ok")) {
                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    getContentAll();
                                } else {
                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {

                            Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();

                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));

                    requestParams.add("program_set_id", mProgramSetId);
                    requestParams.add("ut", mUserInfo.getData().getUt());
                    requestParams.add("program_id", mProgramId);
                    requestParams.add("play_time", "0");
                    requestParams.add("reoprttype", "2");


                    OkhttpUtils2.getAsync("https://api.videoportal.example/djapi/removeFavorite", requestParams, new OkhttpUtils2.ResultCallback() {
                        @Override
                        public void onResponse(String response) {
                            LogUtil.v("查看" + response);

                            try {
                                ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                if (result.getCode().equals("ok")) {

                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消成功", Toast.LENGTH_SHORT).show();
                                    getContentAll();
                                } else {
                                    Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Request request, IOException e) {

                            Toast.makeText(TopicVideoDetailActivity_Bixiuke.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }


                    });
                }
                } else {
                    Intent intent = new Intent(TopicVideoDetailActivity_Bixiuke.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_whole_screen:
                // Toggles only when the requested orientation is exactly landscape or portrait;
                // any other value, such as unspecified, is left unchanged.
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.tv_look_more:
                // toggleExpand flips the adapter between collapsed and expanded and returns the
                // label for the new state. Episode rows respond to taps only while expanded.
                String text = mAdapter.toggleExpand();
                mTvLookMore.setText(text);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_return:
                // In full screen, return goes back to portrait instead of closing the screen.
                if (isWholeScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Runs when the activity handles orientation changes itself. Landscape hides the title and
     * lower views and sets the window to full screen; portrait restores the 16:9 layout. Each
     * branch clears one window flag and adds the other, so the two are never left set together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            getResources();
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                fullScreenVideo(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                fullScreenVideo(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lays out the screen for one mode and records it in isWholeScreen. Normal mode shows the
     * title and lower views and sizes the container to 16:9 of the current width; full-screen mode
     * hides them and stretches the container and the Vitamio view.
     */
    public void fullScreenVideo(boolean fullScreen) {
        if (!fullScreen) {
            isWholeScreen = false;
            mTitle.setVisibility(View.VISIBLE);
            mOtherView.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
            // Uses the width after rotation; for example, 720 px gives a height of 405 px.
            params.height = (width * 9) / 16;
            params.width = width;
            container.setLayoutParams(params);
        } else {
            isWholeScreen = true;
            mTitle.setVisibility(View.GONE);
            mOtherView.setVisibility(View.GONE);
            // The container stays visible while its siblings are hidden, so it can fill the
            // screen.
            container.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Log.i("test",width +"  "+ height);
            container.setLayoutParams(params);

            ViewGroup.LayoutParams mVideoViewLayoutParams = mVideoView.getLayoutParams();
            // The Vitamio view fills the height and takes its own width.
            mVideoViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoView.setLayoutParams(mVideoViewLayoutParams);
            mVideoView.invalidate();
            container.invalidate();
        }
    }

    /**
     * Returning false leaves every info event to the player's default handling.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    /**
     * Vote count shown in the vote block. Message 1003 sets it from the server, and a successful
     * vote raises it by one locally.
     */
    private int voteCount;
    /**
     * With visibility false the block is hidden. Otherwise, state true means this device has
     * voted, so the button is disabled and reads 已投票, while false enables it as 投票; the label then
     * shows voteCount, e.g. 当前票数：5票.
     */
    private void refreshVoteModel(boolean state, boolean visibility) {
        if (visibility) {
            mVoteModel.setVisibility(View.VISIBLE);
            if (state) {
                mBtnVote.setEnabled(false);
                mBtnVote.setText("已投票");
            } else {
                mBtnVote.setEnabled(true);
                mBtnVote.setText("投票");
            }
            mTvVoteCount.setText("当前票数：" + voteCount + "票");
        } else {
            mVoteModel.setVisibility(View.GONE);
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs on the main thread and may
     * update views. It is where the worker threads' results become UI, and messages with a null
     * payload are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg.obj) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    String response = (String) msg.obj;
                    Log.i("test", "response:" + response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String codeMsg = jsonResponse.getString("code");
                        // A code of "error" stops with a toast. A response missing code, data or
                        // any listed field throws JSONException and is only logged, so the list
                        // stays empty.
                        if ("error".equals(codeMsg)) {
                            Toast.makeText(getBaseContext(), "视频地址有误，请联系管理员。", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        JSONObject json = jsonResponse.getJSONObject("data");
                        mProgramSetId = json.getString("entity_id");
                        imgUrl = "";
                        name = json.getString("title");
                        discribe = json.getString("description");
                        JSONArray jsonArray = json.getJSONArray("program");
                        for (int i = 0;  i < jsonArray.length(); i++) {
                            ProgramBean programBean = new ProgramBean();
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            LogUtil.v("查看 getPlay_url=" + object.getString("play_url"));

                            programBean.setProgram_id(object.getString("program_id"));
                            programBean.setProgram_name(object.getString("program_name"));
                            programBean.setPlay_url(object.getString("play_url").replaceFirst("^http:", "https:").replace(".ts", ".mp4"));
                            programBean.setDown_url(object.getString("down_url").replaceFirst("^http:", "https:").replace(".ts", ".mp4"));
                            LogUtil.v("查看 getPlay_url=" + programBean.getPlay_url());
                            // Entries are appended to the list the adapter already holds, so
                            // notifyDataSetChanged below is enough to show them.
                            listVideo.add(programBean);
                        }
                        // With one episode or none there is nothing to expand, so the toggle is
                        // hidden.
                        if (listVideo.size() <= 1) {
                            mTvLookMore.setVisibility(View.GONE);
                        } else {
                            mTvLookMore.setVisibility(View.VISIBLE);
                        }
                        mTvNumVideo.setText("共" + listVideo.size() + "集");
                        mAdapter.notifyDataSetChanged();
                        mVideoName.setText(name);
                        mTvVideoDiscribe.setText("简介：" + discribe);

                        // Autoplays the first episode. An empty program array leaves the player
                        // unset and mProgramId null, which also keeps onPause from saving a
                        // record.
                        if (!listVideo.isEmpty()) {
                            initView(listVideo.get(0).getPlay_url());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004:
                    String resultVote = (String) msg.obj;
                    Log.i("test", "resultVoteState:" + resultVote);
                    try {
                        JSONObject jsonResultVote = new JSONObject(resultVote);
                        String resultCode = jsonResultVote.getString("result");
                        // Only result "1" counts as a vote. The count goes up by one locally
                        // instead of being fetched again, and the button switches to the voted
                        // state.
                        if ("1".equals(resultCode)) {
                            voteCount++;
                            refreshVoteModel(true, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable reply re-enables the button so the user can try again.
                        mBtnVote.setEnabled(true);
                    }
                    break;
                case 1003:
                    String resultVoteState = (String) msg.obj;
                    Log.i("test", "resultVoteState:" + resultVoteState);
                    try {
                        JSONObject jsonResultVote = new JSONObject(resultVoteState);
                        // Reads data.isVote and data.vote, then shows the block with that state
                        // and count.
                        JSONObject dataVoteState = jsonResultVote.getJSONObject("data");
                        boolean status = dataVoteState.getBoolean("isVote");
                        voteCount = dataVoteState.getInt("vote");
                        refreshVoteModel(status, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Series id from the intent, empty by default. It is sent as program_id in the series request
     * and as sid in the vote-state and vote requests.
     */
    private String id = "";
    private String url2 = "https://media.videoportal.example/new_media/video/f8dfe3ff-6543-4039-8fb2-08c7acb33bc9.mp4";
    private String url1 = "https://media.videoportal.example/live/jz-cctv-1/live.m3u8";
    /**
     * Set from the voteModel extra; the vote button's click does nothing while it is false.
     */
    private boolean mShowVoteModel;
    private View mVoteModel;
    private Button mBtnVote;
    private TextView mTvVoteCount;
}
