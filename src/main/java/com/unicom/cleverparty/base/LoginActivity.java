/*
 * Runs the login screen, where tv_choose switches between password and SMS-code modes and the
 * visitor link opens MainActivity without an account. Clicks are validated locally, then passed to
 * the presenter from creatPresenter, and results come back through the LoginViewInterface
 * callbacks: fetchedYzmData stores the sent code for later comparison, and fetchedUserData saves
 * the profile to SharedPreferences and opens MainActivity. The code button's label doubles as
 * state, with "重发" treated as an expired code.
 */
package com.unicom.cleverparty.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.UserBean;
import com.unicom.cleverparty.net.interfaces.LoginViewInterface;
import com.unicom.cleverparty.net.presents.LoginActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.TimerButton;

public class LoginActivity extends MyBaseActivity<LoginViewInterface,LoginActivityPresenter> implements LoginViewInterface,View.OnClickListener {
	private String TAG = "LoginActivity";
	private Context context;
	/**
	 * et_yzm holds either the password or the SMS code, depending on the current mode.
	 */
	private EditText et_phone, et_yzm;
	private TextView tv_fk,tv_choose;
	private Button btn_login;
	private TimerButton btn_yzm;
	private String mobile, code;

	@Override
	protected LoginActivityPresenter creatPresenter() {
		return new LoginActivityPresenter();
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
	protected void setContentView() {
		setContentView(R.layout.activity_login);
		context = this;
	}

	@Override
	protected void setFindViewById() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_yzm = (TimerButton) findViewById(R.id.btn_yzm);
		tv_fk = (TextView) findViewById(R.id.tv_fk);
		tv_choose = (TextView) findViewById(R.id.tv_choose);
	}

	@Override
	protected void setListener() {
		btn_login.setOnClickListener(this);
		btn_yzm.setOnClickListener(this);
		tv_fk.setOnClickListener(this);
		tv_choose.setOnClickListener(this);
	}

	@Override
	protected void setControl() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_login:
				mobile = et_phone.getText().toString();
				code = et_yzm.getText().toString();
				// The label names the mode to switch to, so "验证码登录" here means password mode is
				// active and only confirm's checks apply.
				if("验证码登录".equals(tv_choose.getText().toString())){
					confirm(mobile, code);
				}else{
					// Code-mode checks run in order: a button still labelled "获取验证码" counts as no
					// code requested, then empty, then unequal to the code stored by
					// fetchedYzmData, then expired; so a correct but expired code still reports a
					// timeout.
					if (btn_yzm.getText().toString().equals("获取验证码")) {
						Tools.showToast("请先获取验证码");
					} else if (StringUtil.isNullOrEmpty(et_yzm.getText().toString())) {
						Tools.showToast("验证码不能为空");
					} else if (!et_yzm.getText().toString().equals(SharedPreferencesUtils.getParams("yzm", null))) {
						Tools.showToast("验证码错误");
					} else if (btn_yzm.getText().toString().equals("重发")) {
						Tools.showToast("验证码超时");
					} else {
						confirm(mobile, code);
					}
				}
				break;
			case R.id.tv_choose:
				// The label, the field hint and the code button's visibility change together,
				// which keeps the label test in the login branch consistent with what the field
				// holds.
				if("验证码登录".equals(tv_choose.getText().toString())){
					tv_choose.setText("密码登录");
					et_yzm.setHint("请输入验证码");
					btn_yzm.setVisibility(View.VISIBLE);
				}else{
					tv_choose.setText("验证码登录");
					et_yzm.setHint("请输入密码");
					btn_yzm.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.btn_yzm:
				mobile = et_phone.getText().toString();
				// The number must be non-empty, well formed and accepted by isMobileUnicon before
				// the presenter is asked for a code.
				if (StringUtil.isNullOrEmpty(mobile)) {
					Tools.showToast("电话号码不能为空");
				} else if (!StringUtil.isMobile(mobile)) {
					Tools.showToast("非法手机号");
				} else if (!StringUtil.isMobileUnicon(mobile)) {
					Tools.showToast("请输入正确的联通手机号");
				} else {
					mPresenter.getYzm(mobile);
				}
				break;
			case R.id.tv_fk:
				Intent intent = new Intent(context, MainActivity.class);
				// Visitor mode is marked by "fangke" = "fangke"; a real login and InitActivity
				// both reset it to "".
				SharedPreferencesUtils.setParams("fangke","fangke");
				context.startActivity(intent);
				finish();
				break;
		}


	}

	/**
	 * The first failing check shows a toast and stops; only when all pass is the login request
	 * sent. Emptiness is read from et_yzm, which matches code because onClick reads code from that
	 * field just before.
	 */
	private void confirm(String mobile, String code) {
		if (StringUtil.isNullOrEmpty(mobile)) {
			Tools.showToast("电话号码不能为空");
		} else if (StringUtil.isNullOrEmpty(et_yzm.getText().toString())) {
			Tools.showToast("密码不能为空");
		} else if (!StringUtil.isMobile(mobile)) {
			Tools.showToast("非法手机号");
		} else if (!StringUtil.isMobileUnicon(mobile)) {
			Tools.showToast("此号码不可用");
		} else {
			mPresenter.login(mobile, code);
		}

	}

	@Override
	public void fetchedData(Object info, int totallistnum) {

	}
	@Override
	public void showToast(String info) {
		Tools.showToast(info);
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
	public void initImmersionTypeData(boolean darkmodeflag) {
		super.initImmersionTypeData(darkmodeflag);
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}

	@Override
	public void fetchedYzmData(String code) {
		SharedPreferencesUtils.setParams("yzm",code);
		// The button stays unclickable until handlertime, handed to it below, receives a message;
		// that sets the label to "重发", which onClick treats as an expired code, and makes the
		// button clickable again.
		btn_yzm.setClickable(false);
		btn_yzm.getMainH().sendEmptyMessage(120);
		btn_yzm.setAjaxHandler(handlertime);
	}

	@Override
	public void fetchedUserData(UserBean userBean) {
		// A null result leaves the screen open; setting "firstTime" to true makes InitActivity
		// skip this screen on the next launch.
		if(userBean!=null){
			SharedPreferencesUtils.setParams("fangke","");
			SharedPreferencesUtils.setParams("firstTime",true);
			SharedPreferencesUtils.setParams("userName",userBean.getUserName());
			SharedPreferencesUtils.setParams("userId",userBean.getUserId());
			SharedPreferencesUtils.setParams("orgid",userBean.getOrgaId());
			SharedPreferencesUtils.setParams("type",userBean.getType());
			SharedPreferencesUtils.setParams("mobile",userBean.getMobile());
			SharedPreferencesUtils.saveStringArray("rolesIds",userBean.getRoleIds());
			SharedPreferencesUtils.setParams("orgName",userBean.getOrgaName());
			Log.i("","----"+userBean.getRoleIds().length);
			Intent intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			finish();
		}

	}

	protected Handler handlertime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.e("time", "00--00-00--0");
			btn_yzm.setText("重发");
			btn_yzm.setClickable(true);
		}
	};
}
