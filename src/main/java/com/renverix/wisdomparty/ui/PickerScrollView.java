/*
 * Draws a vertical list of organisation names with the selected row at the centre, and lets the
 * user drag to change the selection. The chosen item goes to the listener when the finger lifts.
 * setData and setSelected set the selected index, onTouchEvent moves it and keeps the part-row
 * drag in mMoveLen, and onDraw places every row from those two values. The selection changes only
 * in whole rows. Except at either end of the list, mMoveLen stays within half a row of zero while
 * dragging, and it returns to zero on release.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renverix.wisdomparty.bean.GetConfigReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖直拖动换选项，中间一行为当前选中项，松手时回调选中项
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(GetConfigReq.DatasBean pickers);
    }

    /**
     * Starts as an empty list so drawing and touch work before setData. setData stores the
     * caller's list reference.
     */
    private List<GetConfigReq.DatasBean> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private Paint mPaint;
    private float mItemHeight;
    /**
     * Y of the previous touch event, so each ACTION_MOVE adds only the step since the last one.
     */
    private float mLastDownY;
    /**
     * Pixel drag not yet turned into a change of selection; positive means the list was dragged
     * downward.
     */
    private float mMoveLen;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Row height of 40 dp in pixels; for example, density 2 gives 80 px.
        mItemHeight = 40 * getResources().getDisplayMetrics().density;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<GetConfigReq.DatasBean> datas) {
        mDataList = datas;
        // Goes back to the first row because the old index may not fit the new list.
        mCurrentSelected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mDataList.size(); i++) {
            // Row i sits (i - selected) rows from the centre, shifted by the drag. Example: view
            // height 400, selected 2, row 3, rows of 80 and drag -30 give y = 200 + 80 - 30 = 250.
            float y = centerY + (i - mCurrentSelected) * mItemHeight + mMoveLen;
            // Skips rows lying more than one row outside the view.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            boolean selected = i == mCurrentSelected;
            mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
            mPaint.setTextSize((selected ? 18 : 14) * density);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of (ascent + descent) centres the glyphs on y, because ascent is
            // negative.
            canvas.drawText(mDataList.get(i).getOrg_name(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半行就换到相邻一项
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    // Dragging down moves to the previous item, and taking off a full row keeps
                    // the drawn rows where they are. Example: with 80 px rows, a drag of 50
                    // becomes index - 1 with a drag of -30. At index 0 the drag is not reduced, so
                    // the list follows the finger.
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                // Mirror of the loop above: dragging up moves to the next item, and the last index
                // stops it.
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover drag snaps the selected row to the centre.
                mMoveLen = 0;
                invalidate();
                // The size check covers an empty list. A cancelled gesture also reports its
                // selection.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
