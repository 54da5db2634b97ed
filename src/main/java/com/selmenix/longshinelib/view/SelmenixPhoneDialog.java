/*
 * Custom-styled dialog with a title, a content text and two text buttons, all found in one layout
 * inflated by the constructor. Callers configure it through the setters. Empty texts are ignored,
 * so the layout's default strings stay.
 */
package com.selmenix.longshinelib.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.longshinelib.R;

public class SelmenixPhoneDialog extends Dialog {
    private TextView title, contant;
    private TextView positiveButton, negativeButton;
    private Context mContext;
    private View dialogBg;

    public SelmenixPhoneDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_phone_dialog, null);
        dialogBg = mView.findViewById(R.id.selmenix_dialog);
        title = (TextView) mView.findViewById(R.id.selmenix_dialog_title);
        contant = (TextView) mView.findViewById(R.id.selmenix_dialog_contant);
        positiveButton = (TextView) mView.findViewById(R.id.selmenix_dialog_ok);
        negativeButton = (TextView) mView.findViewById(R.id.selmenix_dialog_cancel);
        super.setContentView(mView);
    }

    /**
     * 设置标题文字大小
     *
     * @param size
     */
    public void setTitleSize(int size) {
        if (title == null) {
            return;
        }
        // The int widens to TextView.setTextSize(float), which reads the value as sp.
        title.setTextSize(size);
    }

    /**
     * 设置内容文字大小
     *
     * @param size
     */
    public void setContantSize(int size) {
        if (contant == null) {
            return;
        }
        contant.setTextSize(size);
    }

    /**
     * 设置对话框背景
     *
     * @param resId
     */
    public void setDialogBg(int resId) {
        dialogBg.setBackgroundResource(resId);
    }


    /**
     * 设置确定按钮的文字
     */
    public void setPositiveButtonText(String text) {
        // Null or empty text is skipped, which leaves the layout's default label.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (positiveButton == null) {
            return;
        }
        positiveButton.setText(text);
    }

    /**
     * 设置取消按钮的文字
     */
    public void setNegativeButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (negativeButton == null) {
            return;
        }
        negativeButton.setText(text);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument selects
     * this version and writes to the layout's title view, while a CharSequence argument goes to
     * Dialog's own title.
     */
    public void setTitle(String titleStr) {
        if (TextUtils.isEmpty(titleStr)) {
            return;
        }
        title.setText(titleStr);
    }

    public void setContant(CharSequence contantStr) {

        if (TextUtils.isEmpty(contantStr)) {
            return;
        }
        contant.setText(contantStr);
    }

    /**
     * Nothing in this class dismisses the dialog on click, so the listener must call dismiss
     * itself if the dialog should close.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

}
