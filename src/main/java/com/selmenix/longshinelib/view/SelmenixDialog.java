/*
 * Shows a themed two-button dialog with a title and body text. The constructor builds it by
 * inflating the custom_dialog layout and caching its five views. The setters change texts, text
 * sizes, background and click listeners, and they return nothing, so each one is a separate call
 * before show(). Nothing in the class dismisses the dialog on a click, so the click listeners have
 * to do that themselves.
 */
package com.selmenix.longshinelib.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.longshinelib.R;

public class SelmenixDialog extends Dialog {

    private Context mContext;
    private View dialogBg;
    private TextView title;
    private TextView contant;
    private TextView positiveButton;
    private TextView negativeButton;

    public SelmenixDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
        dialogBg = mView.findViewById(R.id.selmenix_dialog);
        title = (TextView) mView.findViewById(R.id.selmenix_dialog_title);
        contant = (TextView) mView.findViewById(R.id.selmenix_dialog_contant);
        positiveButton = (TextView) mView.findViewById(R.id.selmenix_dialog_ok);
        negativeButton = (TextView) mView.findViewById(R.id.selmenix_dialog_cancel);

        super.setContentView(mView);
    }


    /**
     * findViewById returns null when the layout lacks the view, and the null checks turn the size
     * setters into no-ops in that case.
     */
    public void setTitleSize(int size) {
        if (title == null) {
            return;
        }
        title.setTextSize(size);
    }

    public void setContantSize(int size) {
        if (contant == null) {
            return;
        }
        contant.setTextSize(size);
    }

    public void setDialogBg(int resId) {
        dialogBg.setBackgroundResource(resId);
    }

    /**
     * Null or empty text is skipped, so the layout's default label stays.
     */
    public void setPositiveButtonText(String text) {
        if (TextUtils.isEmpty(text)){
            return ;
        }
        if (positiveButton == null){
            return;
        }
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text) {
        if (TextUtils.isEmpty(text)){
            return ;
        }
        if (negativeButton == null){
            return;
        }
        negativeButton.setText(text);
    }

    /**
     * This overload takes a String, so String arguments land here and set the inflated title view.
     * Dialog's own setTitle(CharSequence) is a separate method that sets the window title.
     */
    public void setTitle(String titleStr) {
        if (TextUtils.isEmpty(titleStr)){
            return ;
        }
        title.setText(titleStr);
    }

    public void setContant(CharSequence contantStr) {
        if (TextUtils.isEmpty(contantStr)){
            return ;
        }
        contant.setText(contantStr);
    }

    /**
     * Replaces any listener set earlier on the OK view.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
