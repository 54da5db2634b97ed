/*
 * Base fragment for a page that loads one news category, chosen by the "id" argument, and hands
 * the result to subclasses through mBean and the initWidget hook. Once the activity exists, it
 * finds the pull-to-refresh layout and the RecyclerView and requests the category. A good response
 * is parsed and cached under the category id, while a failed or unparseable one falls back to the
 * cached copy. Each load ends by running initWidget on the UI thread; it is empty here, and
 * subclasses build their adapters in it.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

public class BaseMainPageFragment extends BaseFragment {


    public BeanConvience mBean = null;

    RecyclerView.Adapter<RecyclerView.ViewHolder> rvAdapter;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    public RecyclerView mRecyclerView;

    public View rootView;

    public boolean canLoadLayout = true;

    String newsTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation or this call throws; the id keys both the request
        // and the cache.
        newsTypeId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView is detached from its old parent before it is returned, because a view
        // can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                canLoadLayout = true;
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.hot_main, null);
            rvAdapter = null;
            canLoadLayout = true;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    public void initView() {
        // The view returned by onCreateView must contain the swp and rv ids.
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swp);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rv);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();

                // The spinner is hidden after 1500 ms whether or not the reload has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);

            }
        });
        initData();
    }




    public void initData() {
        Log.e("newsTypeId", "newsTypeId=" + newsTypeId);
        Function.findNewsByNewsTypeId(newsTypeId, 1000, new Function.CallBack() {
            @Override
            public void success(String response) {
                Log.e("aaa", "首页数据=" + response);
                mBean = BeanConvience.praseBeanConvience(response);
                // A null parse result falls back to the copy saved by an earlier successful load;
                // otherwise the fresh data replaces that copy.
                if (mBean == null) {
                    mBean = BeanConvience.getBeanConvience(newsTypeId);
                } else
                    BeanConvience.saveBeanConvience(mBean, newsTypeId);
                initRvAdapter();
            }

            @Override
            public void error(String response) {
                mBean = BeanConvience.getBeanConvience(newsTypeId);
                initRvAdapter();
            }
        });
    }

    public void initRvAdapter() {
        try {
            // Once the fragment is detached there is no activity to post to, so the update is
            // dropped.
            if (getActivity() == null)
                return;
            // Posting makes initWidget run on the UI thread, whichever thread delivered the
            // callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initWidget();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWidget() {
    }


}
