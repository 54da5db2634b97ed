/*
 * A ListView that measures itself tall enough for all its rows, so it can sit inside another
 * scrolling container fully expanded.
 */
package com.renverix.wisdomparty.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部内容的高度测量，放在可滚动的列表里时全部展开
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits that MeasureSpec leaves for size, clear of the
        // two mode bits. AT_MOST lets the list take the full height of its rows up to that cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
