/*
 * Shows the study-education home list and a drop-down of categories that leads to
 * StudyEducationMoreActivity. The base class calls setContentView, setFindViewById, setListener
 * and setControl, and setListener relies on the views and pop-up found in setFindViewById.
 * setControl sends one non-refresh request, and the presenter answers through fetchedData, which
 * fills mDataList and creates the adapter on the first result. Tapping the type header asks the
 * presenter for categories; fetchedTypeData fills index-aligned name and id lists and then opens
 * the pop-up, and picking a grid item starts the category screen with that item's id and name.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.StudyEducationAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.StudyEducation;
import com.unicom.cleverparty.bean.StudyEducationType;
import com.unicom.cleverparty.net.interfaces.StudyEducationViewInterface;
import com.unicom.cleverparty.net.presents.StudyEducationActivityPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 智慧党建-学习教育
 *
 */
public class StudyEducationActivity extends MyBaseActivity<StudyEducationViewInterface, StudyEducationActivityPresenter>
		implements StudyEducationViewInterface, XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Value of mPopFlag meaning the category pop-up is closed; the dismiss listener sets the flag
	 * back to it each time the pop-up closes.
	 */
	public static final int POP_IS_DISMISS = 0X0000;//类型弹出框消失
	
	private TextView mBackIv;//返回
	private RelativeLayout mOuterRl;
	private LinearLayout mTypeLl;//类型（全部视频）
	private ImageButton mTypeArrowIb;//类型箭头
	
	private LinearLayout mEmptyView;
	private XListView mDataXLV;
	private StudyEducationAdapter mDataAdapter;
	/**
	 * Set at the start of pullNewsDetails and read in fetchedData to choose between replacing the
	 * list for a refresh and the page-1 path.
	 */
	private boolean mIsRefresh;
	private int mListTotalCount;
	/**
	 * 1-based page counter; onLoadMore raises it, while a refresh or a category pick sets it back
	 * to 1.
	 */
	private int mCurrentPage = 1;
	/**
	 * Compared with the size of the last result in setPullLoadEnable, where a page shorter than
	 * this counts as the last page.
	 */
	private int pageSize = 15;
	/**
	 * The adapter is built on this list, so fetchedData changes its contents in place and then
	 * calls notifyDataSetChanged rather than assigning a new list.
	 */
	private List<StudyEducation> mDataList = new ArrayList<StudyEducation>();
	/**
	 * Holds the raw result of the latest fetch; fetchedData replaces it even when that fetch
	 * failed.
	 */
	private List<StudyEducation> mTempData = new ArrayList<StudyEducation>();
	
	//学习教育类别
	private PopupWindow mTypePop;//类型下拉弹出框pop
	private PicGridView mTypePopPGV;
	private SimpleAdapter mTypePopAdapter;//类型弹出框的Adapter
	private int mPopFlag = POP_IS_DISMISS;//0-类型弹出框消失
	/**
	 * Filled together with mTypeDataIdList in fetchedTypeData, with null items skipped in both, so
	 * index i names the same category in each list.
	 */
	private List<String> mTypeDataStringList = new ArrayList<String>();
	private List<String> mTypeDataIdList = new ArrayList<String>();
	/**
	 * Copy of the latest successful category result; mTypeTempData holds the raw result even when
	 * it was rejected.
	 */
	private List<StudyEducationType> mTypeDataList = new ArrayList<StudyEducationType>();//学习教育类别list
	private List<StudyEducationType> mTypeTempData = new ArrayList<StudyEducationType>();//学习教育类别缓存data
	
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.studyeducation);
	}

	@Override
	protected void setFindViewById() {
		
		mOuterRl = (RelativeLayout) findViewById(R.id.studyeducation_outercover_rl);
		mBackIv = (TextView)findViewById(R.id.studyeducation_back);
		mTypeLl = (LinearLayout)findViewById(R.id.studyeducation_type_rl);
		mTypeArrowIb = (ImageButton)findViewById(R.id.studyeducation_type_arrow);
		
		mEmptyView = (LinearLayout) findViewById(R.id.studyeducation_emptyview);//listview空页面
		//此处需要用emptyview，注意验证设置高度问题
		mDataXLV = (XListView)findViewById(R.id.studyeducation_listview);
		// The list view shows mEmptyView in place of rows while its adapter is missing or has no
		// items.
		mDataXLV.setEmptyView(mEmptyView);
		
		//学习教育类别
		mTypePop = Tools.getPopupWindow(this, R.layout.studyeducationtypepopview);
        //类型下拉弹出框pop
        mTypePopPGV = (PicGridView)mTypePop.getContentView().findViewById(R.id.studyeducationtypepopview_gridview);
        
	}

	@Override
	protected void setListener() {
		
		mBackIv.setOnClickListener(this);
		mTypeLl.setOnClickListener(this);
		mDataXLV.setXListViewListener(this);
		// Puts the arrow back to its normal image on every close, whether from picking an item,
		// tapping the header again or pressing back.
		mTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				mTypeArrowIb.setBackgroundResource(R.mipmap.menu_arrow_normal);
				mPopFlag = POP_IS_DISMISS;
			}
		});
		mTypePopPGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                                    int position, long id) {  
            	// The label comes from the tapped item's view, but the id comes from
            	// mTypeDataIdList at the same position, so position 2 sends mTypeDataIdList.get(2)
            	// with the text shown in that cell.
            	TextView mItemTv = (TextView)view.findViewById(R.id.studyeducation_type_pop_pullitem);
                //选择相应的弹出框后，弹出框dismiss
                mTypePop.dismiss();
                mCurrentPage = 1;
                //将类别id和名称传递到相应的StudyEducationMoreActivity界面中
                Intent mIntent = new Intent(StudyEducationActivity.this,StudyEducationMoreActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("typeId", mTypeDataIdList.get(position));//当前点击类型对应的id
                mBundle.putString("typeName", mItemTv.getText().toString());//当前点击的文字内容
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } 
        });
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

        mDataXLV.setPullRefreshEnable(false);
        setPullLoadEnable();

		// The first load is a non-refresh load with mCurrentPage at 1, so fetchedData takes the
		// branch that creates and attaches the adapter.
		pullNewsDetails(false);

	}

	/**
     * 拉取列表数据
     */
    public void pullNewsDetails(boolean isRefresh) {
        // Stored before the network check so that fetchedData later knows which path to take for
        // this request.
        mIsRefresh = isRefresh;
        // When offline no request is sent: a running refresh is stopped, or for a normal load the
        // existing adapter is attached again, and a no-network toast is shown.
        if (!NetworkUtils.isNetworkConnected(this)) {//提示检查网络

            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }

            Tools.showToast(this.getResources().getString(R.string.app_nonetwork));
        } else {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    //刷新
                    mCurrentPage = 1;
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            // The presenter answers later through fetchedData and shows or hides loading through
            // showLoading and hideLoading.
            mPresenter.getStudyEducationData();
        }
    }

    public void setType(List<StudyEducationType> datalist){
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

		// Both list indicators are stopped first, so they also end when the result is rejected
		// just below.
		onLoad();
        mListTotalCount = totallistdata;
        List datalist = (List) result;
        mTempData = datalist;

        // A negative total marks a failed fetch; the shown list and the adapter are then left as
        // they were.
        if (totallistdata < 0) {
            return;
        }
        // A refresh discards all rows and shows only the newly fetched page.
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // On page 1 the list is replaced; the very first result creates the adapter over
            // mDataList and attaches it, and later results only notify it.
            if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);

                if (mDataAdapter == null) {
                    mDataAdapter = new StudyEducationAdapter(this, (ArrayList<StudyEducation>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                mDataList.addAll(0, datalist);
                mDataAdapter.notifyDataSetChanged();
            }
        }

        // Re-run after every accepted result, because the size of the page just fetched decides
        // whether more pages may exist.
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
        mCurrentPage++;
        pullNewsDetails(false);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.studyeducation_back:
			// The back button first closes an open category pop-up and leaves the screen only when
			// nothing is showing.
			if(mTypePop != null && mTypePop.isShowing()){
	            //弹出框还在显示
	            mTypePop.dismiss();
	        }else{
	            finish();
	        }
            break;
		case R.id.studyeducation_type_rl:
			 // When the pop-up is closed, a tap only requests the categories; the pop-up itself
			 // opens in fetchedTypeData once they arrive.
			 if(!mTypePop.isShowing()){
                 //弹出框没有显示，先获取类别数据
                 mPresenter.getType();
             }else{
                 //弹出框在显示中
                 mTypePop.dismiss();
             }
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key behaves like the on-screen back button: an open pop-up is closed
		// instead of leaving.
		if(mTypePop != null && mTypePop.isShowing()){
            //弹出框还在显示
            mTypePop.dismiss();
        }else{
            super.onBackPressed();
        }
	}

	@Override
	public void fetchedTypeData(List<StudyEducationType> result, int totallistdata) {
		mTypeTempData = result;
		// On a failed fetch the category lists keep their old contents and the pop-up does not
		// open.
		if (totallistdata < 0) {
            return;
        }
		if(mTypeDataList != null){
			mTypeDataList.clear();
		}
		mTypeDataList.addAll(0, mTypeTempData);
		
		//获取typeDataList中对应的string名称
		mTypeDataStringList.clear();
		mTypeDataIdList.clear();
		// Rebuilds both names and ids in one pass so their indexes stay aligned with the grid
		// positions.
		for(StudyEducationType itembean : mTypeDataList){
            if(itembean != null){
            	mTypeDataStringList.add(itembean.getTitle());
            	mTypeDataIdList.add(itembean.getId());
            }
        }
		
		// The pop-up opens below mOuterRl only if it is still closed, and the arrow switches to
		// its pressed image while it is open.
		if(!mTypePop.isShowing()){
            //弹出框没有显示
			mTypeArrowIb.setBackgroundResource(R.mipmap.menu_arrow_pressed);
	        mTypePop.showAsDropDown(mOuterRl, 0, 0);			
			 // The grid adapter is created over mTypeDataStringList the first time the pop-up
			 // opens, then reused and set on the grid on each opening.
			 if(mTypePopAdapter == null){
	             mTypePopAdapter = Tools.getTypePopSimpleAdapter(this,(ArrayList<String>)mTypeDataStringList);
	         }
	         mTypePopPGV.setAdapter(mTypePopAdapter);
        }
		
	}
}
