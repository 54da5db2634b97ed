/*
 * Shows the outgoing-call screen: a nickname, an animated wave and a cancel button that asks the
 * SDK to cancel the call for the stored meeting id. The owner must set the meeting id and nickname
 * through the setters before revealing the fragment. The nickname is only copied into the view,
 * and the wave only started, in onHiddenChanged when the fragment becomes visible; hiding it stops
 * the wave. The inflated view is cached across onCreateView calls and dropped in onDetach.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.custom.WaveView;

public class CallOutFragment extends Fragment implements View.OnClickListener{
    private int meetingId;
    private String nickname;
    private ImageButton mBt_cancel;
    private TextView mTv_call_out_nickname;
    private WaveView mWaveView;
    View root;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls return the same root, so the click
        // listener is attached once.
        if(root == null){
            root = inflater.inflate(R.layout.fragment_call_out, container, false);
            mBt_cancel= (ImageButton) root.findViewById(R.id.bt_cancel);
            mTv_call_out_nickname= (TextView) root.findViewById(R.id.tv_callout_nickname);
            mWaveView= (WaveView) root.findViewById(R.id.wave_view);
            mBt_cancel.setOnClickListener(this);
        }
        return root;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_cancel:
                // meetingId is whatever setMeetingId stored last, or 0 if it was never called.
                SelmenixLibSDK.getInstance().cancelCall(getContext(),meetingId);
                break;
        }
    }

    /**
     * Not a Fragment callback, so it acts only where it is called. A back-key press returns true
     * so the caller treats it as consumed; key-up and other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible shows the nickname given to setNickname, with null shown as empty text,
        // and restarts the wave. If onDetach cleared the field, the view is looked up again from
        // root.
        if (!hidden){
            if (mTv_call_out_nickname!=null){
                mTv_call_out_nickname.setText(nickname==null?"":nickname);
            }else {
                mTv_call_out_nickname= (TextView) root.findViewById(R.id.tv_callout_nickname);
                mTv_call_out_nickname.setText(nickname==null?"":nickname);
            }
            mWaveView.setDuration(5000);
            mWaveView.setStyle(Paint.Style.FILL);
            mWaveView.setColor(Color.RED);
            mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
            mWaveView.start();
            Logger.e("callout  !hidden");

        }else {
            Logger.e("callout  hidden");
            // Stopping on hide pairs with the start above, so the wave only runs while the
            // fragment is visible.
            mWaveView.stop();
        }
    }

    public void setMeetingId(int meetingId){
        this.meetingId=meetingId;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    @Override
    public void onDetach() {
        root = null;
        mBt_cancel = null;
        mTv_call_out_nickname = null;
        Logger.e("on Call out onDetch");
        super.onDetach();
    }

}
