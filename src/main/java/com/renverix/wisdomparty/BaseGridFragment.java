/*
 * Builds its grid view once and reuses it across onCreateView calls, using an ItemMoreAdapter that
 * asks the subclass for each item's title and image. The subclass fills the shared list in
 * getItemList, which runs after the view is first built and on each pull-to-refresh. Item clicks
 * come to this fragment as OnItemClickListener, and onItemClick is left to subclasses. The refresh
 * spinner is cleared after a fixed delay, not when loading ends.
 */
package com.renverix.wisdomparty;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.renverix.wisdomparty.adapter.ItemMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新的格子列表页(fragment_zhuanti3)：子类取数据放进 list，并在点击格子时打开对应页面
 */
public abstract class BaseGridFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    protected GridView mGridView;
    private SwipeRefreshLayout mRefreshView;
    protected BaseAdapter adapter;
    /**
     * Passed to the adapter when the view is built; assigning a new list to this field afterwards
     * does not change what the adapter received.
     */
    protected List<T> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only on the first call; later calls return the same view tree, so the
        // adapter and list are not recreated.
        if (mView == null) {
            // Inflated with no parent, so layout params from a container are not applied to the
            // root.
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGridView = (GridView) mView.findViewById(R.id.gv_study_course);
            adapter = new ItemMoreAdapter<T>(getActivity(), list) {
                @Override
                protected String getTitle(T item) {
                    return BaseGridFragment.this.getTitle(item);
                }

                @Override
                protected String getImage(T item) {
                    return BaseGridFragment.this.getImage(item);
                }
            };
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            onGridCreated();
        }
        // A cached view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * 格子建好之后：取数据
     */
    protected void onGridCreated() {
        getItemList();
    }

    /**
     * 取数据，放进 list 后通知 adapter
     */
    protected abstract void getItemList();

    /**
     * 格子的标题
     */
    protected abstract String getTitle(T item);

    /**
     * 格子图片的地址，没有图片时为 null
     */
    protected String getImage(T item) {
        return null;
    }

    @Override
    public void onRefresh() {
        getItemList();
        // The Handler binds to the calling thread's looper, and the spinner stops 1500 ms later
        // whether or not getItemList has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }
}
