/*
 * Hosts a two-page swipeable container for notice lists. Page 0 is NoticePowerNoListFragment and
 * page 1 is NoticePowerYesListFragment; both are built in onCreateView and served by the inner
 * adapter. The tab strip's labels are picked from the stored "power" role, and the strip is then
 * bound to the pager so tabs and pages stay in step. No presenter is created, and incoming handler
 * messages are read but not acted on.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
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
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.widgets.PagerSmallTabStrip;

import java.util.ArrayList;

public class NoticePowerFragment extends MyBaseFragment {
    private final String TAG = "NoticePowerFragment";
    private Context context;
    PagerSmallTabStrip tab;
    ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected BasePresenter creatPresenter() {
        return null;
    }

    @Override
    protected void handleMsg(Message msg) {
        int what = msg.what;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_send, null);
        tab = (PagerSmallTabStrip)view.findViewById(R.id.tab);
        viewpager = (ViewPager)view.findViewById(R.id.pager);
        fragmentList = new ArrayList<Fragment>();
        Fragment frag1 = new NoticePowerNoListFragment();
        Fragment frag2 = new NoticePowerYesListFragment();
        fragmentList.add(frag1);
        fragmentList.add(frag2);
        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows this fragment rather than the activity.
        viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentList));
        viewpager.setCurrentItem(0);
        // With only two pages, a limit of one also keeps the page that is not on screen alive, so
        // swiping back does not rebuild it.
        viewpager.setOffscreenPageLimit(1);
        // A missing preference yields null, which fails the "shenhe" test and selects the second
        // pair of labels.
        String roleName = (String) SharedPreferencesUtils.getParams("power", null);
        if ("shenhe".equals(roleName)){
            tab.setTabText(new String[]{"未审核", "已审核"});
        }else {
            tab.setTabText(new String[]{"未发布", "已发布"});
        }
        tab.setViewPager(viewpager);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Serves the prebuilt fragments by position. It keeps the very list object passed in, so the
     * page count is whatever fragmentList holds.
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
