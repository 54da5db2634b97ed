/*
 * Shows a splash layout for three seconds, then opens MainActivity if the stored "firstTime" flag
 * is true, or LoginActivity otherwise, and finishes itself; the base-class hooks are left empty
 * and no presenter is created.
 */
package com.unicom.cleverparty.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

public class InitActivity extends MyBaseActivity {

	private String TAG = "InitActivity";
	private Context context;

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
	protected BasePresenter creatPresenter() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If other activities already sit below this one in its task, the splash closes at once so
		// no second delayed navigation is queued.
		if (!isTaskRoot()) {
			finish();
			return;
		}

		setContentView(R.layout.antiviti_init);
		context = this;
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// LoginActivity sets "firstTime" to true after a successful login, and a missing value
			// defaults to false, so a fresh install goes to login; clearing "fangke" drops any
			// earlier visitor mode.
			if ((boolean) SharedPreferencesUtils.getParams("firstTime", false)){
				Intent intent = new Intent(context, MainActivity.class);
				SharedPreferencesUtils.setParams("fangke", "");
				context.startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				finish();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Removing the pending message stops the handler from starting another activity if this
		// one is destroyed within the three seconds.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void setContentView() {

	}

	@Override
	protected void setFindViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void setControl() {

	}

	@Override
	public void initImmersionTypeData(boolean darkmodeflag) {
		super.initImmersionTypeData(darkmodeflag);
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}

}
