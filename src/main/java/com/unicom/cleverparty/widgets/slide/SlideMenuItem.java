/*
 * Plain holder for one swipe-menu button's look; SlideMenuListView reads the width, title, size,
 * colour and background when it builds each row.
 */
package com.unicom.cleverparty.widgets.slide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一项：背景、宽度(px)、标题及其字号颜色
 */
public class SlideMenuItem {

    private Context mContext;
    private Drawable mBackground;
    /**
     * Pixel width of the button; a row's menu width is the sum of these.
     */
    private int mWidth;
    private String mTitle;
    /**
     * Read as sp when the button text is sized.
     */
    private int mTitleSize;
    /**
     * Colour value passed directly to setTextColor, not a resource id.
     */
    private int mTitleColor;

    public SlideMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
