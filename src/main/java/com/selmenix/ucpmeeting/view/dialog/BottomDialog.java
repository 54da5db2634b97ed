/*
 * Shows an AddressSelector built from the given groups as a full-width dialog anchored to the
 * bottom of the screen. The setters only forward listeners, text size and colours to that
 * selector, and show rebuilds the selector before the dialog appears.
 */
package com.selmenix.ucpmeeting.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.custom.AddressSelector;

import java.util.List;

/**
 * 从底部弹出的组织选择对话框。
 */
public class BottomDialog extends Dialog {
    private final AddressSelector selector;

    public BottomDialog(Context context, List<IGroupBean> groups) {
        super(context, R.style.DialogStyle);
        selector = new AddressSelector(context, groups);
        setContentView(selector);
        Window window = getWindow();
        // MATCH_PARENT width with bottom gravity stretches the dialog across the screen and pins
        // it to the lower edge; its height follows the selector's content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // 组织列表在对话框创建后才加载完，每次显示时按最新列表重建
        selector.refresh();
        // refresh runs before super.show, so the dialog opens already showing the rebuilt list.
        super.show();
    }

    public void setOnAddressSelectedListener(AddressSelector.OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setCheckAllListener(AddressSelector.OnCheckAllListener listener) {
        selector.setOnCheckAllListener(listener);
    }

    public void setTextSize(float size) {
        selector.setTextSize(size);
    }

    /**
     * The colour arguments are passed on unchanged, and AddressSelector decides how to read them.
     */
    public void setIndicatorBackgroundColor(int colorRes) {
        selector.setIndicatorBackgroundColor(colorRes);
    }

    public void setTextSelectedColor(int colorRes) {
        selector.setTextSelectedColor(colorRes);
    }

    public void setTextUnSelectedColor(int colorRes) {
        selector.setTextUnSelectedColor(colorRes);
    }
}
