/*
 * Builds the main page view once and asks Function.findNewsTypeById for the news categories under
 * a fixed id. A usable response is parsed and saved under that id, while a parse failure or a
 * request error loads the copy saved earlier. Either way initRvAdapter then runs initIndication on
 * the UI thread. initFragments turns the categories in mBean into page fragments chosen by
 * category name.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.util.List;

public class MainPageFragment extends BaseFragment {
    ViewPager mViewPager;
    private View rootView;
    public boolean canLoadLayout = true;
    BeanConvience mBean = null;
    private List<BaseFragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. It is detached from its old parent first, since a
        // view that still has a parent cannot be added to another.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                canLoadLayout = true;
                parent.removeView(this.rootView);
            }
        } else {
            // Inflated with a null root, so the layout is not attached to any parent here.
            rootView = inflater.inflate(R.layout.mainpage, null);
            canLoadLayout = true;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the activity exists, since results are delivered through
        // getActivity.
        initData();
    }

    /* 从后台获取新闻数据，解析JSON会再保存一份，万一没网络显示的就是之前保存好的数据的相关显示 */
    public void initData() {
        Function.findNewsTypeById("3c138ec7-577f-4d1c-b0ea-fad9b08c24ef", new Function.CallBack() {
            @Override
            public void success(String result) {
                // A null parse result means the response was not usable, so the saved copy is
                // loaded instead; a good result overwrites that saved copy.
                mBean = BeanConvience.praseBeanConvience(result);
                if (mBean == null) {
                    mBean = BeanConvience.getBeanConvience("3c138ec7-577f-4d1c-b0ea-fad9b08c24ef");
                } else {
                    BeanConvience.saveBeanConvience(mBean, "3c138ec7-577f-4d1c-b0ea-fad9b08c24ef");
                }
                initRvAdapter();
            }

            @Override
            public void error(String result) {
                mBean = BeanConvience.getBeanConvience("3c138ec7-577f-4d1c-b0ea-fad9b08c24ef");
                initRvAdapter();
            }
        });
    }

    public void initRvAdapter() {
        try {
            // Returns quietly when the fragment is detached. Otherwise initIndication is posted to
            // the UI thread, whatever thread the callback ran on, and any exception is only
            // printed.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initIndication();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initIndication() {
    }

    /**
     * Matches each category by exact name; both 头条 and 热门 get a HotMainFragment. A name that
     * matches none adds nothing, so mFragments can end up shorter than the category list. Both
     * mBean and mFragments must be non-null when this runs.
     */
    public void initFragments() {
        for (int i = 0; i < mBean.data.newsInfoType.size(); i++) {
            if (mBean.data.newsInfoType.get(i).name.equals("头条")) {
                mFragments.add(HotMainFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("热门")) {
                mFragments.add(HotMainFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("要闻")) {
                mFragments.add(NewsMainFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("聚焦十九大")) {
                mFragments.add(NineteenFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("脱贫攻坚")) {
                mFragments.add(PovertyFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("党建手机报")) {
                Log.e("aaa", "手机报=" + mBean.data.newsInfoType.get(i).newsTypeId);
                mFragments.add(PartyNewpaperFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("社会")) {
                mFragments.add(SocietyFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            } else if (mBean.data.newsInfoType.get(i).name.equals("民生")) {
                mFragments.add(LivelihoodFragment.newInstance(mBean.data.newsInfoType.get(i).newsTypeId));
            }
        }
    }

}
