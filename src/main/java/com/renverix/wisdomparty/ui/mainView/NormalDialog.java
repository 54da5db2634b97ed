/*
 * A dialog in the mdialog style that inflates its own layout and exposes just two hooks: setting
 * the text of its title view and attaching a click listener to its exit button.
 */
package com.renverix.wisdomparty.ui.mainView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.wisdomparty.R;

public class NormalDialog extends Dialog{
    private TextView tv;
    private Button button_exit;

    public NormalDialog(Context context) {
        super(context,R.style.mdialog);
        View view=LayoutInflater.from(getContext()).inflate(R.layout.normaldialog_layout,null);
        tv=(TextView)view.findViewById(R.id.title);
        button_exit=(Button)view.findViewById(R.id.btn_exit);
        setContentView(view);
    }
    public void setTv(String content){
        tv.setText(content);
    }
    /**
     * The dialog sets no listener of its own, so the exit button does nothing until this is
     * called.
     */
    public void setOnExitListener(View.OnClickListener listener){
        button_exit.setOnClickListener(listener);
    }
}
