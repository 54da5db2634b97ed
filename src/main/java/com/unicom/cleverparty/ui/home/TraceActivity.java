/*
 * Shows a list of Trace items for the id passed in the launching intent. setControl only reads
 * that id and configures the list; the request itself is sent from onResume, so the list is
 * fetched again every time the screen returns to the foreground. SpecialInfoPresenter sends its
 * results back through fetchedData, which replaces mDataList and creates TraceAdapter on the first
 * accepted result. The status bar tint is made transparent on top of the base class's immersion
 * setup.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.TraceAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.Trace;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 映迹
 *
 */
public class TraceActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter>
		implements SpecialInfoInterface, XListView.IXListViewListener, View.OnClickListener {

	
	private TextView mBackIv;//返回
	
	private LinearLayout mEmptyView;
	private XListView mDataXLV;
	private TraceAdapter mDataAdapter;
	private boolean mIsRefresh;
	private int mListTotalCount;
	private int mCurrentPage = 1;
	/**
	 * Compared with the size of the last result in setPullLoadEnable.
	 */
	private int pageSize = 10;
	/**
	 * The adapter is built on this list, so fetchedData changes it in place and then notifies the
	 * adapter.
	 */
	private List<Trace> mDataList = new ArrayList<Trace>();
	private List<Trace> mTempData = new ArrayList<Trace>();
	
	private Intent mIntent;//上一界面传过来的intent
	/**
	 * Read from the "id" extra in setControl and sent with every request.
	 */
	private String mCurrentId;//当前点击事件的id
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.trace);
	}

	@Override
	protected void setFindViewById() {
		
		mBackIv = (TextView)findViewById(R.id.trace_back);
		
		mEmptyView = (LinearLayout) findViewById(R.id.trace_emptyview);//listview空页面
		//此处需要用emptyview，注意验证设置高度问题
		mDataXLV = (XListView)findViewById(R.id.trace_listview);
		// The list view shows mEmptyView while its adapter is missing or has no items.
		mDataXLV.setEmptyView(mEmptyView);
		
	}

	@Override
	protected void setListener() {
		
		mBackIv.setOnClickListener(this);
		mDataXLV.setXListViewListener(this);
		
	}

	/**
     *
     * 设置是否需要上拉加载更多
     *
     */
    public void setPullLoadEnable() {

        if (mTempData != null && mTempData != null && (mTempData.size() == 0 || (mTempData.size() != 0 && mTempData.size() < pageSize))
                ) {//设置为没有更多数据
            mDataXLV.setPullLoadEnable(false);

        } else {//设置为有更多数据
            mDataXLV.setPullLoadEnable(false);
        }
    }

	@Override
	protected void setControl() {

		mIntent = getIntent();
		// Only reads the id and configures the list here; loading is left to onResume.
		if(mIntent.getExtras()!=null){
			Bundle itembundle = mIntent.getExtras();
			mCurrentId = itembundle.getString("id");

	        mDataXLV.setPullRefreshEnable(false);
	        setPullLoadEnable();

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

            // When offline no request is sent: a running refresh is stopped or the existing
            // adapter is attached again, and a toast is shown.
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }

            Tools.showToast(this.getResources().getString(R.string.app_nonetwork));
        } else {
            if (mDataAdapter != null && isRefresh) {
                //刷新
                mCurrentPage = 1;
            }
            
            // Only the stored id is passed; the answer arrives through fetchedData.
            mPresenter.getTrace(mCurrentId);
            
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

		// Both list indicators are stopped before the result is checked, so they also end on a
		// failed fetch.
		onLoad();
        mListTotalCount = totallistdata;
        List datalist = (List) result;
        mTempData = datalist;

        // A negative total marks a failed fetch, and the shown list stays as it was.
        if (totallistdata < 0) {
            return;
        }
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // On page 1 the rows are replaced; the first accepted result creates TraceAdapter and
            // attaches it, and later ones only notify it.
            if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);

                if (mDataAdapter == null) {
                    mDataAdapter = new TraceAdapter(this, (ArrayList<Trace>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                mDataList.addAll(0, datalist);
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
	protected SpecialInfoPresenter creatPresenter() {
		return new SpecialInfoPresenter();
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
		// Runs on every resume, including the first; with mIsRefresh false and mCurrentPage at 1,
		// each answer replaces the rows instead of adding to them.
		pullNewsDetails(false);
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
        mCurrentPage++;
        pullNewsDetails(false);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.trace_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void initImmersionTypeData(boolean darkmodeflag) {
		super.initImmersionTypeData(darkmodeflag);
		// Applied after the base class's immersion setup, making the status bar tint transparent
		// for this screen.
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}
}
