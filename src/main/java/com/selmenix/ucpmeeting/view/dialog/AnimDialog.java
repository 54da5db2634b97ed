/*
 * Only passes the context and message to the parent dialog's constructor and adds nothing of its
 * own.
 */
package com.selmenix.ucpmeeting.view.dialog;

import android.content.Context;

/**
 * 加载中的对话框，与应用的 com.js.view.dialog.AnimDialog 是同一个。
 */
public class AnimDialog extends com.js.view.dialog.AnimDialog {

    public AnimDialog(Context context, String message) {
        super(context, message);
    }
}
