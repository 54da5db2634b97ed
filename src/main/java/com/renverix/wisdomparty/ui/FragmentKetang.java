/*
 * Reuses FragmentSoucang's request, parsing and click handling with the watch-record endpoint
 * instead; the arguments carry the same "ut" value.
 */
package com.renverix.wisdomparty.ui;

/**
 * 我的课堂：用户看过的视频(观看记录)，点击打开视频详情
 */
public class FragmentKetang extends FragmentSoucang {

    public static FragmentKetang newInstance(String ut) {
        FragmentKetang fragment = new FragmentKetang();
        fragment.setArguments(args(ut));
        return fragment;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/djapi/recordList";
    }
}
