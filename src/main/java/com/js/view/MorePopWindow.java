/*
 * Builds a drop-down popup from the popup_more layout whose three menu rows all call the same
 * listener, so the caller tells them apart by view id. showPopupWindow toggles the popup below the
 * anchor view.
 */
package com.js.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renverix.wisdomparty.R;

/**
 * 标题栏 "+" 弹出的菜单：消息、搜索、分享，点击交给调用者处理。
 */
public class MorePopWindow extends PopupWindow {

    public MorePopWindow(Activity context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_more, null);
        view.findViewById(R.id.llyt_menu1).setOnClickListener(listener);
        view.findViewById(R.id.llyt_menu2).setOnClickListener(listener);
        view.findViewById(R.id.llyt_menu3).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.Animation);
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }
}
