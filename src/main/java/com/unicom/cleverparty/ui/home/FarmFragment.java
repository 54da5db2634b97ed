/*
 * Builds a two-page pager for supply and purchase listings with a small tab strip above it.
 * onCreateView creates both child fragments once, gives them to an adapter backed by the child
 * fragment manager and then links the tab strip to the pager. The tab titles must stay in the same
 * order as the fragment list.
 */
package com.unicom.cleverparty.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.widgets.PagerSmallTabStrip;

import java.util.ArrayList;

/**
 * 掌上农商：供应信息（FarmListFragment）和求购信息（FarmList2Fragment）两个列表页。
 */
public class FarmFragment extends MyBaseFragment {
    private final String TAG = "FarmFragment";
    private PagerSmallTabStrip tab;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected BasePresenter creatPresenter() {
        // No presenter is needed, since the page only hosts child fragments.
        return null;
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_farm, container, false);
        tab = (PagerSmallTabStrip) view.findViewById(R.id.tab);
        viewpager = (ViewPager) view.findViewById(R.id.pager);
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new FarmListFragment());
        fragmentList.add(new FarmList2Fragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both pages created at once.
        viewpager.setOffscreenPageLimit(1);
        tab.setTabText(new String[]{"供应信息", "求购信息"});
        // The texts are set before the pager is attached, and the two labels follow the list
        // order: page 0 is supply and page 1 is purchase.
        tab.setViewPager(viewpager);
        return view;
    }

    /**
     * Serves pages straight from the fixed list, so the page count is the list size, here 2.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }
}
