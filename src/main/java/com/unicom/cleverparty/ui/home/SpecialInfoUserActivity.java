/*
 * Shows a paged, pull-to-refresh list of records for the stored user id and opens a detail screen
 * for a tapped row. pullNewsDetails asks the presenter for the page named by pageNum and pageSize,
 * and the answer comes back in fetchedData. That method either replaces the list (refresh or page
 * 1) or appends to it (later pages), then turns load-more on or off. onLoadMore advances pageNum
 * before the request, and the page is stepped back when there is no network or the result has a
 * negative total. mIsRefresh carries the kind of request from the call through to the callback.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.SpecialinfoUserAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.SpecialinfoUserBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ** @description：应急信息系统(用户界面)
 */
public class SpecialInfoUserActivity extends
		MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements
		SpecialInfoInterface, XListView.IXListViewListener {

	private int mListTotalCount;
	/** 查询参数:当期页 : 默认为1 */
	private int pageNum = 1;
	/** 查询参数:每页显示条数 ：默认为10条 */
	private int pageSize = 10;
	/** 显示的列表数据对列 */
	private List<SpecialinfoUserBean> mDataList = new ArrayList<SpecialinfoUserBean>();

	/**
	 * Holds the most recent page as returned; setPullLoadEnable decides from its size whether more
	 * pages may exist.
	 */
	private List<SpecialinfoUserBean> mTempData = new ArrayList<SpecialinfoUserBean>();

	/** 列表数据适配器 */
	private SpecialinfoUserAdapter mDataAdapter;

	/** 列表 */
	private XListView mDataXLV;

	/** 界面数据是否刷新:在第一次查询时，如果是下拉转为true；列表查询时为false;重点区分显示元素 */
	private boolean mIsRefresh;

	private TextView mBackIv;
	private LinearLayout mEmptyView;
	private Intent mIntent;

	private ImageButton mTypeArrowIb;
	private String mCurrentType, mCurrentTypeId;


	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_special_userinfo);
	}

	@Override
	protected void setFindViewById() {
		mEmptyView = (LinearLayout) findViewById(R.id.noapproval_emptyview);

		/** 列表 */
		mDataXLV = (XListView) findViewById(R.id.lv);
		mDataXLV.setEmptyView(mEmptyView);
	}

	@Override
	protected void setListener() {
		mDataXLV.setXListViewListener(this);
		mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// XListView counts its header rows in position, so they are subtracted; a negative
				// result means a header was tapped.
				int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
				if (currentclickedposi < 0)
					return;
				SpecialinfoUserBean clickbean = mDataList
						.get(currentclickedposi);
				Bundle itembundle = new Bundle();
				itembundle.putString("id", clickbean.getId());
				// The detail screen is told to hide its bottom view and show its track section,
				// and it gets the record id.
				itembundle.putBoolean("showbottomview",false);
				itembundle.putBoolean("showguiji",true);
				Intent sIntent = new Intent(SpecialInfoUserActivity.this,
						ApprovalDetailActivity.class);
				sIntent.putExtras(itembundle);
				startActivity(sIntent);
			}
		});
	}

	public void setPullLoadEnable() {
		// 列表如果显示完，就设置Listview为不能加载更多，否则就能加载更多
		if (mTempData == null || (mTempData != null && (
				mTempData.size() == 0 || mTempData.size() < pageSize))) {
			mDataXLV.setPullLoadEnable(false);
		} else {
			mDataXLV.setPullLoadEnable(true);
		}
	}

	@Override
	protected void setControl() {

		mDataXLV.setPullRefreshEnable(true);
		// Until a page arrives, mTempData is the empty initial list, so load-more starts disabled.
		setPullLoadEnable();

	}

	/**
	 * 获取网络数据
	 * @param isRefresh
	 */
	public void pullNewsDetails(boolean isRefresh) {
		// 标示是，如果isRefresh为true,那么就说明是下拉刷新，也就是加载第一页数据，否则为加载更多
		mIsRefresh = isRefresh;
		// 是否存在网络
		if (!NetworkUtils.isNetworkConnected(this)) {
			// Without network the list is only touched once an adapter exists. A refresh just
			// stops its spinner; a load-more stops its footer and undoes the pageNum++ from
			// onLoadMore.
			if (mDataAdapter != null) {
				if (isRefresh) {
					// 停止刷新
					mDataXLV.stopRefresh();
				} else {
					// 为列表设置适配器
					mDataXLV.setAdapter(mDataAdapter);
					mDataXLV.stopLoadMore();
					// 未加载到数据，页码退回
					if (pageNum > 1) {
						pageNum--;
					}
				}
			}
			// 弹出提示
			Tools.showToast(getResources().getString(R.string.app_nonetwork));
		} else {
			// 进行网络访问
			if (mDataAdapter != null && isRefresh) {
				// A refresh restarts at page 1 once the list exists; on the very first load
				// pageNum is still 1.
				pageNum = 1;
			}
			// The user id is read from SharedPreferences with a null default, and both paging
			// values are sent as strings.
			mPresenter.getListData((String) SharedPreferencesUtils.getParams(
					"userId", null), String.valueOf(pageSize), String
					.valueOf(pageNum));
		}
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

		// Both indicators are stopped before anything else, so an error result still ends the
		// spinner.
		onLoad();
		// 赋值并映射获取数据
		mListTotalCount = totallistdata;

		mTempData = (List<SpecialinfoUserBean>) result;
		// 如果平台有错误提示信息，就返回，不继续执行
		if (totallistdata < 0) {
			// 加载更多失败时页码退回
			if (!mIsRefresh && pageNum > 1) {
				pageNum--;
			}
			return;
		}
		// 如果是刷新，就把新增数据插入到原有数据的最前面
		if (mIsRefresh && mDataAdapter != null) {
			mDataList.clear();
			mDataList.addAll(0,mTempData);
			mDataAdapter.notifyDataSetChanged();
		} else {
			// 第一页替换原有数据，加载更多时把新增数据插入到原有数据的最后面
			if (pageNum == 1) {
				if (mDataList != null) {
					mDataList.clear();
				}
				mDataList.addAll(0,mTempData);
				// The first successful page creates the adapter over mDataList itself, so later
				// clear/addAll calls and notifyDataSetChanged update the same list the adapter
				// shows.
				if (mDataAdapter == null) {
					mDataAdapter = new SpecialinfoUserAdapter(
							SpecialInfoUserActivity.this,
							(ArrayList<SpecialinfoUserBean>) mDataList);
					mDataXLV.setAdapter(mDataAdapter);
				} else {
					mDataAdapter.notifyDataSetChanged();
				}
			} else {
				// Later pages go after the rows already shown; with pageSize 10, page 3 adds rows
				// 21 to 30.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the base onCreate has returned.
		pullNewsDetails(false);

	}

	@Override
	public void onRefresh() {
		pullNewsDetails(true);
	}

	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {
		mDataXLV.stopRefresh();
		mDataXLV.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; pullNewsDetails and fetchedData step it back if
		// the load fails.
		pageNum++;
		pullNewsDetails(false);

	}

	@Override
	protected SpecialInfoPresenter creatPresenter() {
		return new SpecialInfoPresenter();
	}

	protected void handleMsg(Message msg) {
		switch (msg.what) {
			default:
				break;
		}

	}

	protected void registObserver() {
	}

	protected void unRegistObserver() {
	}

	@Override
	protected void onLeftClick(View view) {
		finish();
	}

	@Override
	protected void onRightClick(View v) {
	}
}
