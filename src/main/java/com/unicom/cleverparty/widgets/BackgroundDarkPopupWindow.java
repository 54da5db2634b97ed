/*
 * A PopupWindow that, just before showing, adds a separate full-size translucent view to the
 * window manager under the anchor's window token, and removes it again in dismiss. The colour,
 * animation style and screen-filling choice are read only when the layer is added. They must
 * therefore be set before showAtLocation or showAsDropDown to affect that showing.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出时在其下方铺一层半透明背景的PopupWindow，关闭时移除背景
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    private View mDarkView;
    private WindowManager mWindowManager;
    private int mDarkStyle = -1;
    /**
     * Default is black at alpha 0x80, about half transparent.
     */
    private int mDarkColor = 0x80000000;
    private boolean mFillScreen;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        Context context = contentView.getContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDarkView = new View(context);
    }

    /**
     * 背景出现的动画样式，-1为无
     */
    public void setDarkStyle(int style) {
        mDarkStyle = style;
    }

    public void setDarkColor(int color) {
        mDarkColor = color;
    }

    /**
     * 背景回到默认位置
     */
    public void resetDarkPosition() {
        mFillScreen = false;
    }

    /**
     * 背景铺满全屏
     */
    public void darkFillScreen() {
        mFillScreen = true;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The layer is added before the popup itself is shown.
        addDarkView(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addDarkView(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void addDarkView(View parent) {
        // Nothing is added if the layer is already attached, so repeated shows don't add it twice.
        // Nothing is added either when the anchor has no window token yet; the popup then shows
        // without a layer.
        if (mDarkView.getParent() != null || parent.getWindowToken() == null) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The layer takes neither focus nor touches, so input passes through it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (mFillScreen) {
            // FLAG_LAYOUT_IN_SCREEN lets the layer extend over the full screen, including the
            // status bar area.
            lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        if (mDarkStyle != -1) {
            lp.windowAnimations = mDarkStyle;
        }
        // The panel type with the parent's token attaches the layer to that parent's window.
        lp.token = parent.getWindowToken();
        mDarkView.setBackgroundColor(mDarkColor);
        mWindowManager.addView(mDarkView, lp);
    }

    @Override
    public void dismiss() {
        // The layer is removed synchronously, and only when it was actually added.
        if (mDarkView.getParent() != null) {
            mWindowManager.removeViewImmediate(mDarkView);
        }
        super.dismiss();
    }
}
