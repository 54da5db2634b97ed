/*
 * Hosts a FarmFragment in the container view and wires the shared title bar: the left action
 * finishes the activity and the right action opens NoticeAddActivity. Most base-class hooks are
 * left empty, and the presenter it supplies is a NoticeActivityPresenter.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;

public class FarmActivity extends MyBaseActivity{

	private String TAG = "NoticePowerActivity";
    private Context context;
    private TextView middle,right;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_farm);
		// context is kept here so onRightClick can build its intent from it.
		context = this;
		// commitAllowingStateLoss lets the replace run even after state was saved, at the cost
		// that the change may not be restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, new FarmFragment()).commitAllowingStateLoss();
	}

	@Override
	protected void setFindViewById() {
		middle = (TextView) findViewById(R.id.common_title_middle);
		right = (TextView) findViewById(R.id.common_title_right);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void setControl() {
		
	}
	
	@Override
	protected BasePresenter creatPresenter() {
		return new NoticeActivityPresenter();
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
		finish();
	}

	@Override
	protected void onRightClick(View v) {
		Intent intent = new Intent(context, NoticeAddActivity.class);
		context.startActivity(intent);
	}

}
