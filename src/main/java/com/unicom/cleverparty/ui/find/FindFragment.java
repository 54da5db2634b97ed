/*
 * Builds the tabbed screen of news channels. When its view is first inflated it fills a fixed list
 * of three channel names, creates one FindListFragment per name, and hands both lists to a pager
 * adapter that feeds a custom ViewPager and a sliding tab strip. The view is kept in mView, so a
 * later onCreateView reuses it instead of rebuilding the tabs. Each page fragment loads its own
 * list based on the channel name it is given.
 */
package com.unicom.cleverparty.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.FindPindaoBean;
import com.unicom.cleverparty.net.interfaces.FindViewInterface;
import com.unicom.cleverparty.net.presents.FindFragmentPresenter;
import com.unicom.cleverparty.widgets.FindPagerSlidingTabStrip;
import com.unicom.cleverparty.widgets.MyViewPager;

import java.util.ArrayList;

public class FindFragment extends MyBaseFragment<FindViewInterface,FindFragmentPresenter>implements FindViewInterface {
	private final String TAG = FindFragment.class.getSimpleName();
    private View mView;
	MyViewPager viewpager;
	private FindPagerSlidingTabStrip tab;
	private ArrayList<Fragment> fragmentList = null;
	/**
	 * Channel entries shown as tabs; the adapter reads their names for page titles and for new
	 * pages.
	 */
	private ArrayList<FindPindaoBean> data = new ArrayList<>();
	private Context context;
	private MyPagerAdapter adapter;
	@Override
	public void onResume() {
		super.onResume();
		saveBrowserLog("111","发现");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		// A retained view skips setFindViewById and setControl, so the channels are filled only on
		// first inflation.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);// 布局已存在，先从原父布局移除再复用
			}
			return mView;
		}
		mView = inflater.inflate(R.layout.fragment_find, container, false);
		setFindViewById(mView);
		setControl();
		return mView;
	}
	
	private void setControl(){
		// fetchedData ignores both arguments, so these values have no effect on the channel list.
		fetchedData("adf",1);
	}
	
	/**
	 * 初始化
	 */
	private void setFindViewById(View view){
		tab=(FindPagerSlidingTabStrip) view.findViewById(R.id.tab);
		viewpager = (MyViewPager) view.findViewById(R.id.pager);
		
	}
	
	 @Override
	 protected FindFragmentPresenter creatPresenter() {
	 	return new FindFragmentPresenter();
	 }

	@Override
	protected void handleMsg(Message msg) {

	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<FindPindaoBean> data;
		FragmentManager mFragmentManager;
		FragmentTransaction mCurTransaction;
		ArrayList<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			mFragmentManager = fm;
			this.list = list;
		}

		public void setData(ArrayList<FindPindaoBean> data) {
			this.data = data;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A channel with no name gets the title "66".
			return data.get(position).getName()==null?"66":data.get(position).getName();
		}

		@Override
		public int getItemPosition(Object object) {

			// Returning POSITION_NONE for every page makes the pager drop and re-create all pages
			// when notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment frament = new FindListFragment(data.get(position).getName());
			// Registers the new fragment with the pager under its position.
			viewpager.setObjectForPosition(frament, position);
			return frament;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super either returns the fragment already stored under this page's tag or builds one
			// through getItem. That fragment is then removed, and a new FindListFragment for the
			// same channel is added under the same tag, so every instantiation yields a freshly
			// created page.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			String tag = fragment.getTag();
			FragmentTransaction ft = mFragmentManager.beginTransaction();  
			// 移除旧的fragment，换成新建的实例
			ft.remove(fragment);
			fragment = new FindListFragment(data.get(position).getName()); 
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment); 
			ft.commit();
			return fragment;
		}

		@Override
		public int getCount() {
			// Counts the fragment list. fetchedData builds it with one fragment per entry in data,
			// so titles and pages line up.
			return list.size();
		}

	}

	@Override
	public void fetchedData(Object result, int totallistdata) {
		// Each call appends the same three channels to data, so fragmentList and the tabs grow by
		// three per call.
		FindPindaoBean ig;
		ig = new FindPindaoBean();
		ig.setName("共产党员网");
		data.add(ig);
		ig = new FindPindaoBean();
		ig.setName("河南党教网");
		data.add(ig);
		ig = new FindPindaoBean();
		ig.setName("共党手机报");
		data.add(ig);

		fragmentList = new ArrayList<Fragment>();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				Fragment frament = new FindListFragment(data.get(i).getName());
				fragmentList.add(frament);
			}
		}
		adapter = new MyPagerAdapter(getChildFragmentManager(),fragmentList);
		adapter.setData( data);
		// Views are cleared and the adapter is attached before the tab strip is bound, so the
		// strip can read the page count and titles from it.
		viewpager.removeAllViews();
		viewpager.setTransitionEffect(MyViewPager.TransitionEffect.Standard);
		viewpager.setOffscreenPageLimit(1);
		viewpager.setAdapter(adapter);
		tab.setViewPager(viewpager);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showToast(String info) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
