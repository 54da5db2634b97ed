/*
 * Builds a full-width popup that shows one MarkBean's name and modification time in the
 * dialog_layout view. It is focusable, uses the app's Animation style and has a translucent dark
 * background. Content is filled once in the constructor, so showing another bean needs a new
 * instance.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;

public class PopupWindows extends PopupWindow {

    TextView tv_title,tv_time,tv_from;
    private View mView;
    private MarkBean markBean;
    public PopupWindows(Activity context, MarkBean bean) {
        super(context);
        markBean = bean;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // 引用窗口布局
        mView = inflater.inflate(R.layout.dialog_layout, null);
        tv_title = mView.findViewById(R.id.tv_name);
        tv_time = mView.findViewById(R.id.tv_time);
        tv_title.setText(markBean.getName());
        tv_time.setText(markBean.getModify_time());
        this.setContentView(mView);
        //窗口宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take key input, such as back to close it.
        this.setFocusable(true);//设置焦点
        this.setAnimationStyle(R.style.Animation);
        // ARGB value: alpha 0xb0 (176 of 255) over black, so the backdrop is mostly opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
