/*
 * Lists the users of an organisation whose id comes from the "orgid" extra, with an alphabetical
 * side bar and a search bar that opens a separate search screen. setControl builds the adapter
 * over mDataList and adds the side bar's letter popup straight to the WindowManager, and onDestroy
 * removes it again. Every onResume asks the presenter for the users, and fetchedData replaces the
 * list contents. Tapping a row opens that user's details. When checkbox mode is on, back and home
 * leave that mode and clear the selection instead of closing.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.GroupUserAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SideBar;
import com.unicom.cleverparty.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupUserActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, View.OnClickListener {

	private LinearLayout mOuterCoverLl;
	private ListView mDataLV;
	private TextView mTopNoticeTv;
	private List<GroupUser> mDataList = new ArrayList<GroupUser>();
	private GroupUserAdapter mDataAdapter;
	private boolean mIsRefresh;
	
	private LinearLayout mTopviewOuterLl;
	
	/**
	 * In checkbox mode the search bar does nothing, and back/home only leave the mode.
	 */
	protected boolean mShowCheckBox = false;
	/**
	 * Selected users keyed by string, emptied whenever checkbox mode is left.
	 */
	protected HashMap<String, GroupUser> mAllSelectedContacts = new HashMap<String, GroupUser>();
	/**
	 * Never changed in this class, so every non-refresh result takes the page-1 branch of
	 * fetchedData.
	 */
	private int mCurrentPage = 1;
	
	private Intent mSuperIntent;
	private String mCurrentOrgid;
	
	/*显示首字母及侧边栏*/
	private SideBar mIndexBar;
	private TextView mShowIndexView;
	private WindowManager  mWindowManager;
	private LayoutInflater mInflater;
	private LinearLayout mBottomRl;
	
	private int mListTotalCount;
	
	@Override
	protected void setContentView() {
		
		setContentView(R.layout.groupuser);
		mInflater = LayoutInflater.from(this);
		
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	protected void setFindViewById() {
		
		mTopNoticeTv = (TextView)findViewById(R.id.groupuser_topsearchview_title);
		mTopNoticeTv.setText("姓名/电话");
		
		mTopviewOuterLl = (LinearLayout)findViewById(R.id.groupuser_topview_search);
		
		mOuterCoverLl = (LinearLayout)findViewById(R.id.groupuser);
		mDataLV = (ListView)findViewById(R.id.groupuser_datalist);
		mIndexBar = (SideBar) findViewById(R.id.contact_sideBar);
		
		// Inflated against a throwaway parent with attachToRoot false, so the layout params
		// resolve without the view joining any hierarchy. It is added to the window later.
		mShowIndexView = (TextView) mInflater.inflate(R.layout.groupuser_sidebar_toast_position,
				new LinearLayout(GroupUserActivity.this), false);
	
	}

	@Override
	protected void setListener() {
		
		// 搜索条
		mTopviewOuterLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search screen receives the same organisation id, and the custom animations
				// are applied.
				if (!mShowCheckBox) {
					Intent sIntent = new Intent(GroupUserActivity.this, GroupUserSearchActivity.class);
					Bundle sitemtbundle = new Bundle();
					sitemtbundle.putString("orgid", mCurrentOrgid);
					sIntent.putExtras(sitemtbundle);
					startActivity(sIntent);
					overridePendingTransition(R.anim.inanim, R.anim.outanim);
				}
			}
		});

		mDataLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//  点击单条数据，查看该用户详情
				int currentclickedposi = position - mDataLV.getHeaderViewsCount();
				if (currentclickedposi >= 0) {
					GroupUser clickbean = mDataList.get(currentclickedposi);
					if (clickbean != null) {
						Intent sIntent = new Intent(context, GroupUserDetailActivity.class);
						Bundle sitemtbundle = new Bundle();
						sitemtbundle.putSerializable("currentgroupuser", clickbean);
						sIntent.putExtras(sitemtbundle);
						startActivity(sIntent);
					}
				}
			}
		});
		
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onBackPressed() {
		
		// Leaving checkbox mode clears the selection and redraws the rows without checkboxes; the
		// activity only closes when the mode is already off.
		if (mShowCheckBox) {
			mAllSelectedContacts.clear();
			mShowCheckBox = false;
			mAllSelectedContacts.clear();
			if (mDataAdapter != null) {
				mDataAdapter.setmShowCheckBox(mShowCheckBox);
				mDataAdapter.notifyDataSetChanged();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void setControl() {
		
		mSuperIntent = getIntent();
		// Without extras the adapter is not created, the popup is not added and the organisation
		// id stays null.
		if (mSuperIntent.getExtras() != null) {
			mCurrentOrgid = mSuperIntent.getExtras().getString("orgid");

			addToolbar(mOuterCoverLl, mToolbarView);
			setupToolbar(0);
			setToolbarTitle("用户管理");
			
			mDataAdapter = new GroupUserAdapter(GroupUserActivity.this, mDataList);
			mDataLV.setAdapter(mDataAdapter);
			
			mIndexBar.setListView(mDataLV);
			mShowIndexView.setVisibility(View.INVISIBLE);
			
			// The popup cannot take focus or touches, so list and side bar gestures pass through
			// it. The translucent format allows see-through pixels.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);

			mWindowManager.addView(mShowIndexView, lp);
			
			// The side bar writes the current letter into this view.
			mIndexBar.setTextView(mShowIndexView);
		}
	}

	/*
	 * pull to refresh detail data
	 */
	public void pullDetailDatas(boolean isRefresh) {
		
		mIsRefresh = isRefresh;
		// Offline, it reattaches the adapter on a non-refresh, shows a toast and sends no request.
		if (!NetworkUtils.isNetworkConnected(GroupUserActivity.this)) {
			if (mDataAdapter != null) {
				if (!isRefresh) {
					mDataLV.setAdapter(mDataAdapter);
				}
			}
			showToast(getResources().getString(R.string.app_nonetwork));
			return;
		} else {
			if (mDataAdapter != null) {
			}
			
			mPresenter.getGroupUsers(mCurrentOrgid);
		}
	}
	
	@Override
	public void onDestroy() {
		// 手动移除添加到窗口上的首字母提示view
		if (mShowIndexView != null) {
			if (mShowIndexView.getParent() != null) {
				mWindowManager.removeView(mShowIndexView);
			}
			mShowIndexView = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		/*onResume时候，直接从第一页开始加载*/
		pullDetailDatas(false);
	}

	@Override
	protected void onLeftClick(View v) {
		
	}

	@Override
	protected void onRightClick(View v) {
		
	}

	@Override
	protected void registObserver() {
		
	}

	@Override
	protected void unRegistObserver() {
		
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
		
		mListTotalCount = totallistdata;
		
		// A negative total leaves the list as it is.
		if (totallistdata < 0) {
			return;
		}

		if (mIsRefresh) {
			mDataList.clear();
			mDataList.addAll(0, (List<GroupUser>)result);
			mDataAdapter.notifyDataSetChanged();
		} else {
			// The list is cleared and refilled in place, because the adapter wraps this same list
			// object.
			if (mCurrentPage == 1) {
				if (mDataList != null) {
					mDataList.clear();
				}
				
				mDataList.addAll(0, (List<GroupUser>)result);// add to first
				if (mDataAdapter == null) {
					mDataAdapter = new GroupUserAdapter(GroupUserActivity.this, mDataList);
					mDataLV.setAdapter(mDataAdapter);
				} else {
					mDataAdapter.notifyDataSetChanged();
				}
			} else {
				// Appends later pages to the end.
				mDataList.addAll((List<GroupUser>)result);
				mDataAdapter.notifyDataSetChanged();
			}
		}
		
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
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater();
	    return super.onCreateOptionsMenu(menu);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	        case android.R.id.home:
	            // Home behaves like back: it leaves checkbox mode first and only finishes when the
	            // mode is off.
	            if (mShowCheckBox) {
					mAllSelectedContacts.clear();
					mShowCheckBox = false;
					mAllSelectedContacts.clear();
					if (mDataAdapter != null) {
						mDataAdapter.setmShowCheckBox(mShowCheckBox);
						mDataAdapter.notifyDataSetChanged();
					}
				} else {
					finish();
				}
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onClick(View v) {
		
		v.getId();
	}
	
	@Override
	public void initImmersionTypeData(boolean darkmodeflag) {
		
		super.initImmersionTypeData(darkmodeflag);
		// Swaps the base class's status bar tint for a transparent one.
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}
	
}
