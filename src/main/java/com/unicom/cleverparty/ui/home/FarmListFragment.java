/*
 * Shows a paged list of FarmBean items from the supplyInfo action in an XListView with
 * pull-to-refresh. Each request sends the page size and page number through
 * FarmActivityPresenter.getList. fetchedData either replaces mDataList (refresh or page one) or
 * appends to it, then decides from the size of the last answer whether load-more is offered.
 * onResume always restarts at page one.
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
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.FarmBean;
import com.unicom.cleverparty.net.interfaces.FarmViewInterface;
import com.unicom.cleverparty.net.presents.FarmActivityPresenter;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class FarmListFragment extends MyBaseFragment<FarmViewInterface,FarmActivityPresenter> implements 
                                      FarmViewInterface,View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	
	private final String TAG = "NoticePowerNoListActivity"; 
	private View mView;
	private XListView lv;
	private FarmListAdapter adapter;
    private Context context;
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
		// mView survives across onCreateView calls, so inflation and list setup happen once.
		if (null == mView) {
			mView = inflater.inflate(R.layout.fragment_notice_send_list, container,false);
			lv = (XListView)mView.findViewById(R.id.lv);
			lv.setAdapter(adapter);
			lv.setXListViewListener(this);
			lv.setPullRefreshEnable(true);
			lv.setPullLoadEnable(false);
			lv.setOnItemClickListener(this);
 		}
		// The cached view is removed from any previous parent before reuse, since a view cannot be
		// added to two parents.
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
		pageIndex = 1;
		pullNewsLists(false);
	}
	private List<FarmBean> mDataList = new ArrayList<FarmBean>();
	private int mListTotalCount;
	private List<FarmBean> mTempData = new ArrayList<FarmBean>();
	/**
	 * Records whether this is a refresh for fetchedData; the page is reset to 1 here only for a
	 * refresh after the adapter exists.
	 */
	public void pullNewsLists(boolean isRefresh) {
		mIsRefresh = isRefresh;
		if (adapter != null) {
			if (isRefresh) {
				pageIndex = 1;
			}
		}
		mPresenter.getList("http://" + Common.HOST + ":8080/zhdj/mAgric.do?action=supplyInfo", ""+pageSize,""+pageIndex);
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
		// A negative total aborts after the spinners stop, skipping both the list update and
		// setPullLoadEnable.
		if (totallistdata < 0) { return;}
		if (mIsRefresh && adapter != null) {
			mDataList.clear();
			mDataList.addAll(0, mTempData);
			adapter.notifyDataSetChanged();
		} else {
			// Page one replaces the whole list; the first time, it also builds the adapter around
			// mDataList and attaches it.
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
	
	/**
	 * Load-more is enabled only when the last answer held at least pageSize items; with pageSize
	 * 10, an answer of 7 items or none turns it off.
	 */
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
	/**
	 * The page number goes up before the request, and mIsRefresh is cleared so fetchedData appends
	 * the answer.
	 */
	@Override
	public void onLoadMore() {
		pageIndex ++;
		mIsRefresh = false;
		pullNewsLists(false);
	}
	

}
