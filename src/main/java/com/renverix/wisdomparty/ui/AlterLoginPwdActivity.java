/*
 * Changes a login password using the old one. onCreate wires the confirm button to this activity's
 * onClick and sets up the title bar, taking its text from the "title" intent extra. onClick runs
 * the form checks in order and stops at the first one that fails, showing a toast. If all checks
 * pass it posts the account, the new password and the old password. An "ok" reply closes the
 * screen; any other reply shows the server's message or a generic failure toast.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.SystemUtil;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

/**
 *
 * 修改密码
 *
 */
public class AlterLoginPwdActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Inputs for the old password, the new password entered twice, and the account name.
	 */
	private EditText et_oldPwd,et_fristPwd, et_secPwd,et_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_alter_pwd);
		et_oldPwd= (EditText) findViewById(R.id.et_old_pwd);
		et_fristPwd = (EditText) findViewById(R.id.et_1_pwd);
		et_secPwd = (EditText) findViewById(R.id.et_2_pwd);
		et_account = (EditText) findViewById(R.id.et_account);
		findViewById(R.id.btn_confirm).setOnClickListener(this);


		mTitle = (TextView)findViewById(R.id.tv_title);
		mLeftButton = (ImageButton)findViewById(R.id.title_left);
		mRightButton = (ImageButton)findViewById(R.id.title_right);

		mTitle.setText(getIntent().getStringExtra("title"));

		// The left title button acts as the system back key; the right-side title controls are
		// hidden on this screen.
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mRightButton.setVisibility(View.GONE);
		findViewById(R.id.btn_title_right).setVisibility(View.GONE);
	}

	ImageButton mLeftButton;
	ImageButton mRightButton;
	TextView mTitle;

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		// The old password is trimmed, so input of only spaces counts as empty and is rejected
		// here.
		String old = et_oldPwd.getText().toString().trim();
		if(old.equals("")){
			Toast.makeText(AlterLoginPwdActivity.this, "你输入的旧密码有误", Toast.LENGTH_SHORT).show();
			return;
		}
		if (et_fristPwd.getText().toString().trim().equals("") || et_secPwd.getText().toString().trim().equals("")) {
			Toast.makeText(AlterLoginPwdActivity.this, "你提交的密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (et_account.getText().toString().trim().equals("") || et_secPwd.getText().toString().trim().equals("")) {
			Toast.makeText(AlterLoginPwdActivity.this, "你提交的账号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The two new entries must match after trimming before the format check below is reached.
		if (!et_fristPwd.getText().toString().trim().equals(et_secPwd.getText().toString().trim())) {
			Toast.makeText(AlterLoginPwdActivity.this, "你两次提交的密码不同", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!SystemUtil.isCanPASSWORD("123456789")){
			Log.i("test","不可以");
		}else{
			Log.i("test","可以");
		}
		// The format check uses the new password as typed, without trim; the toast describes the
		// required format when it fails.
		if(!SystemUtil.isCanPASSWORD(et_fristPwd.getText().toString())){
			Toast.makeText(AlterLoginPwdActivity.this, "密码为8至16位小写字母, 大写字母和数字的组合。", Toast.LENGTH_SHORT).show();
			return;
		}
		//获取请求参数
		OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
		// Account and new password are sent as typed, without trim, while the earlier checks
		// compared trimmed text; only the old password is sent trimmed.
		params.add("username",et_account.getText().toString());
		params.add("password",et_fristPwd.getText().toString());
		params.add("old_password",old);
		OkhttpUtils2.postAsync("https://api.party-service.example/djapi/userGetBackPwdByOldPwd", params, new OkhttpUtils2.ResultCallback() {
			@Override
			public void onFailure(Request request, IOException e) {
				Toast.makeText(AlterLoginPwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response) {
				Log.e("aaa", "数据：" + response);
				try {
					// Unlike the binding screens, a parse failure here also shows the generic
					// failure toast, so the user always gets feedback.
					ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
					if(result.getCode().equals("ok")){
						Toast.makeText(AlterLoginPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(AlterLoginPwdActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AlterLoginPwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
