/*
 * Tab strip whose titles come from a caller-supplied array instead of the adapter.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签文字由setTabText给出的标签栏
 */
public class PagerSmallTabStrip extends PagerSlidingTabStrip {

    public PagerSmallTabStrip(Context context) {
        super(context);
    }

    public PagerSmallTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabText(String[] texts) {
        mTabTexts = texts;
        // Without a pager yet, the texts are only stored and take effect when setViewPager
        // rebuilds the tabs.
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }
}
