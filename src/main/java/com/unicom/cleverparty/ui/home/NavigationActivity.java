/*
 * Builds a screen with a scrollable row of top tabs over a ViewPager of fragments, and leaves
 * subclasses to fill the tab list and the fragment list. setControl measures the screen and gives
 * the tab row and both arrow images to the custom scroll view. It then builds one TextView per tab
 * and wraps the fragment list in an adapter. A tab click selects the matching page, and the
 * page-change listener then calls setTabSelectedState, which marks that tab and scrolls the row to
 * centre it. Tab i and fragment i share an index, so both abstract methods must fill their lists
 * in the same order.
 */
package com.unicom.cleverparty.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NavigationMainAdapter;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.TopTabBean;
import com.unicom.cleverparty.widgets.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationActivity<V, T extends BasePresenter<V>> extends MyBaseActivity<V, T> {
	/** 总外层布局 */
	protected LinearLayout mOuterCoverLl;
	/** 顶部Tab的HorizontalScrollView */
	private CustomHorizontalScrollView mCHSView;
	/** 顶部左箭头控件 */
	private ImageView mTopLeftIv;
	/** 顶部右箭头控件 */
	private ImageView mTopRightIv;
	/** 顶部Tab存放的LinearLayout,以便动态添加Tab */
	protected LinearLayout mTopTabLL;
	/** 中间部分承载容器ViewPager */
	private ViewPager mContentViewPager;
	private NavigationMainAdapter mDataAdapter;
	/** 屏幕像素分辨率 */
	private DisplayMetrics mDisplayMetrics;
	/** 顶部Tab标签数据 */
	protected ArrayList<TopTabBean> mTopTabList;
	/**
	 * Filled by getVpagerFragmentList, where entry i is the page for tab i; the adapter is built
	 * over this list in setControl.
	 */
	protected List<Fragment> mVpagerFragmentList;
	/** 当前顶部栏目选中项Index,以便标注首次选中项 */
	protected int mCurrentTopTabIndex;
	/** ViewPager缓存fragment的总个数 */
	public static final int VIEWPAGER_CACHE_LIMIT = 0;

	public NavigationActivity() {
		super();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.navigation);
	}

	@Override
	protected void setFindViewById() {
		mOuterCoverLl = (LinearLayout) findViewById(R.id.navigation);
		mCHSView = (CustomHorizontalScrollView) findViewById(R.id.navigation_hscrollview);
		mTopLeftIv = (ImageView) findViewById(R.id.navigation_topview_leftarrow);
		mTopRightIv = (ImageView) findViewById(R.id.navigation_topview_rightarrow);
		mTopTabLL = (LinearLayout) findViewById(R.id.navigation_hscrollview_llcover);
		mContentViewPager = (ViewPager) findViewById(R.id.navigation_vpager);
		// ViewPager raises a limit below 1 to its default of 1, so one page on each side of the
		// current one stays cached.
		mContentViewPager.setOffscreenPageLimit(VIEWPAGER_CACHE_LIMIT);
	}

	@Override
	protected void setListener() {
		mContentViewPager.addOnPageChangeListener(new CustomOnPageChangeListener());
	}

	@Override
	protected void setControl() {
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mTopTabList = new ArrayList<>();
		mVpagerFragmentList = new ArrayList<>();
		mCHSView.setSomeParam(NavigationActivity.this, mTopTabLL, mTopLeftIv, mTopRightIv);
		initTabDataAndContent();
		getVpagerFragmentList();//设置Viewpager Fragment的数据
		// The adapter is created only after getVpagerFragmentList has run, so the fragment list
		// must be complete by this point.
		mDataAdapter = new NavigationMainAdapter(getSupportFragmentManager(), mVpagerFragmentList);
		mContentViewPager.setAdapter(mDataAdapter);
	}

	public void initTabDataAndContent() {
		// Clearing the list and removing the old views first lets this method rebuild the row
		// without duplicating tabs.
		mTopTabList.clear();
		getTopTabsList();//设置每个栏目Tab项数据
		mTopTabLL.removeAllViews();
		for (int i = 0; i < mTopTabList.size(); i++) {
			final TextView mTopTabTv = (TextView) mInflater.inflate(R.layout.navigation_toptabitemtv, null);
			mTopTabTv.setId(mTopTabList.get(i).getId());
			mTopTabTv.setText(mTopTabList.get(i).getName());
			// A width of zero with weight 1 splits the row's width equally among all tabs.
			mTopTabTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			// The tag keeps the tab's list index, which the click handler turns back into a
			// ViewPager page.
			mTopTabTv.setTag(i);
			// mCurrentTopTabIndex starts at 0, so on the first build the first tab is shown
			// selected.
			if (mCurrentTopTabIndex == i)
				mTopTabTv.setSelected(true);
			mTopTabTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mTopTabLL.getChildCount(); i++) {
						mTopTabLL.getChildAt(i).setSelected(false);
					}
					v.setSelected(true);
					// Changing the page fires onPageSelected, which repeats the selection through
					// setTabSelectedState and scrolls the row.
					mContentViewPager.setCurrentItem((Integer) v.getTag());
				}
			});
			mTopTabLL.addView(mTopTabTv);
		}
	}

	/**
	 * 此处定义子类获取自己顶部Tab区域Tab项的方法
	 */
	protected abstract void getTopTabsList();

	/**
	 * 此处定义子类获取自己中间部分承载容器ViewPager中的每个Fragment的方法
	 */
	protected abstract void getVpagerFragmentList();

	/**
	 * 
	 * @Description : 设置选中的Tab项
	 */
	public void setTabSelectedState(int selectedindex) {
		this.mCurrentTopTabIndex = selectedindex;
		// A null child, such as an index past the last tab, only skips the scroll; the loop below
		// still updates every tab's selected state.
		View mItemView = mTopTabLL.getChildAt(selectedindex);
		if (mItemView != null) {
			int mItemViewWidth = mItemView.getWidth();
			int mItemViewLeft = mItemView.getLeft();
			// This offset puts the tab's centre at the screen's centre. For example, a tab at left
			// 300 and width 100 on a 1080-pixel screen gives 300 + 50 - 540 = -190, a negative
			// value for tabs near the start of the row.
			int mScrollDx =  mItemViewLeft + (mItemViewWidth / 2) - mDisplayMetrics.widthPixels / 2;
			mCHSView.smoothScrollTo(mScrollDx, 0);
		} else {
			Log.e("cleverparty", "NavigationActivity---mTopTabLL.getChildAt(selectedindex) == null");
		}
		for (int i = 0; i < mTopTabLL.getChildCount(); i++) {
			View mCheckedItemView = mTopTabLL.getChildAt(i);
			boolean mHasChecked = (i == selectedindex) ? true : false;
			mCheckedItemView.setSelected(mHasChecked);
		}
	}

	@Override
	public void initImmersionTypeData(boolean darkmodeflag) {
		super.initImmersionTypeData(darkmodeflag);
		mTintManager.setStatusBarTintResource(R.color.transparent);// 设置顶部状态栏图片-实际上是透明
	}

	/** ViewPager滑动监听 */
	public class CustomOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// position is already the current page here; setTabSelectedState is what keeps the tab
			// row in step with swipes.
			mContentViewPager.setCurrentItem(position);
			setTabSelectedState(position);
		}
	}

}
