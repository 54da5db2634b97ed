/*
 * Backs a ViewPager with a fixed list of fragments and returns the fragment at each position.
 */
package com.unicom.cleverparty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 顶部标签页的ViewPager适配器，第i页为第i个Fragment
 */
public class NavigationMainAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public NavigationMainAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for that page yet.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
