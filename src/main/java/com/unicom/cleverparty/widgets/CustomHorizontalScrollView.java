/*
 * Shows or hides two arrow views beside a horizontally scrolling tab row, depending on whether
 * content lies past the left or right edge. setSomeParam supplies the row, the arrows and the
 * screen width, and every later scroll change re-evaluates both arrows.
 */
package com.unicom.cleverparty.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 顶部标签横向滚动栏：左边还有内容时显示左箭头，右边还有内容时显示右箭头
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout mTabsLl;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    /**
     * Full display width in pixels, used as the visible span in the right-arrow test.
     */
    private int mWindowWidth;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSomeParam(Activity activity, LinearLayout tabsLl, ImageView leftIv, ImageView rightIv) {
        mTabsLl = tabsLl;
        mLeftIv = leftIv;
        mRightIv = rightIv;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWindowWidth = dm.widthPixels;
        updateArrows();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateArrows();
    }

    private void updateArrows() {
        // Until setSomeParam has run, scrolling changes nothing.
        if (mTabsLl == null || mLeftIv == null || mRightIv == null) {
            return;
        }
        int scrollX = getScrollX();
        mLeftIv.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        // Example: tabs 1500 px wide on a 1080 px screen show the arrow at scrollX 300 (1200 >
        // 1080) and hide it at scrollX 420 (1080 is not greater).
        mRightIv.setVisibility(mTabsLl.getWidth() - scrollX > mWindowWidth ? View.VISIBLE : View.GONE);
    }
}
