/*
 * newInstance wraps the given id under the key "id" in the arguments bundle. The rest of this
 * tab's behaviour is inherited from BaseMainListFragment.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;

/**
 * 首页“党建手机报”页：该新闻类型的新闻列表
 */
public class PartyNewpaperFragment extends BaseMainListFragment {

    public static BaseMainPageFragment newInstance(String id) {
        BaseMainPageFragment fragment = new PartyNewpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
