/*
 * Loading dialog whose icon spins continuously while it is shown. The message can be set before or
 * after the layout exists: it is kept in mText and copied into the text view once onCreate
 * inflates it. show starts the endless rotation and dismiss stops it before closing.
 */
package com.unicom.cleverparty.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;

/**
 * 加载中对话框：翻转的图标和一行提示文字
 */
public class FlippingLoadingDialog extends Dialog {

    private ImageView mLoadingIv;
    private TextView mLoadingTv;
    private String mText;

    public FlippingLoadingDialog(Context context, String text) {
        super(context, R.style.DialogStyle);
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_flipping_loading_diloag);
        mLoadingIv = (ImageView) findViewById(R.id.loadingdialog_fiv_icon);
        mLoadingTv = (TextView) findViewById(R.id.loadingdialog_htv_text);
        mLoadingTv.setText(mText);
    }

    /**
     * Before the first show the text view is still null, so only mText changes and onCreate
     * applies it later.
     */
    public void setText(String text) {
        mText = text;
        if (mLoadingTv != null) {
            mLoadingTv.setText(text);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, which is what sets mLoadingIv, so the
        // animation must start afterwards.
        super.show();
        // 绕中心翻转一圈
        RotateAnimation flip = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per second, repeating until dismiss clears it.
        flip.setDuration(1000);
        flip.setRepeatCount(Animation.INFINITE);
        mLoadingIv.startAnimation(flip);
    }

    @Override
    public void dismiss() {
        // Null when dismiss comes before the dialog was ever shown.
        if (mLoadingIv != null) {
            mLoadingIv.clearAnimation();
        }
        super.dismiss();
    }
}
