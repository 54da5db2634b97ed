/*
 * A general two-button dialog on the shared dialog style. The constructor inflates the layout and
 * keeps its title, content and both button views. Callers then change texts and attach click
 * listeners; the text setters ignore null or empty input, so the layout's default text stays.
 */
package com.selmenix.ucpmeeting.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.ucpmeeting.R;

/**
 * 描述 自定义Dialog
 */

public class SelmenixDialog extends Dialog {

    private TextView title;
    private TextView contant;
    private TextView positiveButton;
    private Context mContext;
    private TextView negativeButton;

    public SelmenixDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        setCustomDialog();
    }

    /**
     * Every view field is assigned here from the constructor, so the setters below can be called
     * any time after construction.
     */
    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
        title = (TextView) mView.findViewById(R.id.selmenix_dialog_title);
        contant = (TextView) mView.findViewById(R.id.selmenix_dialog_contant);
        positiveButton = (TextView) mView.findViewById(R.id.selmenix_dialog_ok);
        negativeButton = (TextView) mView.findViewById(R.id.selmenix_dialog_cancel);
        super.setContentView(mView);
    }

    /**
     * An empty or null label keeps the button's default text from the layout.
     */
    public void setPositiveButtonText(String text){
        if (TextUtils.isEmpty(text)) return;
        if (positiveButton == null) return;
        positiveButton.setText(text);
    }

    public void setNegativeButtonText(String text){
        if (TextUtils.isEmpty(text)) return;
        if (negativeButton == null) return;
        negativeButton.setText(text);
    }

    /**
     * This takes a String, so it is an overload of Dialog.setTitle(CharSequence) rather than an
     * override. A non-String CharSequence argument reaches the window title instead of this title
     * view.
     */
    public void setTitle(String titleStr) {
        if (TextUtils.isEmpty(titleStr)) return;
        title.setText(titleStr);
    }

    /**
     * This takes any CharSequence, so styled text keeps its spans; empty or null input leaves the
     * current content.
     */
    public void setContant(CharSequence contantStr) {
        if (TextUtils.isEmpty(contantStr)) return;
        contant.setText(contantStr);
    }

    /**
     * No dismissal is built in; the listeners given here decide whether the dialog closes.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
