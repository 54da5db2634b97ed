/*
 * A home-tab list fragment. newInstance stores the given id under "id" in the arguments, which
 * survive fragment recreation. All list behaviour comes from BaseMainListFragment.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;

/**
 * 首页“民生”页：该新闻类型的新闻列表
 */
public class LivelihoodFragment extends BaseMainListFragment {

    public static BaseMainPageFragment newInstance(String id) {
        BaseMainPageFragment fragment = new LivelihoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
