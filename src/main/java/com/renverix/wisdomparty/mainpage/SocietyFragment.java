/*
 * newInstance sets the arguments with the id under "id", so it survives recreation. The list
 * itself is entirely BaseMainListFragment's behaviour.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;

/**
 * 首页“社会”页：该新闻类型的新闻列表
 */
public class SocietyFragment extends BaseMainListFragment {

    public static BaseMainPageFragment newInstance(String id) {
        BaseMainPageFragment fragment = new SocietyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
