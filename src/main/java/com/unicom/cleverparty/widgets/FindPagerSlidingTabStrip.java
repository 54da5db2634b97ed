/*
 * Adds nothing to PagerSlidingTabStrip; both constructors pass straight through, so tab building,
 * selection and indicator drawing all come from the parent.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页的标签栏
 */
public class FindPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public FindPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public FindPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
