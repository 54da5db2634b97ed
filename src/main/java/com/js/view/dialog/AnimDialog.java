/*
 * A loading dialog in the shared dialog style built from the dialog_anim layout; touches outside
 * the dialog do not dismiss it.
 */
package com.js.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renverix.wisdomparty.R;

/**
 * 加载中的对话框：转圈和一行提示文字（文字为空时不显示）。
 */
public class AnimDialog extends Dialog {

    public AnimDialog(Context context, String message) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_anim);
        TextView tv = (TextView) findViewById(R.id.tv_dialog_message);
        // A null or empty message hides the text view entirely instead of leaving a blank line.
        if (message == null || message.equals("")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(message);
        }
        setCanceledOnTouchOutside(false);
    }
}
