/*
 * A factory for a BaseMainListFragment subclass that stores the given news type id under the "id"
 * argument key.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;

import com.renverix.wisdomparty.mainpage.BaseMainListFragment;

/**
 * 党建手机报：该新闻类型的新闻列表
 */
public class FragmentShoujibao extends BaseMainListFragment {

    public static FragmentShoujibao newInstance(String id) {
        FragmentShoujibao fragment = new FragmentShoujibao();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
