/*
 * Builds one clickable text tab per ViewPager page in a horizontally scrolling row and keeps the
 * row and the pager in step both ways. setViewPager registers a page-change listener and calls
 * notifyDataSetChanged, which rebuilds the tabs and marks the pager's current item. Clicking a tab
 * sets the pager's item; the pager's onPageSelected then calls selectTab, which recolours the
 * tabs, records mCurrentPosition and invalidates so onDraw paints the indicator under that tab.
 * Subclasses may fill mTabTexts to override page titles.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;

/**
 * ViewPager上方的标签栏：每页一个标签，点击切换页面，当前页标签下画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    protected LinearLayout mTabsContainer;
    protected ViewPager mPager;
    /**
     * Optional titles; where null or shorter than the page count, the adapter's page titles fill
     * in.
     */
    protected String[] mTabTexts;
    private int mCurrentPosition;
    private Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab container stretch to the full width when the tabs are narrower than the
        // view.
        setFillViewport(true);
        // A ViewGroup normally skips onDraw; without this the indicator would never be painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        // 2 dp converted to pixels for the current screen density.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(getResources().getColor(R.color.app_topbarcolor));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // The adapter is read here and in notifyDataSetChanged, so a pager without one is refused.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按ViewPager重建标签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Example: with two texts and three pages, tabs 0 and 1 use mTabTexts and tab 2 uses
            // getPageTitle(2); a null title becomes an empty string.
            CharSequence title = mTabTexts != null && i < mTabTexts.length ? mTabTexts[i] : mPager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        selectTab(mPager.getCurrentItem());
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(pad, 0, pad, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the container width.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void selectTab(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.app_topbarcolor : R.color.gray));
        }
        // Forces onDraw to move the indicator to the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when mCurrentPosition has no tab, for example before any tabs exist, in which case
        // no indicator is drawn.
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null) {
            canvas.drawRect(current.getLeft(), getHeight() - mIndicatorHeight, current.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
