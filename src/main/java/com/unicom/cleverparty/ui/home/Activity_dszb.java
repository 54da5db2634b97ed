/*
 * Shows a screen of four tabs, each a Fragment_wszb given its own JSON feed address on
 * Common.LIVE_HOST port 8081. A PagerSlidingTabStrip shows the titles. The base-class setup hooks
 * are left empty, and all wiring happens directly in onCreate. fragmentList and strList are
 * parallel lists: the page at index i is titled by strList.get(i).
 */
package com.unicom.cleverparty.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.widgets.PagerSlidingTabStrip;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class Activity_dszb extends MyBaseActivity {

    private ImageView iv_back;
    private ImageView imageView;
    ViewPager viewpager;
    /**
     * Pages in display order; MyFragmentPagerAdapter reads this same list.
     */
    private ArrayList<Fragment> fragmentList;
    private PagerSlidingTabStrip tab;
    /**
     * Tab titles, index-aligned with fragmentList.
     */
    private ArrayList<String> strList;

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    protected BasePresenter creatPresenter() {
        return null;
    }

    @Override
    protected void handleMsg(Message msg) {

    }


    @Override
    protected void setContentView() {

    }

    @Override
    protected void setFindViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setControl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the platform overload that takes a layout id, not the empty no-argument hook
        // above.
        setContentView(R.layout.activity_tab);
        viewpager = (ViewPager) this.findViewById(R.id.pager);
        iv_back = (ImageView) findViewById(R.id.common_title_left);
        tab = (PagerSlidingTabStrip) findViewById(R.id.tab);
        // The left title icon closes the activity.
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        fragmentList = new ArrayList<Fragment>();
        // Each tab differs only by the feed file name appended to the shared host and port.
        Fragment fragment1 = Fragment_wszb.newInstance("http://" + Common.LIVE_HOST + ":8081/zxzb_json/yjpd.json");
        Fragment fragment2 = Fragment_wszb.newInstance("http://" + Common.LIVE_HOST + ":8081/zxzb_json/wxzb.json");
        Fragment fragment3 = Fragment_wszb.newInstance("http://" + Common.LIVE_HOST + ":8081/zxzb_json/sjgb.json");
        Fragment fragment4 = Fragment_wszb.newInstance("http://" + Common.LIVE_HOST + ":8081/zxzb_json/gqpd.json");
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        strList = new ArrayList<String>();
        // Titles are added in the same order as the fragments, so tab 0 names fragment1's page,
        // and so on.
        strList.add("远教视频");
        strList.add("卫视直播");
        strList.add("手机广播");
        strList.add("高清频道");
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, strList));
        viewpager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive. With four pages, from page
        // 1 pages 0, 2 and 3 are all retained; from page 0, page 3 may be destroyed.
        viewpager.setOffscreenPageLimit(2);
        // The adapter is set before the strip is bound, so the strip sees the pages and their
        // titles when it attaches.
        tab.setViewPager(viewpager);
    }

    /**
     * Serves pre-built fragments and titles from two lists. getPageTitle throws
     * IndexOutOfBoundsException if str_list is shorter than list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;
        ArrayList<String> str_list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> str_list) {
            super(fm);
            this.list = list;
            this.str_list = str_list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            // FragmentPagerAdapter asks for an item only when it has no stored fragment for that
            // position, so the same held instances are returned.
            return list.get(arg0);
        }

        @Override
        public String getPageTitle(int arg0) {
            return str_list.get(arg0);
        }
    }


    @Override
    protected void onLeftClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }


}
