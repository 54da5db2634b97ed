/*
 * Button that counts down from 60 seconds once a message with what 120 is posted to the handler
 * returned by getMainH. Each tick rewrites the label and schedules the next tick one second later;
 * when the count reaches zero, an empty message goes to the handler given to setAjaxHandler.
 * Detaching from the window drops pending ticks.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码倒计时按钮：向getMainH()发120开始60秒倒计时，结束时通知setAjaxHandler设置的Handler
 */
public class TimerButton extends Button {

    private static final int MSG_START = 120;
    private static final int MSG_TICK = 121;
    private static final int SECONDS = 60;

    private int mLeftSeconds;
    private Handler mAjaxHandler;

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the button.
     */
    private Handler mMainH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // Drops any tick already queued so a restart never runs two countdowns at
                    // once.
                    removeMessages(MSG_TICK);
                    mLeftSeconds = SECONDS;
                    setText(mLeftSeconds + "秒后重发");
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                    break;
                case MSG_TICK:
                    mLeftSeconds--;
                    // Example: 60 shows at start, then 59 down to 1 one second apart; the tick
                    // that brings the count to 0 schedules nothing more and notifies mAjaxHandler
                    // instead.
                    if (mLeftSeconds > 0) {
                        setText(mLeftSeconds + "秒后重发");
                        sendEmptyMessageDelayed(MSG_TICK, 1000);
                    } else if (mAjaxHandler != null) {
                        mAjaxHandler.sendEmptyMessage(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Handler getMainH() {
        return mMainH;
    }

    /**
     * 倒计时结束时收到消息的Handler
     */
    public void setAjaxHandler(Handler handler) {
        mAjaxHandler = handler;
    }

    @Override
    protected void onDetachedFromWindow() {
        mMainH.removeMessages(MSG_TICK);
        super.onDetachedFromWindow();
    }
}
