/*
 * Draws group headers over a RecyclerView whose adapter is a SecondMenuAdapter or a
 * RecyclerViewAdapter, asking that adapter which rows start a group and what the group is called.
 * getItemOffsets reserves header height above each group's first row. onDrawOver paints those
 * headers, plus a header pinned at the top for the first visible row. Any other adapter gets no
 * reserved space, and its pinned box shows an empty label.
 */
package com.renverix.wisdomparty.ui.mainView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renverix.wisdomparty.adapter.SecondMenuAdapter;

/**
 * 分组头：组的第一行上方留出组名的位置，列表顶端始终显示当前行所在的组名
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header height of 32 dp in pixels (64 at density 2). The same value sizes the reserved space
     * and the drawn box, so a box fills its gap exactly.
     */
    private int mHeaderHeight;
    private Paint mHeaderPaint;
    private Paint mTextPaint;
    /**
     * Gap from the header's left edge to the text, and from its bottom edge to the baseline.
     */
    private int mTextOffset;

    public StickHeaderDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (32 * density);
        mTextOffset = (int) (12 * density);
        mHeaderPaint = new Paint();
        mHeaderPaint.setColor(Color.parseColor("#eeeeee"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(14 * density);
    }

    private boolean isItemHeader(RecyclerView.Adapter adapter, int position) {
        if (adapter instanceof SecondMenuAdapter) {
            return ((SecondMenuAdapter) adapter).isItemHeader(position);
        }
        if (adapter instanceof RecyclerViewAdapter) {
            return ((RecyclerViewAdapter) adapter).isItemHeader(position);
        }
        return false;
    }

    private String getGroupName(RecyclerView.Adapter adapter, int position) {
        if (adapter instanceof SecondMenuAdapter) {
            return ((SecondMenuAdapter) adapter).getGroupName(position);
        }
        if (adapter instanceof RecyclerViewAdapter) {
            return ((RecyclerViewAdapter) adapter).getGroupName(position);
        }
        return "";
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no extra space.
        if (position != RecyclerView.NO_POSITION && isItemHeader(parent.getAdapter(), position)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(adapter, position);
            // The first visible child drives the pinned header.
            if (i == 0) {
                // The pinned box normally sits at the top, or lower while the first row has not
                // reached the top. Example: header 64 and child top 100 give a box from 36 to 100.
                int bottom = Math.max(mHeaderHeight, child.getTop());
                // When the next row starts a new group, the box is pushed up with the current
                // row's bottom, so the next header slides it away. Example: bottom 40 draws it
                // from -24 to 40.
                if (position + 1 < adapter.getItemCount() && isItemHeader(adapter, position + 1)) {
                    bottom = Math.min(mHeaderHeight, child.getBottom());
                }
                drawHeader(c, left, bottom - mHeaderHeight, right, bottom, name);
            } else if (isItemHeader(adapter, position)) {
                // Each other group start gets its header drawn in the gap reserved above it.
                drawHeader(c, left, child.getTop() - mHeaderHeight, right, child.getTop(), name);
            }
        }
    }

    private void drawHeader(Canvas c, int left, int top, int right, int bottom, String name) {
        c.drawRect(left, top, right, bottom, mHeaderPaint);
        // The baseline sits mTextOffset above the box bottom. A null name draws as empty text.
        c.drawText(name == null ? "" : name, left + mTextOffset, bottom - mTextOffset, mTextPaint);
    }
}
