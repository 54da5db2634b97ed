/*
 * Builds a six-cell picture grid of admin entry points and opens a separate screen for each tapped
 * cell, but only when the user holds one of the roles checked for that cell; otherwise a toast
 * refuses entry. setListener and setControl both use views looked up in setFindViewById, so that
 * lookup has to run before them. The presenter is created but nothing is fetched here, so the view
 * callbacks only post loading messages to the inherited handler or show toasts.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.SpecialInfoPicImageAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.HomeGridBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;

/**
 * ** @description：应急信息系统(管理)
 */
public class SpecialInfoAdminActivity extends
		MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements
		SpecialInfoInterface, View.OnClickListener, AdapterView.OnItemClickListener  {

	private TextView mBackTv;

	private PicGridView mPGView;
	private SpecialInfoPicImageAdapter mGridAdapter;
	private ArrayList<HomeGridBean> mGridDatas = new ArrayList<HomeGridBean>();

	/**
	 * girdNames and gridIds are parallel arrays: cell i gets name i and icon i. That same index is
	 * the position switched on in onItemClick, so reordering one array means reordering the other
	 * and the switch cases too.
	 */
	String[] girdNames = { "发送便民通知", "发送分类信息", 
			"发布记录","审核记录", "用户管理","群组管理" };
	int[] gridIds = { R.mipmap.sendconvenotice,R.mipmap.sendclassinfo, 
			R.mipmap.releaserecord, R.mipmap.approvalrecord, R.mipmap.usermanage,R.mipmap.groupmanage };

	@Override
	protected void setContentView() {
		setContentView(R.layout.specialinfo_admin);
	}

	@Override
	protected void setFindViewById() {
		mBackTv = (TextView) findViewById(R.id.specialinfoadmin_back);
		mPGView = (PicGridView) findViewById(R.id.specialinfoadmin_gridview);

	}

	@Override
	protected void setListener() {
		mBackTv.setOnClickListener(this);
		mPGView.setOnItemClickListener(this);
	}

	private int dp2px(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());

	}

	@Override
	protected void setControl() {
		// Clearing first keeps a repeated setControl call from appending a second set of six
		// cells.
		if (mGridDatas != null) {
			mGridDatas.clear();
		}

		for (int i = 0; i < girdNames.length; i++) {
			HomeGridBean bean = new HomeGridBean();
			bean.setImgResourceId(gridIds[i]);
			bean.setName(girdNames[i]);
			// On the cleared list add(i, bean) inserts at the end, so grid order follows the array
			// order.
			mGridDatas.add(i, bean);
		}

		// The adapter is created once and holds mGridDatas itself, so later refills of that list
		// show through the same adapter.
		if (mGridAdapter == null) {
			mGridAdapter = new SpecialInfoPicImageAdapter(this, mGridDatas);
		}
		mPGView.setAdapter(mGridAdapter);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void handleMsg(Message msg) {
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
	public void showLoading() {
		// Posts an empty message to the handler inherited from the base activity; handleMsg in
		// this class does nothing with any message.
		handler.sendEmptyMessage(123124);
	}

	@Override
	public void hideLoading() {
		handler.sendEmptyMessage(123125);
	}

	@Override
	public void fetchedData(Object result, int totallistdata) {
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
	public void onClick(View v) {
		if (v.getId() == R.id.specialinfoadmin_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The grid position decides both the target screen and the role test. Positions 0 to 2
		// need SMS_MESSAGER, 3 accepts any of three approval roles, and 4 and 5 accept
		// SMS_MESSAGER or SMS_UNICOM_MANAGER. Any position outside 0 to 5 does nothing.
		switch (position) {
			case 0: //发送便民通知
				if (isRole("SMS_MESSAGER")){
					Intent convenotife = new Intent(this, ConveNoticeActivity.class);
					startActivity(convenotife);
				}else{
					Tools.showToast("你没有权限进入");
				}
				break;
			case 1://发送分类信息
				if (isRole("SMS_MESSAGER")){
					Intent convenotife = new Intent(this, ClassInfoSelectModelActivity.class);
					startActivity(convenotife);
				}else{
					Tools.showToast("你没有权限进入");
				}

				break;
			case 2://发布记录
				if (isRole("SMS_MESSAGER")){
					Intent convenotife = new Intent(this, ReleaseRecordMainActivity.class);
					startActivity(convenotife);
				}else{
					Tools.showToast("你没有权限进入");
				}

				break;
			case 3://审核记录
				if ((isRole("SMS_DEPT_LEADER") || isRole("SMS_DIRECTOR_MESSAGER") || isRole("SMS_MANAGER")) == true){
					Intent convenotife = new Intent(this, ApprovalMainActivity.class);
					startActivity(convenotife);
				}else{
					Tools.showToast("你没有权限进入");
				}

				break;
			case 4://用户管理
				if (isRole("SMS_MESSAGER") || isRole("SMS_UNICOM_MANAGER")){
					Intent umintent = new Intent(this, GetDeptActivity.class);
					Bundle umbundle = new Bundle();
					// GetDeptActivity is opened with canfinish set to false in its extras.
					umbundle.putBoolean("canfinish", false);
					umintent.putExtras(umbundle);
					startActivity(umintent);
				}else{
					Tools.showToast("你没有权限进入");
				}

				break;
			case 5://群组管理
				if (isRole("SMS_MESSAGER") || isRole("SMS_UNICOM_MANAGER")){
					Intent convenotife =new Intent(SpecialInfoAdminActivity.this, GroupManagerActivity.class);
					startActivity(convenotife);
				}else{
					Tools.showToast("你没有权限进入");
				}
				break;
		}

	}
	@Override
	public void initImmersionTypeData(boolean isDarkmode) {
		super.initImmersionTypeData(isDarkmode);
		// Runs after the base immersion setup so the transparent status bar tint overrides
		// whatever the base set.
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}
}
