package com.renverix.wisdomparty.ui.mainView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.wisdomparty.R;

/**
 * 设备已被绑定时的询问框：强制绑定或取消
 */
public class ConstomForceMacDialog extends Dialog {
    private TextView tv;
    private Button button_exit;
    private Button button_cancel;

    public ConstomForceMacDialog(Context context) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.constomdialog_layout, null);
        tv = (TextView) view.findViewById(R.id.title);
        button_exit = (Button) view.findViewById(R.id.btn_exit);
        button_exit.setText("强制绑定");
        button_cancel = (Button) view.findViewById(R.id.btn_cancel);
        setContentView(view);
    }

    public void setTv(String content) {
        tv.setText(content);
    }

    public void setOnExitListener(View.OnClickListener listener) {
        button_exit.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        button_cancel.setOnClickListener(listener);
    }
}
