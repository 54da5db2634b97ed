/*
 * Shows the logged-in user's released items as a paged list with pull-to-refresh and load-more.
 * Requests go from onResume, onRefresh and onLoadMore through pullNewsDetails to
 * SpecialInfoPresenter, using the stored userId, mCurrentPage and a page size of 10. Replies come
 * back through fetchedData, which replaces mDataList on a refresh or on page 1, appends on later
 * pages, and then updates load-more. mIsRefresh carries the request kind between those two calls.
 * Tapping a row passes the whole serialized bean to ReleaseDetailActivity.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.HasReleaseAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发布 FM
 */
public class HasReleaseFragment extends MyBaseFragment<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface, XListView.IXListViewListener {

    private View mView;
    private LinearLayout mEmptyView;
    private XListView mDataXLV;//数据LV
    /**
     * One-based page number. It is reset to 1 by a refresh after the adapter exists, and
     * onLoadMore raises it only while online.
     */
    private int mCurrentPage = 1;
    private int mListTotalCount;//列表数据总数
    /**
     * Set in pullNewsDetails and read in fetchedData to choose between replacing and appending
     * rows.
     */
    private boolean mIsRefresh;//是否为刷新操作(true:刷新操作，false:加载更多操作)
    private int pageSize = 10;
    /**
     * The list is only cleared and refilled, never reassigned, so the adapter's reference keeps
     * pointing at it.
     */
    private List<ReleaseAndApprovalBeanLi> mDataList = new ArrayList<ReleaseAndApprovalBeanLi>();//列表数据
    /**
     * Holds the last page returned; its size drives setPullLoadEnable.
     */
    private List<ReleaseAndApprovalBeanLi> mTempData = new ArrayList<ReleaseAndApprovalBeanLi>();//数据临时存储
    private HasReleaseAdapter mDataAdapter;//列表数据适配器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuse the already inflated view: it is detached from any old parent first, since adding
        // a view that still has a parent throws IllegalStateException.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }

        // setListener and setControl depend on mDataXLV, which setFindViewById binds first.
        mView = inflater.inflate(R.layout.hasrelease, container, false);
        setFindViewById(mView);
        setListener();
        setControl();
        return mView;
    }

    /**
     * 获得实例
     */
    private void setFindViewById(View v) {
        mEmptyView = (LinearLayout) v.findViewById(R.id.hasrelease_emptyview);
        mDataXLV = (XListView) v.findViewById(R.id.hasrelease_datalist);
        mDataXLV.setEmptyView(mEmptyView);
    }

    /**
     * 设置监听
     */
    private void setListener() {

        mDataXLV.setXListViewListener(this);

        mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are counted in position, so they are subtracted; with one header,
                // position 1 is mDataList index 0.
                int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
                if (currentclickedposi >= 0) {
                    ReleaseAndApprovalBeanLi clickbean = mDataList.get(currentclickedposi);

                    if (clickbean != null) {
                        Bundle itembundle = new Bundle();
                        itembundle.putBoolean("showbottomview", false);//底部是否显示(false:不显示,true:显示)
                        // The whole bean is sent as a Serializable extra, not just its id; "isHas"
                        // is sent as false.
                        itembundle.putSerializable("releasedetailbean", clickbean);
                        itembundle.putBoolean("isHas", false);
                        Intent sIntent = new Intent(getActivity(), ReleaseDetailActivity.class);
                        sIntent.putExtras(itembundle);
                        startActivity(sIntent);
                    }
                }
            }
        });
    }

    /**
     * 是否能加载更多(判断是否已是最后一页)
     */
    public void setPullLoadEnable() {
        // Load-more is enabled only after a full page. With pageSize 10, a page of 10 enables it;
        // fewer rows, none or null disable it.
        if (mTempData != null) {
            if (mTempData == null || mTempData.size() == 0 || mTempData.size() < pageSize) {
                mDataXLV.setPullLoadEnable(false);
            } else {
                mDataXLV.setPullLoadEnable(true);
            }
        } else {
            mDataXLV.setPullLoadEnable(false);
        }
    }

    /**
     * 设置下拉监听
     */
    private void setControl() {
        mDataXLV.setPullRefreshEnable(true);
        // mTempData is empty at creation, so load-more starts disabled.
        setPullLoadEnable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1: a refresh once the adapter exists, otherwise a normal first load.
        pullNewsDetails(mDataAdapter != null);
    }

    /**
     * 拉取数据
     */
    public void pullNewsDetails(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // With no network nothing is requested; once the adapter exists, the spinner matching the
        // request kind is stopped, and then a toast is shown.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                    // Offline load-more calls also arrive here, so the footer spinner is stopped
                    // here.
                    mDataXLV.stopLoadMore();
                }
            }
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            // The first load keeps mCurrentPage at its starting value, 1; only a later refresh
            // resets it.
            if (mDataAdapter != null && isRefresh) {
                mCurrentPage = 1;
            }
            // The userId comes from shared preferences and defaults to ""; the page number and
            // page size are sent as strings.
            String userId = (String) SharedPreferencesUtils.getParams("userId", "");
            mPresenter.getHasReleaseListData(userId, mCurrentPage + "", pageSize + "");
        }
    }

    @Override
    public void showLoading() {
        // Sends a fixed message code to the inherited handler.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Both spinners stop before the negative-total check, so a rejected reply still ends them.
        onLoad();
        mListTotalCount = totallistdata;
        // mTempData is replaced even when the reply is then ignored because its total is negative.
        mTempData = (List<ReleaseAndApprovalBeanLi>) result;
        if (totallistdata < 0) {
            return;
        }

        // A refresh swaps in the fresh first page.
        if (mIsRefresh && mDataAdapter != null) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // Page 1 without a refresh: the first reply builds and attaches the adapter, and later
            // ones only notify it.
            if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }

                mDataList.addAll(0, mTempData);
                if (mDataAdapter == null) {
                    mDataAdapter = new HasReleaseAdapter(getActivity(), (ArrayList<ReleaseAndApprovalBeanLi>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended; page 2 adds rows 11 to 20.
                mDataList.addAll(mTempData);
                mDataAdapter.notifyDataSetChanged();
            }
        }
        setPullLoadEnable();
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    protected void handleMsg(Message msg) {
        // No message codes are handled here.
        switch (msg.what) {
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        pullNewsDetails(true);
    }

    /**
     * 加载停止
     */
    private void onLoad() {
        mDataXLV.stopRefresh();
        mDataXLV.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Offline, the page is not raised, but pullNewsDetails still runs so that it shows the
        // toast and stops the footer.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            mCurrentPage++;
        }
        pullNewsDetails(false);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

}
