/*
 * Holds the ordered items of one row's swipe menu together with the context that created it.
 */
package com.unicom.cleverparty.widgets.slide;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行侧滑出来的菜单，由若干SlideMenuItem组成
 */
public class SlideMenu {

    private Context mContext;
    private List<SlideMenuItem> mItems = new ArrayList<SlideMenuItem>();

    public SlideMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SlideMenuItem item) {
        mItems.add(item);
    }

    public List<SlideMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it alter this menu.
        return mItems;
    }
}
