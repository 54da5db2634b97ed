/*
 * Builds a tabbed page with a ViewPager, a message icon and a search icon in its header. The view
 * is inflated once and kept in mView, so the pager, tabs and click listeners are set up only on
 * the first onCreateView and the same view is handed back on later calls. Tapping the message icon
 * opens a message-list page through Function.openUrl when MyApplication's "isLogin" flag is set,
 * and otherwise starts LoginActivity. onResume shows or hides that icon by the same flag each time
 * the fragment resumes. Tab titles come from the titles array at the same position as the fragment
 * list.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment {
    private View mView;
    private ViewPager vp_safelog;
    private ImageView iv_message, iv_search;
    private List<BaseFragment> frgments;
    private String[] titles = new String[]{"每周推荐"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is null only on the first call for this instance, so everything inside runs once
        // even if the framework asks for the view again.
        if (mView == null) {
            // Inflated with no parent and not attached, because the container attaches whatever
            // view this method returns.
            mView = inflater.inflate(R.layout.fragment_recommend, null, false);
            // The list order defines the pages, and titles must have at least as many entries
            // because both adapters index titles by the same position: here one fragment at
            // position 0 takes titles[0].
            frgments = new ArrayList<BaseFragment>();
            frgments.add(new Recommend1Fragment());
            vp_safelog = (ViewPager) mView.findViewById(R.id.vp_safelog);
            iv_message = (ImageView) mView.findViewById(R.id.iv_message);
            iv_search = (ImageView) mView.findViewById(R.id.iv_search);
            iv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read at click time, so a login or logout made after the
                    // view was built is respected.
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        // Function.openUrl takes one JSON string holding a "title" and a "url" key
                        // rather than separate arguments.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("title", "消息列表");
                            json.put("url", "https://dj.partyportal.example/message.html");
                            Function.openUrl(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });
            // The adapter gets the same frgments list, so getItem returns these existing instances
            // rather than creating new ones.
            FragmentAdapter vpAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), frgments);
            TabLayout mTabLayout = (TabLayout) mView.findViewById(R.id.tab_FindFragment_title);
            vp_safelog.setAdapter(vpAdapter);
            // setupWithViewPager builds one tab per adapter page, labelled from getPageTitle.
            mTabLayout.setupWithViewPager(vp_safelog);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
        // On a repeat call the cached view may still sit in its old container, and adding a view
        // that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // iv_message was assigned in onCreateView, which runs before onResume, so the field is set
        // here. Returning from LoginActivity resumes this fragment and updates the icon. INVISIBLE
        // keeps the icon's space in the layout.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reads the outer frgments list and titles array directly, so its page count follows whatever
     * that list holds when asked.
     */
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
     * Keeps its own reference to the list given at construction, while titles still come from the
     * enclosing fragment.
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
