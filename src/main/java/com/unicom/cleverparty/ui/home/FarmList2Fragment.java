/*
 * Shows a paged list of FarmBean items from the buyInfo action in an XListView with
 * pull-to-refresh. pullNewsLists sends pageSize and pageIndex to FarmActivityPresenter.getList,
 * and the answer comes back in fetchedData, which replaces the list on a refresh or first page and
 * appends otherwise. pageIndex and mIsRefresh are shared between the request and that callback, so
 * each answer is read against the flags of the latest request.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.FarmListAdapter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.FarmBean;
import com.unicom.cleverparty.net.interfaces.FarmViewInterface;
import com.unicom.cleverparty.net.presents.FarmActivityPresenter;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class FarmList2Fragment extends MyBaseFragment<FarmViewInterface,FarmActivityPresenter> implements 
                                      FarmViewInterface,View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	
	private final String TAG = "NoticePowerNoListActivity"; 
	private View mView;
	private XListView lv;
	private FarmListAdapter adapter;
    private Context context;
    private MyApplication mApplication = MyApplication.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	protected FarmActivityPresenter creatPresenter() {
		return new FarmActivityPresenter();
	}

	@Override
	protected void handleMsg(Message msg) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is cached in mView and reused, so the list and its listeners are set
		// up only on the first call.
		if (null == mView) {
			mView = inflater.inflate(R.layout.fragment_notice_send_list, container,false);
			lv = (XListView)mView.findViewById(R.id.lv);
			// adapter is still null here on first creation; fetchedData creates it and sets it
			// once page one arrives.
			lv.setAdapter(adapter);
			lv.setXListViewListener(this);
			lv.setPullRefreshEnable(true);
			lv.setPullLoadEnable(false);
			lv.setOnItemClickListener(this);
 		}
		// A reused view can still be attached to its old parent, and a view may have only one
		// parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup)mView.getParent();
		if(null != parent)
		{
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the foreground starts again from page one.
		pageIndex = 1;
		pullNewsLists(false);
	}
	private List<FarmBean> mDataList = new ArrayList<FarmBean>();
	private int mListTotalCount;
	private List<FarmBean> mTempData = new ArrayList<FarmBean>();
	/**
	 * pageIndex is reset only for a refresh once the adapter exists; otherwise the request uses
	 * whatever onResume or onLoadMore left, e.g. 1 after resume or 2 after one load-more.
	 */
	public void pullNewsLists(boolean isRefresh) {
		mIsRefresh = isRefresh;
		if (adapter != null) {
			if (isRefresh) {
				pageIndex = 1;
			}
		}
		mPresenter.getList("http://" + Common.HOST + ":8080/zhdj/mAgric.do?action=buyInfo", ""+pageSize,""+pageIndex);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		int currentclickedposi = position - lv.getHeaderViewsCount();
	}

	private boolean mIsRefresh;
	@Override
	public void fetchedData(Object result, int totallistdata) {
		onLoad();
		mListTotalCount = totallistdata;
		mTempData = (List<FarmBean>)result;
		if (totallistdata < 0) { return;}
		if (mIsRefresh && adapter != null) {
			mDataList.clear();
			mDataList.addAll(0, mTempData);
			adapter.notifyDataSetChanged();
		} else {
			// On page one mDataList is cleared and refilled; the adapter is created and given
			// mDataList on the first such page and is only notified afterwards.
			if (pageIndex == 1) {
				if(mDataList!=null){
					mDataList.clear();
				}
				mDataList.addAll(0, mTempData);
				if (adapter == null) {
					adapter = new FarmListAdapter(context,"");
					adapter.setData((ArrayList<FarmBean>) mDataList);
					lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				mDataList.addAll((List<FarmBean>)result);
				adapter.notifyDataSetChanged();
			}
		}
		
		setPullLoadEnable();
	}
	
	public void setPullLoadEnable() {
		// Loading more is only offered after a full page came back
		if (mTempData != null && mTempData.size() != 0 && mTempData.size() >= pageSize) {
			lv.setPullLoadEnable(true);
		} else {
			lv.setPullLoadEnable(false);
		}
	}

	
	@Override
	public void showToast(String info) {
		Tools.showToast(info);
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
	public void onRefresh() {
		pullNewsLists(true);
	}
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}
	private int pageSize = 10;
	private int pageIndex = 1;
	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request. It goes back to 1 on resume, or on a refresh
		// once the adapter exists.
		pageIndex ++;
		mIsRefresh = false;
		pullNewsLists(false);
	}
	

}
