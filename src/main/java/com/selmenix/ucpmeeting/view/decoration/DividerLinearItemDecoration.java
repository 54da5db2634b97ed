/*
 * Reserves one pixel after every item of a RecyclerView and paints that gap. First it draws a
 * strip in the background colour across the list's padded width or height, then the divider line
 * over it, inset by padding at both ends. getItemOffsets makes the gap and onDraw fills it for
 * each attached child. Any orientation other than VERTICAL is treated as horizontal.
 */
package com.selmenix.ucpmeeting.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的分割线：每项之后 1px 的线，线两端各缩进 padding，缩进处用背景色填充。
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint linePaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final int orientation;
    private final int padding;
    private final int size = 1;

    /**
     * @param orientation RecyclerView.VERTICAL（竖向列表，横线）或 RecyclerView.HORIZONTAL
     */
    public DividerLinearItemDecoration(int dividerColor, int orientation, int backgroundColor, int padding) {
        linePaint.setColor(dividerColor);
        backgroundPaint.setColor(backgroundColor);
        this.orientation = orientation;
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Every item, the last one included, gets the extra pixel below it in vertical mode or
            // to its right otherwise.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, backgroundPaint);
                // Drawn after the background strip so it sits on top. For example, width 1080, no
                // list padding and padding 30 give a line from x 30 to 1050 over a strip from 0 to
                // 1080.
                c.drawRect(parent.getPaddingLeft() + padding, top, parent.getWidth() - parent.getPaddingRight() - padding, top + size, linePaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), backgroundPaint);
                c.drawRect(left, parent.getPaddingTop() + padding, left + size, parent.getHeight() - parent.getPaddingBottom() - padding, linePaint);
            }
        }
    }
}
