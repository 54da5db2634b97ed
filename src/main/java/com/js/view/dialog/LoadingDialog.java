/*
 * A loading dialog with the shared dialog style and the dialog_anim layout, with the message view
 * left as the layout defines it.
 */
package com.js.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.renverix.wisdomparty.R;

/**
 * 加载中的对话框。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_anim);
    }
}
