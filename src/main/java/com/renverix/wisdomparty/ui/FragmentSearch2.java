package com.renverix.wisdomparty.ui;

import com.renverix.wisdomparty.mainpage.SearchVideoFragment;

/**
 * 搜索页的“视频”页：视频搜索结果，即SearchVideoFragment
 */
public class FragmentSearch2 extends SearchVideoFragment {
}
