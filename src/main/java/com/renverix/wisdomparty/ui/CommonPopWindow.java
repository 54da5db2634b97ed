/*
 * Builds a PopupWindow from a layout through Builder. build inflates the layout and makes a
 * focusable, outside-touchable popup with the chosen size and background. It then passes the popup
 * and its root view to the listener so the caller can attach handlers. showAsBottom can lower the
 * activity window's alpha before showing the popup at the bottom, and the dismiss listener sets it
 * back to 1.
 */
package com.renverix.wisdomparty.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹出窗：由布局构建，构建后把弹窗和其视图交给调用方设置事件，可在显示时让背景变暗
 */
public class CommonPopWindow {

    /**
     * This is called once from the constructor, after the popup exists; it receives the layout id
     * so one listener can serve several layouts.
     */
    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int mLayoutResId);
    }

    private final PopupWindow mPopupWindow;
    private final Activity mActivity;
    private final Builder mBuilder;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int mLayoutResId;
        private Drawable mBackground;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewClickListener mListener;
        private boolean mDarkEnable;
        /**
         * With alpha 1 there is no dimming even when dark mode is enabled, until
         * setBackgroundAlpha gives a lower value such as 0.5f.
         */
        private float mAlpha = 1f;

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            mBackground = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            mDarkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public CommonPopWindow build(Activity activity) {
            return new CommonPopWindow(activity, this);
        }
    }

    private CommonPopWindow(Activity activity, Builder builder) {
        mActivity = activity;
        mBuilder = builder;
        // The layout id must be set with setView before build, since it is inflated here with no
        // parent.
        View view = LayoutInflater.from(activity).inflate(builder.mLayoutResId, null);
        mPopupWindow = new PopupWindow(view, builder.mWidth, builder.mHeight, true);
        mPopupWindow.setBackgroundDrawable(builder.mBackground);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity is restored on every dismissal, whether or not dimming was applied.
                setWindowAlpha(1f);
            }
        });
        if (builder.mListener != null) {
            builder.mListener.getChildView(mPopupWindow, view, builder.mLayoutResId);
        }
    }

    /**
     * 在父视图所在窗口的底部显示
     */
    public CommonPopWindow showAsBottom(View parent) {
        // Dimming changes the alpha of the whole activity window, not of a separate overlay.
        if (mBuilder.mDarkEnable) {
            setWindowAlpha(mBuilder.mAlpha);
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The attributes must be set back on the window for the changed alpha to take effect.
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
