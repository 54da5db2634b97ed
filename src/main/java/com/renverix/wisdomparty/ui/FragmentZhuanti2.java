/*
 * Reuses FragmentCourse's handler and grid but loads programs by column. The "code" argument is
 * posted as column_id on a worker thread, and the raw reply is sent to the inherited handler.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.util.Log;

import com.js.util.OkHttp;
import com.renverix.wisdomparty.study.FragmentCourse;

/**
 * 专题页的一页：列出一个栏目(menu_code)下的节目，点击打开视频详情
 */
public class FragmentZhuanti2 extends FragmentCourse {

    public static FragmentZhuanti2 newInstance(String code) {
        FragmentZhuanti2 fragment = new FragmentZhuanti2();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getItemList() {
        final String code = getArguments().getString("code");
        // OkHttp.postSync returns its reply directly, so it runs off the main thread; what 1
        // matches FragmentCourse.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = OkHttp.postSync("http://api.study.example:3000/Mobile/Program/list", "column_id", code);
                Log.e("aaa", "专题栏目数据：" + result);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }
}
