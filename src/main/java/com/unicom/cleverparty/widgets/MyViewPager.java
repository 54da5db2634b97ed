/*
 * ViewPager that stores a chosen transition effect and keeps one object per page position.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * 记录每页对象、可设置切换效果的ViewPager
 */
public class MyViewPager extends ViewPager {

    /**
     * 页面切换效果
     */
    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;
    /**
     * Keyed by page position; setting an object for a position already present replaces the
     * earlier one.
     */
    private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }
}
