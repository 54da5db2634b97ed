/*
 * Builds a modal notice shown when the user has been logged out, choosing a network-error or a
 * login-conflict title and message from the flag passed in. The layout is inflated and filled in
 * the constructor; callers then attach the confirm action through setOnPositiveListener.
 */
package com.selmenix.ucpmeeting.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.ucpmeeting.R;

/**
 * 描述 登录冲突对话框 isNetError表示是否因为网络导致的退出，用来确定显示的文字
 */
public class LoginConflictDialog extends Dialog {

    private Context mContext;
    private TextView positiveButton;
    private boolean isNetError;

    /**
     * The flag must be stored before setCustomDialog runs, since that method reads it to pick the
     * texts.
     */
    public LoginConflictDialog(Context context,boolean isNetError) {
        super(context, R.style.DialogStyle);
        mContext = context;
        this.isNetError = isNetError;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login_conflict, null);
        TextView txtTitle = (TextView) mView.findViewById(R.id.txt_login_conflict_title);
        TextView txtMsg=(TextView) mView.findViewById(R.id.txt_login_conflict_msg);
        if (isNetError){
            txtTitle.setText(mContext.getString(R.string.net_error_re_title));
            txtMsg.setText(mContext.getString(R.string.net_error_re_login));
        }else {
            txtTitle.setText(mContext.getString(R.string.login_conflict_title_re));
            txtMsg.setText(mContext.getString(R.string.login_conflict_msg_re));
        }
        // The confirm button is kept in a field so a listener can be set after construction. This
        // class attaches no click handling itself, so it does not close on confirm unless the
        // caller's listener does so.
        positiveButton = (TextView) mView.findViewById(R.id.txt_login_conflict_confirm);
        super.setContentView(mView);
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }
}
