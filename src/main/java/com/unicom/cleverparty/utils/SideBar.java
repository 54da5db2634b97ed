/*
 * An index bar that draws A–Z and # stacked at equal heights and, while touched, maps the finger's
 * vertical position to one of them. The chosen character is shown in the attached TextView and the
 * attached ListView jumps to that section. The list's adapter, possibly wrapped in a
 * HeaderViewListAdapter, must implement SectionIndexer and accept the character's code as a
 * section. Without an attached list or text view, the matching step is skipped.
 */
package com.unicom.cleverparty.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 通讯录右侧字母索引条：按住某字母时列表跳到该字母的第一行，并在提示框显示字母
 */
public class SideBar extends View {

    /**
     * 27 entries, each given an equal share of the view's height.
     */
    public static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private ListView mListView;
    private TextView mTextView;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * 显示当前字母的提示框
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540 each character gets 20 px; y = 105 gives 105 / 540 × 27 = 5.25,
        // truncated to 5, which is 'F'. Touches above or below the view are clamped to the first
        // or last entry.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                char letter = LETTERS[index];
                if (mTextView != null) {
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText(String.valueOf(letter));
                }
                selectLetter(letter);
                break;
            // Release, cancel and any other action hide the preview.
            default:
                if (mTextView != null) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Every touch is consumed so the view keeps receiving MOVE events after DOWN.
        return true;
    }

    private void selectLetter(char letter) {
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        // A ListView with header or footer views wraps its adapter, so the wrapper is unwrapped to
        // reach the SectionIndexer.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            // The character is passed as its char code, so 'A' asks for section 65.
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            if (position != -1) {
                // The indexer's position ignores header views, so the header count is added; -1
                // means no such section and leaves the list where it is.
                mListView.setSelection(position + mListView.getHeaderViewsCount());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is 80% of the cell height or of the view width, whichever is smaller. Each baseline
        // sits 20% of a cell above that cell's bottom: with 20 px cells the first is drawn at y =
        // 16.
        float singleHeight = (float) getHeight() / LETTERS.length;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, mPaint);
        }
    }
}
