package com.renverix.wisdomparty;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

/**
 * 登录：用账号和密码向服务器登录，登录成功后把返回的用户信息存为 "userinfo"，
 * 结果交给 MyApplication.mHandler（1002）处理：它设置 "isLogin"，成功回到"我的"页面，失败提示服务器返回的信息。
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtAccount, mEtPassword;
    private Button mBtnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_member);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (account.equals("") || password.equals("")) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        mBtnLogin.setEnabled(false);
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("username", account);
        params.add("password", password);
        OkhttpUtils2.postAsync("https://api.partyapp.example/djapi/userLogin", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("aaa", "登录返回：" + response);
                mBtnLogin.setEnabled(true);
                UserInfo result = GsonUtils.getBean(response, UserInfo.class);
                Bundle data = new Bundle();
                if (result != null && "ok".equals(result.getCode()) && result.getData() != null
                        && result.getData().getMember() != null) {
                    UserInfo.saveUserInfo(result);
                    data.putString("result", "0");
                    data.putString("message", "登录成功");
                } else {
                    data.putString("result", "-1");
                    data.putString("message", result == null || result.getMsg() == null ? "登录失败" : result.getMsg());
                }
                Message msg = Message.obtain();
                msg.what = 1002;
                msg.setData(data);
                MyApplication.getInstance().mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                mBtnLogin.setEnabled(true);
                Toast.makeText(LoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
