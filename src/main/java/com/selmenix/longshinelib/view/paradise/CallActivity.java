/*
 * Runs one video-meeting session: it reads the meeting number, a list of candidate servers, an
 * invisible-join flag and an apply-to-speak flag from the launching intent, then waits for the
 * face service to bind before checking permissions and placing the call. The call is placed from
 * the main-thread handler. HANDLE_CALL connects to the server at addressIndex, and each error
 * posts RETRY_CALL, which moves to the next entry until the list runs out and HANDLE_ERROR gives
 * up. Connection callbacks, the hang-up path and app-internal broadcasts share the status field
 * and report presence online or offline through MqttUtil. A menu bar auto-hides through a Timer
 * that posts message 1 back to the same handler.
 */
package com.selmenix.longshinelib.view.paradise;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.R;
import com.selmenix.longshinelib.entity.IMeetingRoomGroupBean;
import com.selmenix.longshinelib.listener.MeetingStatueListener;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.mqtt.MqttUtil;
import com.selmenix.longshinelib.utils.MeetingFlag;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.view.SelmenixDialog;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.FaceActivity;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.PercentFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.PeerConnection;
import org.webrtc.StatsReport;

/**
 * 呼叫Activity
 */
public class CallActivity extends FaceActivity implements FaceConnectionListener, View.OnClickListener {

    private String TAG = "CallActivity=======";

    /**
     * Meeting number from the "number" extra, passed together with the chosen server address to
     * CallBuilder.setCallNumber.
     */
    private String number;
    /**
     * Position in groupBeanList of the server now being tried; RETRY_CALL increments it, and once
     * it reaches the list size HANDLE_ERROR ends the attempt.
     */
    private int addressIndex = 0;
    /**
     * Null until HANDLE_CALL gets a connection from device.connect, which is why every button
     * handler checks it first.
     */
    private IFaceConnection faceConnection;

    /**
     * Handler message codes; the handler also uses the literal 1 for hiding the menu bar, which
     * none of these three values collide with.
     */
    private static final int HANDLE_CALL = 111;
    private static final int RETRY_CALL = 222;
    private static final int HANDLE_ERROR = 333;

    /**
     * Sent with every presence report; it stays 37 for SDK_TYPE 111 or any unlisted SDK type, and
     * becomes 32 for SDK_TYPE 333.
     */
    public int type = 37;

    /**
     * Thirty-second timer that re-enables the apply-to-speak button; it is replaced on each new
     * application and cancelled in onDestroy.
     */
    private Timer mApplySpeakTimer;

    private TextView mTvApplySpeak;
    private TextView mTvHideCamera;
    private TextView mTvMuteLocalAudio;

    private ImageView applyspeak;
    /**
     * Starts from the "canApplySpeakMeeting" extra, is cleared while an application is pending,
     * and becomes true again after the timer runs out or a mute state arrives.
     */
    private boolean canApplySpeak;

    /**
     * Becomes true when the host agrees or a non-mute audio state arrives; the apply button and
     * its timer both check it.
     */
    private boolean canSpeak;
    /**
     * Values of the "apply_speak_response" broadcast extra; a missing extra reads as 0, which
     * counts as a refusal.
     */
    public static final int APPLY_SPEAK_REFUSE = 0;
    public static final int APPLY_SPEAK_AGREE = 1;

    /**
     * Values of the "audioState" extra; onAudioState treats any value other than 0 as not muted.
     */
    public static final int AUDIO_STATE_MUTE = 0;
    private static final int AUDIO_STATE_NOT_MUTE = 1;

    private Intent intent;
    private PercentFrameLayout localLayout;
    private PercentFrameLayout remoteLayout;
    private PercentFrameLayout remoteGLLayout;

    private LinearLayout menuLayout;
    private View btHangup;
    private ImageView btHideLocalVideo;
    private ImageView btMuteLocalAudio;
    private View viewApplySpeak;

    private View rlSwitchCamara;

    /**
     * Set by showBar and cleared by hideBar.
     */
    private boolean isShowBar;
    private Timer hideBarTimer;
    private TimerTask hideBarTimerTask;
    /**
     * Reset to 0 whenever the activity stops.
     */
    private int errorCount;

    /**
     * True between onConnected and onDisconnected, so onDisconnected only shows the exit toast and
     * reports offline if a connection was actually made.
     */
    private boolean onConnected = false;

    /**
     * When true, presence reports are skipped, the speak, mute and camera controls are hidden, and
     * the call is built with setInvisibleCall(true).
     */
    public boolean hideMe; // 是否隐身入会

    /**
     * Candidate meeting servers, tried in order; if the extra is missing, the list is null and
     * HANDLE_CALL finishes the activity.
     */
    private List<IMeetingRoomGroupBean> groupBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only the two listed SDK types change type; any other value keeps the field's initial 37.
        switch (SelmenixLibSDK.SDK_TYPE) {
            case 111:
                type = 37;
                break;
            case 333:
                type = 32;
                break;
        }

        setContentView(R.layout.activity_call1);

        number = getIntent().getStringExtra("number");

        groupBeanList = (List<IMeetingRoomGroupBean>) getIntent().getSerializableExtra("groupBeanList");

        // Cleared again in onDestroy, so the flag covers the whole life of this activity.
        MeetingFlag.IN_MEETING = true;

        hideMe = getIntent().getBooleanExtra("hideMe", false);

        canApplySpeak = getIntent().getBooleanExtra("canApplySpeakMeeting", false);

        // hideMe and canApplySpeak must already be read from the intent here, because initView
        // decides what to show from them.
        initView();
        initListener();

        registerReceiver();

        // Kept for handleCall, which starts the call only for the outgoing-call action.
        intent = getIntent();
        localLayout = (PercentFrameLayout) findViewById(R.id.local_video_layout);
        remoteLayout = (PercentFrameLayout) findViewById(R.id.remote_video_layout);
        // Touching the local video shows the bar again; returning false leaves the touch
        // unconsumed for other handlers.
        localLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showBar();
                }
                return false;
            }
        });

        // Ends the call when the server reports status 2 for the meeting stored by MeetingHelper;
        // onDestroy sets the listener back to null.
        SelmenixLibSDK.getInstance().setMeetingStatueListener(new MeetingStatueListener() {
            @Override
            public void onMeetingStatue(int meeting, int statue) {
                // For example, with stored meeting 42, an event (42, 2) hangs up, while (42, 1) or
                // (7, 2) is ignored.
                if (MeetingHelper.getMeetingId(CallActivity.this) == meeting && statue == 2) {
                    MyToast.showToast(CallActivity.this, "会议已结束！");
                    hungup();
                    MeetingHelper.clearMeetingId(CallActivity.this);
                }
            }
        });
    }

    private void initView() {
        menuLayout = findViewById(R.id.menu_layout);
        btHangup = findViewById(R.id.btn_end_call);
        btHideLocalVideo = findViewById(R.id.bt_hide_camera);
        btMuteLocalAudio = findViewById(R.id.bt_mute_local_audio);
        viewApplySpeak = findViewById(R.id.rlApplySpeak);
        rlSwitchCamara = findViewById(R.id.rlSwitchCamara);

        // The camera-switch control is shown and wired only for SDK_TYPE 333; for other types it
        // keeps its layout visibility and has no listener.
        if (SelmenixLibSDK.SDK_TYPE == 333) {
            rlSwitchCamara.setVisibility(View.VISIBLE);
            rlSwitchCamara.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (faceConnection != null) {
                        faceConnection.switchCamera();
                    }
                }
            });
        }

        applyspeak = findViewById(R.id.tvBt_apply_speak);
        mTvApplySpeak = findViewById(R.id.tvApplySpeak);
        mTvHideCamera = findViewById(R.id.tvBt_hide_camera);
        mTvMuteLocalAudio = findViewById(R.id.tvBt_mute_local_audio);

        // hideMe is checked after this line, so an invisible join hides the apply button even when
        // applying is allowed.
        viewApplySpeak.setVisibility(canApplySpeak ? View.VISIBLE : View.GONE);

        // 是否隐身入会
        if (hideMe) {
            viewApplySpeak.setVisibility(View.GONE);
            btMuteLocalAudio.setVisibility(View.GONE);
            mTvMuteLocalAudio.setVisibility(View.GONE);
            // 只听不看
            mTvHideCamera.setVisibility(View.GONE);
            btHideLocalVideo.setVisibility(View.GONE);
        }

        // Shows the bar and starts its 5-second auto-hide countdown.
        showBar();
    }

    private void initListener() {
        // These four views share onClick, which tells them apart by view id; the camera-switch
        // view has its own listener.
        btHangup.setOnClickListener(this);
        btHideLocalVideo.setOnClickListener(this);
        btMuteLocalAudio.setOnClickListener(this);
        applyspeak.setOnClickListener(this);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Every action is prefixed with the package name, and the receiver compares against the
        // same prefixed strings.
        intentFilter.addAction(getPackageName() + "MEETING_INFO_ACTION");// 开启/关闭麦克风
        intentFilter.addAction(getPackageName() + "APPLY_SPEAK_RESPONSE_ACTION");// 申请发言请求回复
        intentFilter.addAction(getPackageName() + "PUT_USER_OUT_MEETING_ACTION");// 踢人
        intentFilter.addAction(getPackageName() + "MEETING_QUERY_ACTION");// 主动查询会议状态
        intentFilter.addAction(getPackageName() + "MQTT_RECONNECT_CALLBACK_ACTION");// mqtt断线重连成功
        // From API 33 the receiver is registered as not exported, so it takes no broadcasts from
        // other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcast, intentFilter);
        }
    }

    @Override
    public void onServiceConnected(ComponentName serviceName, IBinder serviceBinder) {
        // The call flow starts here, once the service binding needed for device.connect exists,
        // and goes through permissions first.
        super.onServiceConnected(serviceName, serviceBinder);
        handlePermissions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e(TAG + "onConfigurationChanged: ");
    }

    /**
     * 申请权限
     */
    private void handlePermissions() {
        // Must be a mutable list, because havePermissions removes entries that are already
        // granted, so only the missing ones are requested.
        ArrayList<String> unGrantedPermissions = new ArrayList(Arrays.asList(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_SIP}));
        unGrantedPermissions.add(Manifest.permission.CAMERA);
        if (!havePermissions(unGrantedPermissions)) {
            Logger.e(TAG + "handlePermissions: 没有权限，申请权限");
            // Request code 1 is the only one onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]), 1);
        } else {
            Logger.e(TAG + "sisyphus loghandlePermissions: 有权限");
            // A failure while starting the call shows a toast but leaves the activity open.
            try {
                handleCall();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("呼叫时异常 " + e.getMessage());
                MyToast.showToast(this, "入会时出现异常！");
            }
        }
    }

    /**
     * 返回权限申请结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as failure, because allGranted would return true for
        // it.
        if (requestCode == 1) {
            if (grantResults.length > 0 && allGranted(grantResults)) {
                try {
                    handleCall();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("呼叫时异常 " + e.getMessage());
                    MyToast.showToast(this, "入会时出现异常！");
                }
            } else {
                MyToast.showToast(this, "权限获取失败！");
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MotionEvent.ACTION_DOWN and KeyEvent.ACTION_DOWN are both 0, so this matches D-pad key
        // presses and shows the bar.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            showBar();
        }

        // The back key is swallowed on press, so leaving goes through the hang-up dialog or the
        // server ending the call.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测权限是否已经有了
     *
     * @param permissions
     * @return true 全部有
     */
    private boolean havePermissions(ArrayList<String> permissions) {
        // Checks each permission and removes the granted ones from the list as it goes; with
        // RECORD_AUDIO, USE_SIP and CAMERA where only CAMERA is granted, it returns false and
        // leaves RECORD_AUDIO and USE_SIP.
        boolean allgranted = true;
        for (ListIterator<String> iter = permissions.listIterator(); iter.hasNext(); ) {
            if (ActivityCompat.checkSelfPermission(this, iter.next()) != PackageManager.PERMISSION_GRANTED) {
                allgranted = false;
            } else {
                iter.remove();
            }
        }
        return allgranted;
    }

    /**
     * 处理打电话
     *
     * @throws Exception
     */
    private void handleCall() throws Exception {
        // Any other intent action does nothing, so no call is placed; posting HANDLE_CALL defers
        // the connect to the handler's next turn.
        if ("com.quavirex.android.sdk.ACTION_OUTGOING_CALL".equals(intent.getAction())) {
            mHandler.sendEmptyMessage(HANDLE_CALL);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConnecting(IFaceConnection connection) {
        Logger.e(TAG + "onConnecting");
    }

    @Override
    public void onConnected(IFaceConnection connection, HashMap<String, String> headers) {
        Logger.e(TAG + "onConnected: ");
        // Status 1 marks the user as joined; later presence reports, including the query and
        // reconnect replies, send this value.
        status = 1;
        onConnected = true;
        if (!hideMe) {
            Logger.d("callState Change ->> 上报进入 status=" + status + " \n meetingId = " + MeetingHelper.getMeetingId(this));
            try {
                MqttUtil.pingMeetingOnline(MeetingHelper.getMeetingId(this), UcpDataUtil.getSelfId(this) + "", UcpDataUtil.getSelfNickname(this), status, 6, type, MeetingHelper.getMeetingPwd(this), UcpDataUtil.getSelfId(this) + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected(IFaceConnection connection) {
        Logger.e(TAG + "onDisconnected: ");

        // If the connection never came up, no toast or offline report is sent, but the activity
        // still finishes.
        if (onConnected) {
            MyToast.showToast(this, "您已退出会议！");
            status = 2;
            // The offline report is also skipped while MeetingFlag.IN_LIVE is set.
            if (!hideMe && !MeetingFlag.IN_LIVE) {
                Logger.d("callState Change ->> 上报进入 status=" + status + " \n meetingId = " + MeetingHelper.getMeetingId(this));
                try {
                    MqttUtil.pingMeetingOffline(MeetingHelper.getMeetingId(this), UcpDataUtil.getSelfId(this) + "", UcpDataUtil.getSelfNickname(this), status, 6, type, MeetingHelper.getMeetingPwd(this), UcpDataUtil.getSelfId(this) + "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        onConnected = false;
        finish();
    }

    @Override
    public void onCallStatsReport(StatsReport[] reports) {

    }

    @Override
    public void onDigitSent(IFaceConnection connection, int statusCode, String statusText) {
        Logger.e(TAG + "onDigitSent: statusCode " + statusCode + " ,statusText " + statusText);
    }

    @Override
    public void onCancelled(IFaceConnection connection) {
        Logger.e(TAG + "onCancelled: 取消");
        finish();
    }

    @Override
    public void onDeclined(IFaceConnection connection) {
        Logger.e(TAG + "onDeclined: 对方拒接");
        finish();
    }

    @Override
    public void onError(IFaceConnection connection, FaceClient.ErrorCodes errorCode, String errorText) {
        Logger.e(TAG + "onError:  " + errorCode.name() + " errorText " + errorText);
        // Every connection error moves on to the next server in groupBeanList through RETRY_CALL.
        mHandler.sendEmptyMessage(RETRY_CALL);
    }

    @Override
    public void onLocalVideo(IFaceConnection connection) {
        Logger.e(TAG + "onLocalVideo: 本地画面绑定");
    }

    @Override
    public void onRemoteVideo(IFaceConnection connection) {
        Logger.e(TAG + "onRemoteVideo: 远程画面绑定");
    }

    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes errorMessage) {
        Logger.e(TAG + "onFaceStateChanged: " + state.name() + "   ErrorCodes   " + errorMessage.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_hide_camera) {
            try {
                if (faceConnection != null) {
                    // The toggle is applied first, and the label and icon then read the new state
                    // back from the connection.
                    faceConnection.hideLocalVideo(!faceConnection.isLocalVideoHided());
                    mTvHideCamera.setText(faceConnection.isLocalVideoHided() ? "打开回显" : "关闭回显");
                    btHideLocalVideo.setImageResource(faceConnection.isLocalVideoHided() ? R.drawable.ic_open_local_video : R.drawable.ic_close_local_video);
                }
            } catch (Exception e) {
                Logger.e("关闭或打开回显时异常 " + e.getMessage());
            }
        } else if (id == R.id.btn_end_call) {
            // Leaving needs confirmation; the positive button hangs up and then clears the stored
            // meeting id.
            SelmenixDialog selmenixDialog = new SelmenixDialog(this);
            selmenixDialog.setTitle("温馨提示");

            selmenixDialog.setContant("是否当前退出会议");

            selmenixDialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selmenixDialog.dismiss();
                    Logger.d("挂断按钮退出会议");
                    hungup();
                    MeetingHelper.clearMeetingId(CallActivity.this);
                }
            });
            selmenixDialog.setOnNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selmenixDialog.dismiss();
                }
            });
            selmenixDialog.show();
        } else if (id == R.id.bt_mute_local_audio) {
            try {
                if (faceConnection != null) {
                    faceConnection.muteLocalAudio(!faceConnection.isLocalAudioMuted());
                    mTvMuteLocalAudio.setText(faceConnection.isLocalAudioMuted() ? "打开麦克风" : "关闭麦克风");
                    Logger.d("打开麦克风  " + (faceConnection.isLocalAudioMuted() ? "打开麦克风" : "关闭麦克风"));
                    btMuteLocalAudio.setImageResource(faceConnection.isLocalAudioMuted() ? R.drawable.ic_mute : R.drawable.ic_not_mute);
                }
            } catch (Exception e) {
                Logger.e("关闭或打开麦克风时异常 " + e.getMessage());
            }
        } else if (id == R.id.tvBt_apply_speak) {
            // Refuses when already speaking, or when an earlier application is still pending.
            if (canSpeak) {
                MyToast.showToast(this, "您已经处于发言状态");
                return;
            }
            if (!canApplySpeak) {
                MyToast.showToast(this, "您已经申请过发言，请耐心等待");
                return;
            }
            // 申请发言后再申请没效果
            canApplySpeak = false;
            applyspeak.setImageResource(R.drawable.ic_apply_speak_waiting);
            mTvApplySpeak.setText("申请中");
            // Cancels any earlier countdown, so only the newest application restores the button.
            if (mApplySpeakTimer != null) {
                mApplySpeakTimer.cancel();
            }
            // The task keeps its own final reference, so it cancels its own timer even after
            // mApplySpeakTimer points to a newer one.
            final Timer applySpeakTimer = new Timer();
            mApplySpeakTimer = applySpeakTimer;
            mApplySpeakTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    applySpeakTimer.cancel();
                    // Runs on the Timer thread; if speaking was granted meanwhile, the button is
                    // left alone, otherwise it is reset on the UI thread.
                    if (canSpeak)
                        return;
                    CallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            canApplySpeak = true;
                            applyspeak.setImageResource(R.drawable.ic_apply_speak);
                            mTvApplySpeak.setText("申请发言");
                        }
                    });
                }
            }, 30 * 1000);
            // The request is sent after the UI shows the waiting state.
            applySpeaker();
        }
    }

    /**
     * 会议全量 麦克风状态同步
     *
     * @param audioState
     */
    public void onAudioState(int audioState) {
        // A mute state also re-enables applying, so the user can ask to speak again.
        if (audioState == AUDIO_STATE_MUTE) {
            canSpeak = false;
            canApplySpeak = true;
            mTvApplySpeak.setText("申请发言");
            applyspeak.setImageResource(R.drawable.ic_apply_speak);
        } else {
            canSpeak = true;
            mTvApplySpeak.setText("正在发言");
            applyspeak.setImageResource(R.drawable.ic_apply_speaking);
        }
    }

    /**
     * 主持人回复申请发言的请求
     *
     * @param apply_speak_response
     */
    public void onApplySpeakResponse(int apply_speak_response) {
        // On agree, the user is marked as speaking; canApplySpeak is not changed here.
        if (APPLY_SPEAK_AGREE == apply_speak_response) {
            MyToast.showToast(this, "主持人同意了您的发言申请");
            canSpeak = true;
            mTvApplySpeak.setText("正在发言");
            applyspeak.setImageResource(R.drawable.ic_apply_speaking);
        }
        // On refusal, only the label and icon reset; canApplySpeak stays false until the 30-second
        // timer runs or a mute state arrives.
        if (apply_speak_response == APPLY_SPEAK_REFUSE) {
            MyToast.showToast(this, "主持人拒绝了您的发言申请");
            mTvApplySpeak.setText("申请发言");
            applyspeak.setImageResource(R.drawable.ic_apply_speak);
        }
    }

    public final void hungup() {
        // Status 2 is set before the report, so the offline message carries the left state.
        status = 2;
        // The offline report is skipped for invisible joins and while IN_LIVE is set; the
        // connection is still hung up and the activity finished.
        if (!hideMe && !MeetingFlag.IN_LIVE) {
            Logger.d("callState Change ->> 上报进入 status=" + status + " \n meetingId = " + MeetingHelper.getMeetingId(this));
            try {
                MqttUtil.pingMeetingOffline(MeetingHelper.getMeetingId(this), UcpDataUtil.getSelfId(this) + "", UcpDataUtil.getSelfNickname(this), status, 6, type, MeetingHelper.getMeetingPwd(this), UcpDataUtil.getSelfId(this) + "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // A failed hangup is only logged, so finish still runs.
        try {
            if (faceConnection != null) {
                faceConnection.hangup();
            }
        } catch (Exception e) {
            Logger.e("挂断时出现异常 " + e.getMessage());
        }
        finish();
    }

    public final void applySpeaker() {
        try {
            // Sends the user id, meeting id and tenant id; a RemoteException is only printed, and
            // the UI stays in the waiting state.
            MqttUtil.applySpeak(UcpDataUtil.getSelfId(this), MeetingHelper.getMeetingId(this), UcpDataUtil.getTenantId(LibApplication.get()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so the old ones are released and
     * new ones built, which restarts the 5-second countdown on every call.
     */
    private void showBar() {
        isShowBar = true;
        menuLayout.setVisibility(View.VISIBLE);
        releaseBarTimer();
        if (hideBarTimer == null) {
            hideBarTimer = new Timer();
        }
        if (hideBarTimerTask == null) {
            hideBarTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread, so it posts message 1 and the handler
                    // hides the bar on the main thread.
                    mHandler.sendEmptyMessage(1);
                }
            };
        }
        if (hideBarTimer != null && hideBarTimerTask != null)
            hideBarTimer.schedule(hideBarTimerTask, 5000);
    }

    private void hideBar() {
        isShowBar = false;
        menuLayout.setVisibility(View.GONE);
        // Stops any pending countdown, so the bar stays hidden until the next showBar.
        releaseBarTimer();
    }

    /**
     * Cancels and nulls both objects, so the next showBar always creates fresh ones.
     */
    private void releaseBarTimer() {
        if (hideBarTimer != null) {
            hideBarTimer.cancel();
            hideBarTimer = null;
        }
        if (hideBarTimerTask != null) {
            hideBarTimerTask.cancel();
            hideBarTimerTask = null;
        }
    }

    @Override
    protected void onStop() {
        errorCount = 0;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.e("CallActivity onDestroy");
        // The receiver is registered only in onCreate, so it is released here. A failed
        // unregister is caught.
        MeetingFlag.IN_MEETING = false;
        try {
            unregisterReceiver(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the apply-to-speak countdown so it cannot post UI work after the activity is gone.
        if (mApplySpeakTimer != null) {
            mApplySpeakTimer.cancel();
        }
        // Removes the meeting-status listener installed in onCreate.
        SelmenixLibSDK.getInstance().setMeetingStatueListener(null);
        super.onDestroy();
    }

    /**
     * Returns true for an empty array, which is why the caller also checks the length.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Created with no Looper argument during activity construction, so its messages run one at a
     * time on the main thread, in order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_CALL:
                    // Without a server list nothing can be tried, so the activity ends here.
                    if (groupBeanList == null) {
                        MyToast.showToast(CallActivity.this, "未获取到会议服务器地址，请重试！");
                        CallActivity.this.finish();
                        return;
                    }
                    // For example, with two servers that both fail, the index goes 0, then 1, then
                    // 2, and because 2 <= 2 the attempt ends with HANDLE_ERROR.
                    if (groupBeanList.size() <= addressIndex) {
                        mHandler.sendEmptyMessage(HANDLE_ERROR);
                        return;
                    }
                    ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
                    String sipStunAdr = groupBeanList.get(addressIndex).getSipStunAddress();
                    String address = groupBeanList.get(addressIndex).getSipAddress();
                    // A null or empty STUN value becomes "", so the call is made with no ICE
                    // servers.
                    if (TextUtils.isEmpty(sipStunAdr)) {
                        sipStunAdr = "";
                    }
                    if (sipStunAdr.startsWith("stun")) {
                        // A stun entry is used as a single URL with no credentials.
                        iceServers.add(new PeerConnection.IceServer(sipStunAdr));
                    } else if (sipStunAdr.startsWith("turn")) {
                        // A turn entry must hold three "?"-separated parts, which are passed in
                        // order as URL, username and password.
                        String[] ss = sipStunAdr.split("\\?");
                        if (ss.length != 3) {
                            MyToast.showToast(CallActivity.this, "服务器地址配置异常！");
                            // Returns without connecting or retrying, so the activity stays open
                            // with no call.
                            return;
                        }
                        iceServers.add(new PeerConnection.IceServer(ss[0], ss[1], ss[2]));
                    } else if (!TextUtils.isEmpty(sipStunAdr)) {
                        // An unknown non-empty prefix shows a toast but still connects, with an
                        // empty ICE list.
                        MyToast.showToast(CallActivity.this, "服务器地址配置异常！");
                    }
                    Config.CallBuilder builder = new Config.CallBuilder().setCallNumber(number, address).setRemoteLayout(remoteLayout).setLocalLayout(localLayout).setIceServers(iceServers).setInvisibleCall(hideMe);
                    try {
                        // A synchronous failure from connect is handled like onError, by moving to
                        // the next server.
                        faceConnection = device.connect(builder.build(), CallActivity.this);
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(RETRY_CALL);
                        e.printStackTrace();
                    }
                    break;
                case RETRY_CALL:
                    addressIndex++;
                    mHandler.sendEmptyMessage(HANDLE_CALL);
                    break;
                case HANDLE_ERROR:
                    // Reports offline with the current status, which is still 0 if no connection
                    // was ever made, then clears the meeting id and finishes.
                    MyToast.showLongToast(CallActivity.this, "入会失败！");
                    if (!hideMe) {
                        try {
                            MqttUtil.pingMeetingOffline(MeetingHelper.getMeetingId(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "", UcpDataUtil.getSelfNickname(CallActivity.this), status, 6, type, MeetingHelper.getMeetingPwd(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    MeetingHelper.clearMeetingId(CallActivity.this);
                    finish();
                    break;
                case 1:
                    // Posted by the bar timer after 5 seconds.
                    hideBar();
                    break;
            }
        }
    };

    /**
     * Handles the five prefixed actions registered in registerReceiver.
     */
    private BroadcastReceiver broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(context.getPackageName() + "MEETING_INFO_ACTION")) {
                // A missing extra defaults to 0, which means muted.
                int audioState = intent.getIntExtra("audioState", 0);
                Logger.d("收到会议全量更新 " + audioState);
                onAudioState(audioState);
            } else if (action.equals(context.getPackageName() + "APPLY_SPEAK_RESPONSE_ACTION")) {
                Logger.d("APPLY_SPEAK_RESPONSE_ACTION");
                int apply_speak_response = intent.getIntExtra("apply_speak_response", 0);
                String apply_speak_userid = intent.getStringExtra("apply_speak_userid");
                // Only responses addressed to this user are applied; the numeric self id is turned
                // into a string for the comparison.
                if (apply_speak_userid.equals(UcpDataUtil.getSelfId(context) + "")) {
                    Logger.d("指定发言 " + apply_speak_response);
                    onApplySpeakResponse(apply_speak_response);
                }
            } else if (action.equals(context.getPackageName() + "PUT_USER_OUT_MEETING_ACTION")) {
                Logger.d("PUT_USER_OUT_MEETING_ACTION");
                // 注意先比较会议 的id

                int meetingId = intent.getIntExtra("meetingId", 0);
                String userId = intent.getStringExtra("userId");
                Logger.d("踢出会议 " + meetingId);
                // Both the meeting id and the user id must match before the user is removed from
                // the call.
                if (meetingId == MeetingHelper.getMeetingId(CallActivity.this) && userId.equals(UcpDataUtil.getSelfId(CallActivity.this) + "")) {
                    hungup();
                    // The stored meeting id is kept when MeetingHelper reports status 4, and
                    // cleared otherwise.
                    if (MeetingHelper.getMeetingStatus(CallActivity.this) != 4) {
                        MeetingHelper.clearMeetingId(CallActivity.this);
                    }
                }
            } else if (action.equals(context.getPackageName() + "MEETING_QUERY_ACTION")) {

                // Answers a status query by reporting online with the current status; unlike
                // onConnected, this does not check hideMe.
                Logger.d("MEETING_QUERY_ACTION 上报进入 status=" + status + " \n meetingId = " + MeetingHelper.getMeetingId(CallActivity.this));
                try {
                    MqttUtil.pingMeetingOnline(MeetingHelper.getMeetingId(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "", UcpDataUtil.getSelfNickname(CallActivity.this), status, 6, type, MeetingHelper.getMeetingPwd(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(context.getPackageName() + "MQTT_RECONNECT_CALLBACK_ACTION")) {
                // Reports presence again after MQTT reconnects, again with the current status and
                // without a hideMe check.
                Logger.d("mqtt断线重连成功  上报进入 status=" + status + " \n meetingId = " + MeetingHelper.getMeetingId(CallActivity.this));
                try {
                    MqttUtil.pingMeetingOnline(MeetingHelper.getMeetingId(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "", UcpDataUtil.getSelfNickname(CallActivity.this), status, 6, type, MeetingHelper.getMeetingPwd(CallActivity.this), UcpDataUtil.getSelfId(CallActivity.this) + "");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 0 until the first connection, then set by onConnected, onDisconnected and hungup; it is sent
     * in every presence report.
     */
    private int status; // 用户状态 1 已入会，2 已退出
}
