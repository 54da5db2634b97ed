/*
 * Reads an account and a password from the login layout and passes them to Function.login once
 * both are non-empty. The title bar's left button only closes the page.
 */
package com.renverix.wisdomparty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.js.util.Function;

/**
 * 登录：用账号和密码向服务器登录（Function.login）。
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

    /**
     * The account is trimmed but the password is not. Spaces inside a password are therefore kept,
     * while an account of only spaces counts as empty and shows the prompt without calling
     * Function.login.
     */
    private void login() {
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        if (account.equals("") || password.equals("")) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Function.login(account, password);
    }
}
