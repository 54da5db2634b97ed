/*
 * Hosts one fragment, chosen by the "title" intent extra, inside a ViewPager under a title bar
 * with a back button. The extra both labels the bar and picks the fragment, except that the "lmtj"
 * value labels the bar with the "title_name" extra instead. The tab strip is hidden and the pager
 * holds at most one page, so the titles array and the fragment list line up at position 0. A title
 * matching no branch leaves the pager empty.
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
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.study.FragmentBroadcast;
import com.renverix.wisdomparty.usercenter.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowFragmentActivity extends BaseActivity {
    /**
     * Pages for the pager, filled in onCreate before the adapter is attached, with at most one
     * entry.
     */
    private List<Fragment> frgments;
    private String[] titles;
    TextView mTitle;
    ImageButton mLeftButton, mRightButton;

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
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);
        ViewPager vp_safelog = (ViewPager) findViewById(R.id.vp_safelog);
        // The adapter is built before the fragment list is filled; this works because it reads
        // frgments and titles only when the pager asks for pages, after setAdapter below.
        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager());
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        mTabLayout.setVisibility(View.GONE);
        // Single page title equal to the raw extra; for "lmtj" the page title stays "lmtj" while
        // the bar shows title_name.
        titles = new String[]{getIntent().getStringExtra("title")};
        frgments = new ArrayList<>();
        // The "title" extra is compared with equals directly, so it must be present. The 收藏 and 课堂
        // branches read the saved userinfo and pass its ut token to their fragment, and the other
        // branches use no login data.
        if (getIntent().getStringExtra("title").equals("党建手机报")) {
            frgments.add(FragmentShoujibao.newInstance("90a6f5c0-969e-4d7c-a3a6-c72014b4ca06"));
        } else if (getIntent().getStringExtra("title").equals("专题学习")) {
            frgments.add(new FragmentNoTiileZhuanti());
        } else if (getIntent().getStringExtra("title").equals("直播频道")) {
            frgments.add(new FragmentBroadcast());
        } else if (getIntent().getStringExtra("title").equals("收藏")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            frgments.add(FragmentSoucang.newInstance(mUserInfo.getData().getUt()));
        } else if (getIntent().getStringExtra("title").equals("课堂")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            frgments.add(FragmentKetang.newInstance(mUserInfo.getData().getUt()));
        } else if (getIntent().getStringExtra("title").equals("lmtj")) { // 标题取自 title_name
            mTitle.setText(getIntent().getStringExtra("title_name"));
            frgments.add(new FragmentNoTiileLmtj());
        }
        vp_safelog.setAdapter(vpAdapter);
        mTabLayout.setupWithViewPager(vp_safelog);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Serves the prebuilt fragments. getItem returns the stored instance for a position instead of
     * creating a new one, and the count is the size of frgments, 0 or 1.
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
