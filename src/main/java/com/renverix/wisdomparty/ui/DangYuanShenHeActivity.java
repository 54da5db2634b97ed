/*
 * Hosts three review pages in a swipeable ViewPager with a fixed tab bar above it. onCreate sets
 * the header title from the launching intent's "title" extra, makes the left button go back and
 * hides both right-side controls, then fills frgments, attaches VpAdapter and links the TabLayout.
 * The adapter reads the page count and pages from frgments and the tab labels from titles by the
 * same index, so the two must stay in the same order.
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

//党员审核
public class DangYuanShenHeActivity extends BaseActivity {


    /**
     * Tab labels by page position. There must be at least as many labels as entries in frgments,
     * or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"申请列表", "已审核", "已驳回"};

    private List<Fragment> frgments;
    private ViewPager viewPager;

    ImageButton mLeftButton;
    ImageButton mRightButton;
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dysh);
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

        ViewPager vp_safelog = (ViewPager) this.findViewById(R.id.vp_safelog);
        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager());
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        // The list is filled before setAdapter because the adapter's getCount reads it as soon as
        // the adapter is attached.
        frgments = new ArrayList<>();
        frgments.add(new ShenqingFragment());
        frgments.add(new Shenqing1Fragment());
        frgments.add(new Shenqing2Fragment());
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        vp_safelog.setAdapter(vpAdapter);
        // This runs after setAdapter so that the tabs are built from the adapter's getPageTitle
        // values.
        mTabLayout.setupWithViewPager(vp_safelog);
    }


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
