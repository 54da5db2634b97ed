/*
 * Pages a ViewPager through a fixed list of ready-made views. Each page's key object is the view
 * itself, which is added to the container when needed and removed when the pager drops it.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页顶部轮播图的Adapter，每页是一个已经inflate好的View。
 */
public class HomeNewsTopViewAdapter extends PagerAdapter {
    private ArrayList<View> mViews;
    private Context mContext;

    public HomeNewsTopViewAdapter(ArrayList<View> views, Context context) {
        mViews = views;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so it is detached from any earlier container first;
        // addView would otherwise throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
