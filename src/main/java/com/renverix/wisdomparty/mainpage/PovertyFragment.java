/*
 * A home-tab fragment built only through newInstance, which stores the id under "id" in the
 * arguments. Listing is done by BaseMainListFragment.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;

/**
 * 首页“脱贫攻坚”页：该新闻类型的新闻列表
 */
public class PovertyFragment extends BaseMainListFragment {

    public static BaseMainPageFragment newInstance(String id) {
        BaseMainPageFragment fragment = new PovertyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
