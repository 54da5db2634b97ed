/*
 * Shows the paged list of one study-education category and opens the detail screen for a tapped
 * row. setControl reads typeName and typeId from the launching intent, shows the name as the title
 * and asks for page 1. Each request sends the category id, pageSize and mCurrentPage to the
 * presenter, and fetchedData either replaces mDataList (refresh or page 1) or appends to it.
 * onLoadMore raises the page before asking, and the page is lowered again if the device is offline
 * or the fetch fails, so a retry asks for the same page.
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
import com.unicom.cleverparty.adapter.StudyEducationSubListAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.StudyEducationListBean;
import com.unicom.cleverparty.bean.StudyEducationType;
import com.unicom.cleverparty.net.interfaces.StudyEducationViewInterface;
import com.unicom.cleverparty.net.presents.StudyEducationActivityPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 智慧党建-学习教育-类别列表
 *
 */
public class StudyEducationMoreActivity extends MyBaseActivity<StudyEducationViewInterface, StudyEducationActivityPresenter>
		implements StudyEducationViewInterface, XListView.IXListViewListener, View.OnClickListener {

	
	private TextView mBackIv;//返回
	private TextView mTitleTv;//标题文字
	private ImageButton mTypeArrowIb;//类型箭头
	
	private LinearLayout mEmptyView;
	private XListView mDataXLV;
	private StudyEducationSubListAdapter mDataAdapter;
	private boolean mIsRefresh;
	private int mListTotalCount;
	private int mCurrentPage = 1;
	private int pageSize = 15;
	/**
	 * The adapter is built on this list, so it is only changed in place and then notified.
	 */
	private List<StudyEducationListBean> mDataList = new ArrayList<StudyEducationListBean>();
	/**
	 * The latest raw page, read by setPullLoadEnable to decide whether to offer loading more.
	 */
	private List<StudyEducationListBean> mTempData = new ArrayList<StudyEducationListBean>();
	
	private Intent mIntent;//上一界面传过来的intent
	private String mCurrentType;//当前点击事件的类型名称string
	private String mCurrentTypeId;//当前点击事件的id
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.studyeducationmore);
	}

	@Override
	protected void setFindViewById() {
		
		mBackIv = (TextView)findViewById(R.id.more_back);
		mTitleTv = (TextView)findViewById(R.id.more_title);
		
		mEmptyView = (LinearLayout) findViewById(R.id.more_emptyview);//listview空页面
		//此处需要用emptyview，注意验证设置高度问题
		mDataXLV = (XListView)findViewById(R.id.more_listview);
		mDataXLV.setEmptyView(mEmptyView);
		
	}

	@Override
	protected void setListener() {
		
		mBackIv.setOnClickListener(this);
		mDataXLV.setXListViewListener(this);
		mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // 点击事件
            	//根据当前position获取对应点击bean（注意点击事件中position需要剪去HeaderViewCount）
                int currentclickedposi = position - mDataXLV.getHeaderViewsCount();

                if (currentclickedposi >= 0) {
                    StudyEducationListBean clickbean = mDataList.get(currentclickedposi);
                    if (clickbean != null) {
                        Bundle itembundle = new Bundle();
                        // The detail screen receives the row's id under the key "vedioid".
                        itembundle.putString("vedioid", clickbean.getId());//视频所属的id
                        Intent sIntent = new Intent(StudyEducationMoreActivity.this, VedioDetailActivity.class);
                        sIntent.putExtras(itembundle);
                        startActivity(sIntent);
                    }

                }

            }
        });
		
	}

	/**
     *
     * 设置是否需要上拉加载更多
     *
     */
    public void setPullLoadEnable() {

        // Load-more is on only after a full page: 15 items turns it on, while 14 or 0 items turn
        // it off because a short page is treated as the end of the list.
        if (mTempData != null && mTempData.size() != 0 && mTempData.size() >= pageSize) {//设置为有更多数据
            mDataXLV.setPullLoadEnable(true);

        } else {//设置为没有更多数据
            mDataXLV.setPullLoadEnable(false);
        }
    }

	@Override
	protected void setControl() {

		mIntent = getIntent();
		// Without extras nothing is loaded: no title is set, no request is sent and the list stays
		// empty.
		if(mIntent.getExtras()!=null){
			Bundle itembundle = mIntent.getExtras();
			mCurrentType = itembundle.getString("typeName");
			mCurrentTypeId = itembundle.getString("typeId");
			
			mTitleTv.setText(mCurrentType);

	        mDataXLV.setPullRefreshEnable(false);
	        setPullLoadEnable();

			// Starts with a non-refresh load at page 1, so fetchedData creates and attaches the
			// adapter.
			pullNewsDetails(false);
		}else{
			return;
		}
	}

	/**
     * 拉取列表数据
     */
    public void pullNewsDetails(boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (!NetworkUtils.isNetworkConnected(this)) {//提示检查网络

            // Undoes the increment made by onLoadMore so that the next attempt asks for the same
            // page, e.g. page 3 goes back to 2.
            if (!isRefresh && mCurrentPage > 1) {
                mCurrentPage--;
            }
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                    // Ends the load-more indicator here because no answer will reach fetchedData
                    // to stop it.
                    mDataXLV.stopLoadMore();
                }
            }

            Tools.showToast(this.getResources().getString(R.string.app_nonetwork));
        } else {
            // A refresh always restarts from the first page.
            if (mDataAdapter != null && isRefresh) {
                //刷新
                mCurrentPage = 1;
            }
            // Page size and page number are sent as strings, e.g. "15" and "2" for the second
            // page.
            mPresenter.getSubListData(mCurrentTypeId, "" + pageSize, "" + mCurrentPage);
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

		onLoad();
        mListTotalCount = totallistdata;
        List datalist = (List) result;
        mTempData = datalist;

        // A failed fetch lowers the page again, as the offline branch does, and leaves the list
        // unchanged.
        if (totallistdata < 0) {
            if (!mIsRefresh && mCurrentPage > 1) {
                mCurrentPage--;
            }
            return;
        }
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // Page 1 replaces the rows; the first result creates the adapter, and later results
            // notify it.
            if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);

                if (mDataAdapter == null) {
                    mDataAdapter = new StudyEducationSubListAdapter(this, (ArrayList<StudyEducationListBean>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                // Pages after the first are appended at the end, so page 2's rows follow page 1's.
                mDataList.addAll(datalist);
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
	protected StudyEducationActivityPresenter creatPresenter() {
		return new StudyEducationActivityPresenter();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		}
	}

	@Override
	protected void registObserver() {

	}

	@Override
	protected void unRegistObserver() {

	}

	@Override
	protected void onLeftClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
     *
     * 上拉、下拉操作
     *
     */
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
        // The page is raised before the request; pullNewsDetails or fetchedData lower it again if
        // the request cannot go out or fails.
        mCurrentPage++;
        pullNewsDetails(false);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.more_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * This screen does not use categories, so the callback does nothing.
	 */
	@Override
	public void fetchedTypeData(List<StudyEducationType> result, int totallistdata) {
	}
	
}
