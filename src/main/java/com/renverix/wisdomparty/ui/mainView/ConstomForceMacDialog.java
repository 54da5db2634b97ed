/*
 * The same confirm dialog with the confirm button relabelled. findViewById works here because the
 * parent constructor has already set the content view.
 */
package com.renverix.wisdomparty.ui.mainView;

import android.content.Context;
import android.widget.Button;

import com.renverix.wisdomparty.R;

/**
 * 设备已被绑定时的询问框：强制绑定或取消
 */
public class ConstomForceMacDialog extends ConstomDialog {

    public ConstomForceMacDialog(Context context) {
        super(context);
        ((Button) findViewById(R.id.btn_exit)).setText("强制绑定");
    }
}
