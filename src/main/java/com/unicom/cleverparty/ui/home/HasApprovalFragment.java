/*
 * Shows the logged-in user's approved items as a paged list with pull-to-refresh and load-more.
 * onResume, onRefresh and onLoadMore all go through pullNewsDetails, which asks
 * SpecialInfoPresenter for one page using the stored userId, mCurrentPage and a page size of 10.
 * The presenter answers through fetchedData, which either replaces mDataList (a refresh or page 1)
 * or appends to it (a later page), then decides whether another page can be pulled. mIsRefresh
 * carries the request kind from pullNewsDetails to fetchedData, so each reply is read according to
 * the latest request. Tapping a row opens ApprovalDetailActivity for that item's id.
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
import com.unicom.cleverparty.adapter.HasApprovalAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已审批 FM
 */
public class HasApprovalFragment extends MyBaseFragment<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface, XListView.IXListViewListener {

    private View mView;
    private LinearLayout mEmptyView;
    private XListView mDataXLV;//数据LV
    /**
     * One-based page number sent to the presenter. It is reset to 1 only by a refresh after the
     * adapter exists, and onLoadMore raises it by one.
     */
    private int mCurrentPage = 1;
    private int mListTotalCount;//列表数据总数
    /**
     * Written by pullNewsDetails and read by fetchedData to choose between replacing and appending
     * rows.
     */
    private boolean mIsRefresh;//是否为刷新操作(true:刷新操作，false:加载更多操作)
    private int pageSize = 10;
    /**
     * The list is only cleared and refilled, never reassigned, so the reference handed to the
     * adapter stays the one being edited.
     */
    private List<ReleaseAndApprovalBean> mDataList = new ArrayList<ReleaseAndApprovalBean>();//列表数据
    /**
     * Holds the most recent page returned; its size decides whether load-more stays enabled.
     */
    private List<ReleaseAndApprovalBean> mTempData = new ArrayList<ReleaseAndApprovalBean>();//数据临时存储
    private HasApprovalAdapter mDataAdapter;//列表数据适配器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuse the already inflated view: it is detached from its old parent first, because
        // Android throws IllegalStateException when adding a view that still has a parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }

        // Order matters: setListener and setControl use mDataXLV, which setFindViewById binds.
        mView = inflater.inflate(R.layout.hasapproval, container, false);
        setFindViewById(mView);
        setListener();
        setControl();
        return mView;
    }

    /**
     * 获得实例
     */
    private void setFindViewById(View v) {
        mEmptyView = (LinearLayout) v.findViewById(R.id.hasapproval_emptyview);
        mDataXLV = (XListView) v.findViewById(R.id.hasapproval_datalist);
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
                // Positions count header rows too, so they are subtracted to get the mDataList
                // index; with one header, position 1 maps to index 0.
                int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
                if (currentclickedposi >= 0) {
                    ReleaseAndApprovalBean clickbean = mDataList.get(currentclickedposi);
                    Bundle itembundle = new Bundle();
                    itembundle.putString("id", clickbean.getId());
                    itembundle.putBoolean("showbottomview", false);
                    Intent sIntent = new Intent(getActivity(), ApprovalDetailActivity.class);
                    sIntent.putExtras(itembundle);
                    startActivity(sIntent);
                }
            }
        });
    }

    /**
     * 是否能加载更多(判断是否已是最后一页)
     */
    public void setPullLoadEnable() {
        // Load-more is enabled only when the last page was full. With pageSize 10, a page of 10
        // enables it; 7 rows, 0 rows or null disable it.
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
        // At creation mTempData is still empty, so load-more starts disabled.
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
        // With no network, no request is sent. If the adapter exists, the refresh spinner is
        // stopped or the adapter is set again, and then a toast is shown.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            // Only a refresh after the first load resets to page 1; the very first load uses the
            // field's starting value, 1.
            if (mDataAdapter != null && isRefresh) {
                mCurrentPage = 1;
            }

            // The userId comes from shared preferences and defaults to ""; the page number and
            // page size are sent as strings.
            String userId = (String) SharedPreferencesUtils.getParams("userId", "");
            mPresenter.getHasApprovalListData(userId, mCurrentPage + "", pageSize + "");
        }
    }

    @Override
    public void showLoading() {
        // Sends a fixed message code to the inherited handler instead of touching views directly.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Both spinners are stopped first, so they also stop when the reply is rejected below.
        onLoad();

        // A negative total makes the reply be ignored, but mTempData has already been replaced by
        // then.
        mListTotalCount = totallistdata;
        mTempData = (List<ReleaseAndApprovalBean>) result;
        if (totallistdata < 0) {
            return;
        }

        // A refresh replaces every row with the fresh first page.
        if (mIsRefresh && mDataAdapter != null) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // On page 1 the first reply creates the adapter and attaches it; later page-1 replies
            // only notify it.
            if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);
                if (mDataAdapter == null) {
                    mDataAdapter = new HasApprovalAdapter(getActivity(), (ArrayList<ReleaseAndApprovalBean>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                // Later pages are appended; with pageSize 10, page 3 adds rows 21 to 30.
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
        // With no network the page number is not advanced, so the next try asks for the same page.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            mDataXLV.stopLoadMore();
            showToast(getResources().getString(R.string.app_nonetwork));
            return;
        }
        // The page is raised before the request so that fetchedData, seeing mIsRefresh false and a
        // page other than 1, appends the rows.
        mCurrentPage++;
        pullNewsDetails(false);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

}
