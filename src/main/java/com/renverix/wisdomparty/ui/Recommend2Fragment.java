/*
 * Tabbed view of the last six months, where each tab is a BixiukeFragment created for one month
 * given as yyyy-MM. onCreateView builds the pages once, from five months ago up to the current
 * month. It overwrites the placeholder tab labels with the matching month numbers, attaches
 * FragmentAdapter to the pager, links the TabLayout and opens on the current month. The built view
 * is cached and detached from any old parent before being returned.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 推荐
 *
 */

public class Recommend2Fragment extends BaseFragment  {
    private ViewPager vp_safelog;
    /**
     * Placeholder labels; onCreateView overwrites all six with the real month numbers, so the
     * array must stay the same length as the page list.
     */
    private String[] titles ={"10月", "11月","12月","1月", "2月","3月"};
    private List<BaseFragment> frgments;
    private View mView;

    /**
     * Shifts the current date by offset months, going back when offset is negative, and formats it
     * as yyyy-MM; Calendar carries across year boundaries, so offset -5 in March gives October of
     * the previous year.
     */
    public static String getLastMonth(int offset) {
        Calendar  cal= Calendar.getInstance();
        cal.add(Calendar.MONTH, offset);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
        String lastMonth = dft.format(cal.getTime());
        return lastMonth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bixiuke, null, false);
            frgments=new ArrayList<>();
            // Counting i down from 5 puts the oldest month at index 0 and the current month at
            // index 5, matching the tab order.
            for(int i=5;i>=0;i--){
                frgments.add(BixiukeFragment.newInstance(getLastMonth(-i)));
            }
            // Characters 5 and 6 of yyyy-MM are the two-digit month, so a result ending in -01
            // gives the label 01月, leading zero included.
            titles[0]=getLastMonth(-5).substring(5,7)+"月";
            titles[1]=getLastMonth(-4).substring(5,7)+"月";
            titles[2]=getLastMonth(-3).substring(5,7)+"月";
            titles[3]=getLastMonth(-2).substring(5,7)+"月";
            titles[4]=getLastMonth(-1).substring(5,7)+"月";
            titles[5]=getLastMonth(0).substring(5,7)+"月";
            vp_safelog = (ViewPager) mView.findViewById(R.id.vp_safelog);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            FragmentAdapter vpAdapter = new FragmentAdapter(getChildFragmentManager(),frgments);
            TabLayout  mTabLayout= (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
            vp_safelog.setAdapter(vpAdapter);
            // setupWithViewPager creates the tabs from the adapter and takes their labels from
            // getPageTitle, so the titles are filled in before this call.
            mTabLayout.setupWithViewPager(vp_safelog);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Index 5 is the current month; its tab is selected as well, so the pager and the tabs
            // both start on it.
            vp_safelog.setCurrentItem(5);
            mTabLayout.getTabAt(5).select();
        }

        ViewGroup parent = (ViewGroup) mView.getParent();
        if(parent !=null){
            parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class VpAdapter extends FragmentPagerAdapter {

        public VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return frgments.get(position);
        }

        @Override
        public int getCount() {
            return frgments.size();
        }
    }
    /**
     * Pages come from the list passed in, and labels come from the shared titles array at the same
     * index, so both must hold six entries.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mFragments;

        public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
}
