/*
 * Shows a set of topic pages passed in through the launching intent: one fragment per entry in the
 * serializable "list" extra, under a title bar whose text comes from the "title" extra. onCreate
 * fills the parallel titles array and fragment list from that list, then attaches the inner
 * adapter, which reads both fields whenever the pager asks for pages. With more than one entry the
 * tabs scroll; with exactly one, the tab strip is hidden.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiActivity extends BaseActivity {
    TextView mTitle;
    ImageButton mLeftButton;
    ImageButton mRightButton;

    private ViewPager viewPager;
    private String[] titles;
    private List<Fragment> frgments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        mTitle.setText(getIntent().getStringExtra("title"));
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

        // The list must hold at least one entry, because the single-entry branch reads index 0
        // directly.
        ArrayList<ZhuantiBean> listObj = (ArrayList<ZhuantiBean>) getIntent().getSerializableExtra("list");

        ViewPager vp_safelog = (ViewPager) findViewById(R.id.vp_safelog);
        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager());
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        // Example: three entries give three titles, three fragments and a scrollable tab strip;
        // one entry gives one page and no visible tabs.
        if (listObj.size() > 1) {
            titles = new String[listObj.size()];
            frgments = new ArrayList<>();
            for (int i = 0; i < listObj.size(); i++) {
                titles[i] = listObj.get(i).getMenu_title();
                frgments.add(FragmentZhuanti2.newInstance(listObj.get(i).getMenu_code()));
            }
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
            titles = new String[1];
            titles[0] = listObj.get(0).getMenu_title();
            frgments = new ArrayList<>();
            frgments.add(FragmentZhuanti2.newInstance(listObj.get(0).getMenu_code()));
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Both fields are filled before the adapter is attached, so its first getCount and getItem
        // calls see the finished lists.
        vp_safelog.setAdapter(vpAdapter);
        mTabLayout.setupWithViewPager(vp_safelog);
    }

    /**
     * Serves the prebuilt fragments and titles by position; titles and frgments share indexes, so
     * their sizes must match.
     */
    public class VpAdapter extends FragmentStatePagerAdapter {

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


}
