/*
 * Plays a live stream with TXLivePlayer and reports the viewer's link-mic status for the stored
 * meeting id over MQTT. onCreate reads the url, title and apply flag from the intent, configures
 * the player, and registers a broadcast receiver and a meeting-status listener. onStart starts
 * playback and onStop stops it, so play restarts each time the activity comes back. Player events,
 * broadcasts, the apply button and a delayed handler message all lead into sendOnlineMsg. Status 2
 * there also clears the stored meeting id before the activity finishes or moves to a meeting. The
 * field statue keeps the last status so that it can be sent again on request.
 */
package com.selmenix.longshinelib.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.R;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.listener.MeetingStatueListener;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.mqtt.MQTTImpl;
import com.selmenix.longshinelib.protobuf.MsgProtoSendImpl;
import com.selmenix.longshinelib.utils.MeetingFlag;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 观看直播
 */
public class LiveActivity extends Activity implements ITXLivePlayListener {

    private String path;
    private String title;
    /**
     * When true the apply-to-join button is shown; it comes from the isApplyShow extra and
     * defaults to false.
     */
    private boolean isApplyShow;

    /**
     * Default for the TYPE extra; checkPlayUrl accepts a URL only when mActivityType equals this
     * value.
     */
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;

    private static final String TAG = LiveActivity.class.getSimpleName() + ":";
    /**
     * Upper and lower bounds passed to the player's automatic cache-time adjustment in
     * setContentView.
     */
    private static final float CACHE_TIME_SMOOTH = 5;
    private static final float CACHE_TIME_FAST = 1;
    /**
     * Message code used only for the delayed meeting-end exit that is posted to errorHandle and
     * removed in onDestroy.
     */
    private static final int MEETING_END = 0xF7;
    private static final int RECEIVER_NOT_EXPORTED = 0x4; // Context.RECEIVER_NOT_EXPORTED
    /**
     * API level from which registerReceiver is called with the RECEIVER_NOT_EXPORTED flag.
     */
    private static final int SDK_TIRAMISU = 33;
    private TXCloudVideoView mPlayerView;


    /**
     * 直播
     */
    private TXLivePlayer mLivePlayer = null; //腾讯播放器
    private TXLivePlayConfig mPlayConfig; //配置
    private int mCurrentRenderMode; //渲染模式
    private int mCurrentRenderRotation; //旋转角度

    private int mActivityType;
    private int mPlayType;


    //申请连麦
    private Timer mApplySpeakTimer;
    /**
     * True from an apply tap until the 30000 ms timer resets it; it blocks repeated requests in
     * that window.
     */
    private boolean applyJoinFlag;
    private RelativeLayout container;
    /**
     * Loading image laid over the container in onCreate and removed when event 2003 arrives.
     */
    private ImageView imageView;
    private Button applyButton;

    /**
     * Prevents a second registration, and keeps onDestroy from unregistering a receiver that was
     * never registered, for example after onCreate returned early on an empty url.
     */
    private boolean isBroadcastRegister;
    /**
     * Last status sent by sendOnlineMsg: 1 after event 2003, 2 on every exit path, 0 before
     * either. It is sent again on the query and MQTT reconnect broadcasts.
     */
    private int statue;
    private boolean isLiveClose = false;
    private int REPLAY_INIT_COUNT = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentRenderMode = 0;
        mCurrentRenderRotation = 0;
        // Without a TYPE extra this is ACTIVITY_TYPE_LIVE_PLAY; any other value makes checkPlayUrl
        // reject every URL.
        mActivityType = getIntent().getIntExtra("TYPE", ACTIVITY_TYPE_LIVE_PLAY); //活动类型


        mPlayConfig = new TXLivePlayConfig();

        // Must run before the findViewById calls below because it sets the layout, and it needs
        // the mPlayConfig created just above.
        setContentView();
        isApplyShow = getIntent().getBooleanExtra("isApplyShow", false);
        path = getIntent().getStringExtra("url");
        Logger.e("path "+ path);
        title = getIntent().getStringExtra("liveTitle");
        Button goout = (Button) findViewById(R.id.go_out);
        goout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For SDK_TYPE 111 the exit button is hidden, so back is the only way out.
        if (SelmenixLibSDK.SDK_TYPE == 111) {
            goout.setVisibility(View.GONE);
        }
        container = (RelativeLayout) findViewById(R.id.framelayout_container);
        // The loading image is 200 pixels wide for SDK_TYPE 333 and wraps its content otherwise;
        // in both cases it is centered in the container.
        int width = SelmenixLibSDK.SDK_TYPE == 333
                ? 200 : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.live_loading);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);


        // An empty url finishes the activity here, before the receiver and listener are
        // registered. Android then skips onStart, so playback never begins, and goes on to
        // onDestroy.
        if (TextUtils.isEmpty(path)) {
            MyToast.showToast(LiveActivity.this, "直播地址错误");
            finish();
            return;
        }
        registerReceiver();

        initView();
        //接收会议状态
        SelmenixLibSDK.getInstance().setMeetingStatueListener(new MeetingStatueListener() {
            @Override
            public void onMeetingStatue(int meetingId, int type) {
                //结束会议
                if (MeetingHelper.getMeetingId(LiveActivity.this) == meetingId && type == 2) {
                    MyToast.showLongToast(LiveActivity.this, "当前会议已结束，您即将退出！");
                    errorHandle.sendEmptyMessageDelayed(MEETING_END, 20000);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so playback resumes after onStop has stopped it.
        startPlay(); //开始播放
    }

    /**
     * Inflates the layout, creates the player only once, applies render settings and the base
     * network config, and keeps the screen on while this window is shown.
     */
    private void setContentView() {

        setContentView(R.layout.activity_live);  //播放直播容器
        if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(this);
        }
        // 设置视频显示层
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);

        //  是否显示日志
        mPlayerView.showLog(false);

        //渲染模式
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);

        //网络配置
        mPlayConfig.setAutoAdjustCacheTime(true); // 自动调整缓冲时间
        mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH); //  最大自动调整时间
        mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST); //  最小自动调整时间
        mPlayConfig.setConnectRetryCount(1000); // 重连次数
        mLivePlayer.setConfig(mPlayConfig); // 配置生效

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
    }

    //开始播放
    private boolean startPlay() {
        // checkPlayUrl also sets mPlayType, which the startPlay call below reads, so the check
        // must come first.
        if (!checkPlayUrl(path)) {
            return false;
        }
        // 设置播放器视图
        mLivePlayer.setPlayerView(mPlayerView);
        // Sends onPlayEvent and onNetStatus to this activity; stopPlay clears the listener again.
        mLivePlayer.setPlayListener(this);

        // 开启硬件解码
        mLivePlayer.enableHardwareDecode(true);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);

        // Turns on message receiving in the config, which is applied again together with the
        // render settings before each start.
        mPlayConfig.setEnableMessage(true); // 开启消息接收
        mLivePlayer.setConfig(mPlayConfig);

        // A result of 0 means the start call succeeded; onStart ignores the returned value.
        int result = mLivePlayer.startPlay(path, mPlayType);
        return result == 0;  //为 0 标识播放成功
    }

    //停止播放
    private void stopPlay() {
        // The listener is cleared before stopPlay(true), so play events raised while stopping no
        // longer reach onPlayEvent.
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);  //移除监听
            mLivePlayer.stopPlay(true);  //停止播放
        }
    }

    //校验播放url
    private boolean checkPlayUrl(String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mActivityType == ACTIVITY_TYPE_LIVE_PLAY) {
            if (playUrl.startsWith("rtmp://")) {
                mPlayType = 0;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                mPlayType = 1;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Each action is the package name with a suffix appended directly, the same way
     * registerReceiver builds them, and each branch compares the full string.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(context.getPackageName() + "APPLY_JOIN_MEETING_RESPONSE_ACTION")) {
                int meetingId = intent.getIntExtra("meetingId", 0);
                int type = intent.getIntExtra("type", 0);
                String userId = intent.getStringExtra("userId");
                Logger.e("APPLY_JOIN_MEETING_RESPONSE_ACTION meetingId " + meetingId + " ,type "+ type+" ,userId "+ userId);
                Logger.e("APPLY_JOIN_MEETING_RESPONSE_ACTION meetingHelp " + MeetingHelper.getMeetingId(LiveActivity.this)+" ,userId "+ UcpDataUtil.getSelfId(LiveActivity.this));
                // Handled only for the stored meeting, and only when userId equals this user's id
                // rendered as a string; responses meant for other viewers are dropped.
                if (meetingId == MeetingHelper.getMeetingId(LiveActivity.this) && userId.equals(UcpDataUtil.getSelfId(LiveActivity.this)+"")) {
                    applyJoinMeetingResponse(meetingId, type);
                }
            } else if (action.equals(context.getPackageName() + "MEETING_QUERY_ACTION")) {
                // A query makes the activity send its current status again.
                sendOnlineMsg(statue);
            } else if (action.equals(context.getPackageName() + "USER_INVITE_ACTION")) {
                int meetingId = intent.getIntExtra("meetingId", 0);
                String nickname = intent.getStringExtra("fromNickname");
                //会议邀请：退出直播间并加入会议
                byInvited(meetingId, nickname); //接收邀请
            } else if (action.equals(context.getPackageName() + "MQTT_RECONNECT_CALLBACK_ACTION")) {//mqtt重连后重新上报状态
                sendOnlineMsg(statue);
            }
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "APPLY_JOIN_MEETING_RESPONSE_ACTION");
        intentFilter.addAction(getPackageName() + "MEETING_QUERY_ACTION");
        intentFilter.addAction(getPackageName() + "USER_INVITE_ACTION");
        intentFilter.addAction(getPackageName() + "MQTT_RECONNECT_CALLBACK_ACTION");
        // The filter is built on every call, but the receiver is registered only once per activity
        // instance.
        if (!isBroadcastRegister) {
            // From API 33 the not-exported flag is passed, so broadcasts from other apps do not
            // reach the receiver; older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
                registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, intentFilter);
            }
            isBroadcastRegister = true;
        }
    }

    public void initView() {
        TextView titleTV = (TextView) findViewById(R.id.live_title);
        // Concatenating with an empty string shows the text "null" when the liveTitle extra is
        // absent.
        titleTV.setText(title+"");
        //申请连麦
        applyButton = (Button) findViewById(R.id.apply_meeting_join);
        if (isApplyShow) {
            applyButton.setVisibility(View.VISIBLE);
            applyButton.requestFocus();
        } else {
            applyButton.setVisibility(View.GONE);
        }
        applyButton.setOnClickListener(new View.OnClickListener() { //连麦请求
            @Override
            public void onClick(View v) {
                applyJoinMeeting();
            }
        });

    }

    //释放播放器资源
    @Override
    protected void onStop() {
        super.onStop();
        Logger.e(TAG + "onStop");
        stopPlay();

        // Cleared here and set back to true on event 2003, so the flag follows actual playback.
        MeetingFlag.IN_LIVE = false;
    }

    @Override
    protected void onDestroy() {
        // Removing a pending MEETING_END keeps errorHandle from reporting and finishing after
        // destruction; the apply timer is cancelled for the same reason.
        errorHandle.removeMessages(MEETING_END);
        if (mApplySpeakTimer != null) {
            mApplySpeakTimer.cancel();
        }
        if (isBroadcastRegister) {
            unregisterReceiver(broadcastReceiver);
            isBroadcastRegister = false;
        }
        Logger.e("onDestroy live");
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        //退出并清除会议id
        statue = 2;
        sendOnlineMsg(statue);
        super.onBackPressed();

    }

    /**
     * Publishes an apply-to-join request to the topic named by the meeting id. The request carries
     * this user's id, nickname and tenant id, and answers are handled in the receiver's
     * APPLY_JOIN_MEETING_RESPONSE_ACTION branch.
     */
    public final void requestJoinMeeting() {
        byte[] data =
                MsgProtoSendImpl.getInstance().applyJoinMeeting(UcpDataUtil.getSelfId(this) + "", MeetingHelper.getMeetingId(LiveActivity.this), UcpDataUtil.getSelfNickname(LiveActivity.this) + "", UcpDataUtil.getTenantId(this));
        MQTTImpl.sendMessage(MeetingHelper.getMeetingId(this) + "", 0, data, false);
    }

    public void byInvited(int meetingId, String fromNickName) {
        //退出直播间
        statue = 2;
        sendOnlineMsg(statue);
        SelmenixLibSDK.getInstance().goToTvMeeting(this, meetingId, new IResultCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String fail) {

            }
        });

        // finish runs right away, without waiting for either callback.
        finish();
    }

    public void applyJoinMeetingResponse(int meetingId, int type) {
        // Rechecks the stored id, so direct callers are filtered like the receiver. After
        // sendOnlineMsg below clears that id, navigation still uses the meetingId parameter.
        if (meetingId == MeetingHelper.getMeetingId(LiveActivity.this)) {
            if (type == 1) {//通过
                MyToast.showToast(LiveActivity.this, "申请连麦成功");
                statue = 2;
                sendOnlineMsg(statue);
                // SDK_TYPE 111 opens goToTvMeeting and 333 opens goToMeeting. With any other value
                // nothing opens, but the activity still finishes.
                if (SelmenixLibSDK.SDK_TYPE == 111) {
                    SelmenixLibSDK.getInstance().goToTvMeeting(this, meetingId, new IResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.i(result);
                        }

                        @Override
                        public void onFail(String fail) {
                            Logger.i(fail);
                        }
                    });
                } else if (SelmenixLibSDK.SDK_TYPE == 333) {
                    SelmenixLibSDK.getInstance().goToMeeting(this, meetingId, new IResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.i(result);
                        }

                        @Override
                        public void onFail(String fail) {
                            Logger.i(fail);
                        }
                    });
                }

                finish();
            } else {//拒绝
                Toast.makeText(this, "申请连麦被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void applyJoinMeeting() {
        // Example: a second tap within 30000 ms of the first only shows the wait toast. The flag
        // and the button text reset when the timer fires, not when a response arrives.
        if (applyJoinFlag) {
            MyToast.showToast(LiveActivity.this, "您正在申请连麦中，请稍等。。。");
            return;
        }
        applyJoinFlag = true;
        applyButton.setText("申请中");
        // Cancelling the earlier Timer ends its background thread before a new one replaces it.
        if (mApplySpeakTimer != null) {
            mApplySpeakTimer.cancel();
        }
        mApplySpeakTimer = new Timer();
        mApplySpeakTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyJoinFlag = false;
                        applyButton.setText("申请连麦");
                    }
                });
            }
        }, 30000);
        requestJoinMeeting();
    }

    private void sendOnlineMsg(int statusType) {
        // Message type is 37 for SDK_TYPE 111, 32 for 333, and 0 otherwise.
        int type = 0;
        if (SelmenixLibSDK.SDK_TYPE == 111) {
            type = 37;
        } else if (SelmenixLibSDK.SDK_TYPE == 333) {
            type = 32;

        }
        byte[] data =
                MsgProtoSendImpl.getInstance().linkMicUserStatus(MeetingHelper.getMeetingId(LiveActivity.this), UcpDataUtil.getSelfId(LiveActivity.this) + "", statusType, UcpDataUtil.getTenantId(LiveActivity.this), type, UcpDataUtil.getSelfNickname(LiveActivity.this));
        MQTTImpl.sendMessage(MeetingHelper.getMeetingId(LiveActivity.this) + "", 0, data, false);
        // The id is cleared only after the message has been built and sent, because the message
        // needs the stored id.
        if (statusType == 2) {
            MeetingHelper.clearMeetingId(this);
        }

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // The EVT_MSG text is logged for every event; negative events also show it as a toast at
        // the end.
        String playEventLog = "receive event: " + event + ", " + param.getString("EVT_MSG");
        Logger.i(TAG + playEventLog);

        // Either event reports status 2 and finishes; -2301 is negative, so its message is also
        // toasted below.
        if (event == -2301 || event == 2006) {
            //直播断开或结束
            statue = 2;
            sendOnlineMsg(statue);
            finish();
        } else if (event == 2003) {
            MeetingFlag.IN_LIVE = true;
            statue = 1;
            sendOnlineMsg(statue);
            if (isApplyShow) {
                applyButton.setVisibility(View.VISIBLE);
            } else {
                applyButton.setVisibility(View.INVISIBLE);
            }
            container.removeView(imageView);
        } else if (event == 2009) {
            Log.d(TAG, "size " + "" + param.getInt("EVT_PARAM1") + "x" + param.getInt("EVT_PARAM2"));
        } else if (event == 2011) {
            // Event 2011 is ignored.
            return;
        } else if (event == 2012) {
            if (param != null) {
                // The payload is decoded as UTF-8. A missing or empty array leaves an empty
                // string, which is still toasted.
                byte[] data = param.getByteArray("EVT_GET_MSG");
                String seiMessage = "";
                if (data != null && data.length > 0) {
                    try {
                        seiMessage = new String(data, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(getApplicationContext(), seiMessage, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every negative event, including -2301 after finish has already been requested.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        }
    }


    //网络连接通知
    @Override
    public void onNetStatus(Bundle status) {
        getNetStatusString(status);  //获取网络连接状态字符串
        Logger.i(TAG + "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");

    }

    //获取网络状态字符串
    protected String getNetStatusString(Bundle status) {
        // Builds an 11-field table on four lines: widths 14, 14 and 12, then four of 8, then two
        // lines with two 14-wide columns each. Each %-Ns pads its field on the right to N
        // characters, and longer values are not cut.
        String str = String.format("%-14s %-14s %-12s\n%-8s %-8s %-8s %-8s\n%-14s %-14s\n%-14s %-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "GOP:" + status.getInt("VIDEO_GOP") + "s",
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("AUDIO_CACHE") + "|" + status.getInt("VIDEO_CACHE") + "," + status.getInt("V_SUM_CACHE_SIZE") + "," + status.getInt("V_DEC_CACHE_SIZE") + "|" + status.getInt("AV_RECV_INTERVAL") + "," + status.getInt("AV_PLAY_INTERVAL") + "," + String.format("%.1f", status.getFloat("AUDIO_CACHE_THRESHOLD")),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"),
                "AUDIO:" + status.getString("AUDIO_PLAY_INFO"));

        return str;
    }

    /**
     * Created during field initialization on the main thread, so it uses the main looper. Only
     * MEETING_END is handled; other codes go to the default Handler.
     */
    private Handler errorHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Same exit as a back press: report status 2, which clears the meeting id, then
                // finish.
                case MEETING_END: //会议结束，退出会议
                    statue = 2;
                    sendOnlineMsg(statue);
                    finish();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
}
