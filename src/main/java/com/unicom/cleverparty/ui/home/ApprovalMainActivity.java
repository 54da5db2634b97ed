/*
 * Builds a two-tab approval screen, pending and approved, on top of NavigationActivity. setControl
 * creates both fragments and their tab beans before calling super.setControl(). getTopTabsList and
 * getVpagerFragmentList then append them to the base class lists in the same order, so tab 0 is
 * pending and tab 1 is approved. Presenter results are not used by this screen.
 */
package com.unicom.cleverparty.ui.home;

import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.TopTabBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Tools;

/**
 * HODO:审批主界面
 */
public class ApprovalMainActivity extends NavigationActivity<SpecialInfoInterface, SpecialInfoPresenter> implements
		SpecialInfoInterface {

	/**
	 * Tab labels, also public for other classes to compare against.
	 */
	public static final String TOPBEAN_NOAPPROVAL = "待审核";
	public static final String TOPBEAN_HASAPPROVAL = "已审核";
	/**
	 * 待审核Fragment
	 */
	private NoApprovalFragment mNoApprovalFragment;
	/**
	 * 已审核Fragment
	 */
	private HasApprovalFragment mHasApprovalFragment;
	/**
	 * 待审核标签
	 */
	private TopTabBean mNoApprovalTTB;
	/**
	 * 已审核标签
	 */
	private TopTabBean mHasApprovalTTB;

	protected void setControl() {
		addToolbar(mOuterCoverLl, mToolbarView);
		setupToolbar(0);
		setToolbarTitle(R.string.specialinfo_approval);
		mNoApprovalFragment = new NoApprovalFragment();
		mHasApprovalFragment = new HasApprovalFragment();
		// The ids 0 and 1 match the positions the beans and fragments take in the lists.
		mNoApprovalTTB = new TopTabBean(Integer.valueOf(0), TOPBEAN_NOAPPROVAL);
		mHasApprovalTTB = new TopTabBean(Integer.valueOf(1), TOPBEAN_HASAPPROVAL);
		// Runs last, after the fields the list hooks read have been assigned.
		super.setControl();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void getTopTabsList() {
		// Order must match getVpagerFragmentList so each tab label sits over its own fragment.
		mTopTabList.add(mNoApprovalTTB);
		mTopTabList.add(mHasApprovalTTB);
	}

	@Override
	protected void getVpagerFragmentList() {
		mVpagerFragmentList.add(mNoApprovalFragment);
		mVpagerFragmentList.add(mHasApprovalFragment);
	}

	@Override
	protected SpecialInfoPresenter creatPresenter() {
		return new SpecialInfoPresenter();
	}

	@Override
	public void fetchedData(Object result, int totallistdata) {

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
	public void showToast(String info) {
		Tools.showToast(info);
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
	protected void handleMsg(Message msg) {

	}
}
