/*
 * Shows a themed dialog with one body text and a single OK button. The constructor builds it by
 * inflating the info_dialog layout and caching its views. Each setter returns the dialog itself,
 * so a caller can chain the content, text size, background and click listener before calling
 * show().
 */
package com.selmenix.longshinelib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmenix.longshinelib.R;

public class InfoDialog extends Dialog {

    private Context mContext;
    private View dialogBg;
    private TextView contant;
    private TextView positiveButton;

    public InfoDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        setCustomDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.info_dialog, null);
        dialogBg = mView.findViewById(R.id.selmenix_dialog);
        contant = (TextView) mView.findViewById(R.id.selmenix_dialog_contant);
        positiveButton = (TextView) mView.findViewById(R.id.selmenix_dialog_ok);

        // Focus is placed on the OK button before the view is attached, so key or remote
        // navigation starts there.
        positiveButton.requestFocus();
        super.setContentView(mView);
    }


    public InfoDialog setContantSize(int size) {
        if (contant == null) {
            return this;
        }
        contant.setTextSize(size);
        return this;
    }

    public InfoDialog setDialogBg(int resId) {
        dialogBg.setBackgroundResource(resId);
        return this;
    }

    /**
     * Null or empty text is ignored, which leaves the layout's text or an earlier value in place.
     */
    public InfoDialog setContant(CharSequence contantStr) {
        if (TextUtils.isEmpty(contantStr)) {
            return this;
        }
        contant.setText(contantStr);
        return this;
    }

    public InfoDialog setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }
}
