/*
 * Incoming-call screen that shows the caller's nickname, rings and animates a wave while visible,
 * and lets the user accept or refuse. The caller's meeting id, from id and nickname are set
 * through the setters before the fragment is shown. onHiddenChanged(false) starts the ring and
 * wave and writes the nickname. Hiding it, pausing it or clicking either button stops the ring.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selmenix.longshinelib.entity.IMeetingFullBean;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.activity.MainActivity;
import com.selmenix.ucpmeeting.view.custom.WaveView;

import java.util.Timer;
import java.util.TimerTask;

//来电Fragment
public class CallInFragment extends Fragment implements View.OnClickListener {
    private ImageButton mBt_accept;//接受按钮
    private ImageButton mBt_cancel;//取消按钮
    private TextView mTv_call_in_nickname;//对方信息
    /**
     * Player of the latest ring; startAlarm replaces it on each show, and stopAlarm releases it.
     */
    private MediaPlayer mMediaPlayer;

    private int meetingId;//会议id
    private int fromId;//发起方id
    private String nickName;//发起方昵称
    private IMeetingFullBean iMeetingBasicBean;//会议基本信息

    private WaveView mWaveView;//闪动视图
    /**
     * Cached layout that onCreateView reuses; onDetach clears it, so the next onCreateView
     * inflates a fresh one.
     */
    View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {//view重用
            root = inflater.inflate(R.layout.fragment_call_in, container, false);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView runs on every onViewCreated and re-binds the fields and click listeners against
        // root.
        initView();
    }

    private void initView() {
        mBt_accept = (ImageButton) root.findViewById(R.id.bt_accept);
        mBt_cancel = (ImageButton) root.findViewById(R.id.bt_cancel);
        mTv_call_in_nickname = (TextView) root.findViewById(R.id.tv_callin_nickname);
        mWaveView = (WaveView) root.findViewById(R.id.wave_view);
        mBt_accept.setOnClickListener(this);
        mBt_cancel.setOnClickListener(this);
    }

    //处理事件点击事件
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The sound stops before the dispatch, so either button silences the ring.
        stopAlarm();//点击的时候关闭声音
        // Both branches hand the meetingId and fromId set earlier to the host activity, which must
        // be a MainActivity for the cast to succeed.
        if (viewId == R.id.bt_accept) {//接受会议,进入会议页面
            ((MainActivity) getActivity()).acceptCalled(meetingId, fromId);

        } else if (viewId == R.id.bt_cancel) {//拒绝会议
            ((MainActivity) getActivity()).refuse(meetingId, fromId);

        }
    }

    //设置会议id
    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    //设置呼入id
    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    //设置呼入昵称
    public void setNickName(String callNick) {
        this.nickName = callNick;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's ACTION_DOWN while this screen is visible, so back cannot
        // leave an incoming call; ACTION_UP and all other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && !isHidden()) {
            return true;
        }

        return false;
    }

    private void startAlarm() {
        try {
            // The asset is read through its descriptor with a start offset and length, because an
            // asset is a slice of the package file. The descriptor is closed once the data source
            // is set. Looping is off, so each show rings once.
            AssetFileDescriptor afd = getContext().getAssets().openFd("call.mp3");
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        // Each ring creates its own Timer. It fires once on that timer's thread after 30000 ms (30
        // s), releases the player of this ring and then cancels the timer.
        final MediaPlayer player = mMediaPlayer;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                }
                timer.cancel();
            }
        }, 30000);//30s后自动取消播放
    }

    private void stopAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
                RingtoneManager.TYPE_RINGTONE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the sound and the wave. Showing starts a new ring, runs the wave for 5000
        // ms, filled and red, and writes the nickname, with a null nickname shown as empty text.
        if (hidden) {
            stopAlarm();
            mWaveView.stop();
            Log.e("lele", "callIn 关闭声音");
        } else {
            startAlarm();
            Log.e("lele", "callIn 开启声音");
            mWaveView.setDuration(5000);
            mWaveView.setStyle(Paint.Style.FILL);
            mWaveView.setColor(Color.RED);
            mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
            mWaveView.start();
            // The nickname view is looked up again from root when its field is null, as it is
            // after onDetach.
            if (mTv_call_in_nickname != null) {
                mTv_call_in_nickname.setText(nickName == null ? "" : nickName);
            } else {
                mTv_call_in_nickname = (TextView) root.findViewById(R.id.tv_callin_nickname);
                mTv_call_in_nickname.setText(nickName == null ? "" : nickName);
            }
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sound also stops when the fragment pauses, even while it is still shown.
        stopAlarm();
    }

    @Override
    public void onDestroyView() {
        Logger.e("on Call In onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Drops the cached layout, view references and player reference so the next attach starts
        // from a new inflation.
        root = null;
        mBt_accept = null;
        mBt_cancel = null;
        mTv_call_in_nickname = null;
        mMediaPlayer = null;
        Logger.e("on Call In Detach");
        super.onDetach();
    }
}
