package com.renverix.wisdomparty.ui;

import com.renverix.wisdomparty.mainpage.SearchFragment;

/**
 * 搜索页的“咨讯”页：新闻搜索结果，即SearchFragment
 */
public class FragmentSearch extends SearchFragment {
}
