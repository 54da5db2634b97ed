/*
 * Lists the current user's items awaiting release as a paged pull-to-refresh list, and opens
 * ReleaseDetailActivity with the tapped item itself. Requests go through the presenter's
 * getNoReleaseListData, and replies arrive in fetchedData. fetchedData replaces mDataList on a
 * refresh or for page 1, and appends later pages. The request side and the callback share
 * mCurrentPage, mIsRefresh and mTempData, so a request records them before its reply is handled.
 * onLoadMore moves to the next page first, while a refresh with an adapter in place goes back to
 * page 1.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoReleaseAdapter;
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
 * 
 * @Description : 我的发布界面-待发布右一界面
 */
public class NoReleaseFragment extends MyBaseFragment<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, XListView.IXListViewListener {
	/**
	 * The view is kept after the first inflate and handed back on later calls, so the loaded list
	 * is not rebuilt.
	 */
	private View mView;
	/** 空数据提示View */
	private LinearLayout mEmptyView;
	/** 数据源XListView */
	private XListView mDataXLV;
	/**
	 * The page requested next, counting from 1; onLoadMore raises it, and a refresh with an
	 * adapter sets it back to 1.
	 */
	private int mCurrentPage = 1;
	private int pageSize = 10;
	/** 是否刷新数据 */
	private boolean mIsRefresh;
	private List<ReleaseAndApprovalBeanLi> mDataList;
	/**
	 * The most recent reply, kept so setPullLoadEnable can compare its size with pageSize.
	 */
	private List<ReleaseAndApprovalBeanLi> mTempData;
	private NoReleaseAdapter mDataAdapter;
	private int mListTotalCount;

	public NoReleaseFragment() {
		mDataList = new ArrayList<ReleaseAndApprovalBeanLi>();
		mTempData = new ArrayList<ReleaseAndApprovalBeanLi>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			// The cached view is removed from its previous parent first, because adding a view
			// that still has a parent fails.
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		}
		View view = inflater.inflate(R.layout.norelease, container, false);
		setFindViewById(view);
		setListener();
		setControl();
		mView = view;
		return view;
	}

	private void setFindViewById(View view) {
		mEmptyView = (LinearLayout) view.findViewById(R.id.norelease_emptyview);
		mDataXLV = (XListView) view.findViewById(R.id.norelease_datalist);
		mDataXLV.setEmptyView(mEmptyView);
	}

	private void setListener() {
		mDataXLV.setXListViewListener(this);
		mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows count in position, so they are subtracted; a header tap gives a
				// negative index and opens nothing.
				int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
				if (currentclickedposi >= 0) {
					ReleaseAndApprovalBeanLi clickbean = mDataList.get(currentclickedposi);
					if (clickbean != null) {
						String status = clickbean.getStatus();
						final Bundle itembundle = new Bundle();
						// If the status is empty, or matches neither state below, showbottomview
						// is left out of the bundle.
						if (!TextUtils.isEmpty(status)) {
							// An agreed item opens without the bottom view, and a disagreed one
							// opens with it.
							if (status.equals(NoReleaseAdapter.RELEASESTATE_AGREE)) {
								itembundle.putBoolean("showbottomview", false);
							} else if (status.equals(NoReleaseAdapter.RELEASESTATE_DISAGREE)) {
								itembundle.putBoolean("showbottomview", true);
							}
						}
						// The whole bean travels in the bundle, so ReleaseAndApprovalBeanLi must
						// be Serializable for this call to compile.
						itembundle.putSerializable("releasedetailbean", clickbean);
						Intent sIntent = new Intent(getActivity(), ReleaseDetailActivity.class);
						sIntent.putExtras(itembundle);
						startActivity(sIntent);
					}
				}
			}
		});
	}

	public void setPullLoadEnable() {
		// Pulling up stays on only when the last reply filled a page. For example, 10 of 10 items
		// keeps it on, and 4 of 10 turns it off.
		if (mTempData == null || (mTempData != null && mTempData.size() == 0) || (mTempData != null && mTempData.size() < pageSize)) {
			mDataXLV.setPullLoadEnable(false);
		} else {
			mDataXLV.setPullLoadEnable(true);
		}
	}

	private void setControl() {
		mDataXLV.setPullRefreshEnable(true);
		// At this point mTempData is the empty list from the constructor, so load-more is off
		// until data arrives.
		setPullLoadEnable();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1: a refresh once the adapter exists, otherwise a normal first load.
		pullNewsDetails(mDataAdapter != null);
	}

	/**
	 * 
	 * @Description : 拉咨询详情列表数据
	 * @param isRefresh 是否为下拉刷新
	 */
	public void pullNewsDetails(boolean isRefresh) {
		mIsRefresh = isRefresh;
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			// If an adapter exists, an offline refresh only stops the pull indicator, and other
			// calls rebind the current adapter; a toast follows in every offline case.
			if (mDataAdapter != null) {
				if (isRefresh) {
					mDataXLV.stopRefresh();
				} else {
					mDataXLV.setAdapter(mDataAdapter);
				}
			}
			showToast(getResources().getString(R.string.app_nonetwork));
			return;
		}
		// Only a refresh after the first load resets the page; a load-more call keeps the number
		// onLoadMore just raised.
		if (mDataAdapter != null && isRefresh) {
			mCurrentPage = 1;
		}
		mPresenter.getNoReleaseListData((String) SharedPreferencesUtils.getParams("userId", ""), "" + mCurrentPage, "" + pageSize);
	}

	@Override
	public void showLoading() {
		handler.sendEmptyMessage(123124);
	}

	@Override
	public void hideLoading() {
		handler.sendEmptyMessage(123125);
	}

	@Override
	public void fetchedData(Object result, int totallistdata) {
		// Both indicators are stopped first, so a rejected reply does not leave them spinning.
		onLoad();
		mListTotalCount = totallistdata;
		mTempData = ((List<ReleaseAndApprovalBeanLi>) result);
		// A negative total ends handling here; the list and load-more state stay as they were.
		if (totallistdata < 0) {
			return;
		}
		if (mIsRefresh && mDataAdapter != null) {
			// The same list object is cleared and refilled, because the adapter was constructed
			// over it.
			mDataList.clear();
			mDataList.addAll(0, mTempData);
			mDataAdapter.notifyDataSetChanged();
		} else {
			if (mCurrentPage == 1) {
				if (mDataList != null) {
					mDataList.clear();
				}
				mDataList.addAll(0, mTempData);
				if (mDataAdapter == null) {
					// mDataList was created as an ArrayList, which makes this cast valid.
					mDataAdapter = new NoReleaseAdapter(getActivity(), (ArrayList<ReleaseAndApprovalBeanLi>) mDataList);
					mDataXLV.setAdapter(mDataAdapter);
				} else {
					mDataAdapter.notifyDataSetChanged();
				}
			} else {
				// Pages after the first are added to the end, relying on the adapter that page 1
				// created.
				mDataList.addAll(((List<ReleaseAndApprovalBeanLi>) result));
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
		switch (msg.what) {
		}
	}

	@Override
	public void onRefresh() {
		pullNewsDetails(true);
	}

	private void onLoad() {
		mDataXLV.stopRefresh();
		mDataXLV.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Being offline stops the load-more indicator without touching mCurrentPage, so the same
		// page is asked for next time.
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			mDataXLV.stopLoadMore();
			showToast(getResources().getString(R.string.app_nonetwork));
			return;
		}
		mCurrentPage++;
		pullNewsDetails(false);
	}

	@Override
	protected SpecialInfoPresenter creatPresenter() {
		return new SpecialInfoPresenter();
	}
}
