/*
 * Collects the old password and the new one typed twice, checks them locally, and then calls
 * Function.alertPassword on a newly started thread. What follows the request is left to that call.
 */
package com.renverix.wisdomparty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.Function;

/**
 * 修改密码：输入原密码和两次新密码，提交到服务器（Function.alertPassword）。
 * 成功后由 MyApplication.mHandler（1012）关闭本页，失败时提示。
 */
public class PwdResetActivity extends BaseActivity {

    private EditText mEtOld, mEtNew, mEtConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset);
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtOld = (EditText) findViewById(R.id.et_old_pwd);
        mEtNew = (EditText) findViewById(R.id.et_new_pwd);
        mEtConfirm = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in order. If either the old or the new password is empty, one message shows. If
     * the new and confirm fields differ, another message shows. A request starts only when both
     * checks pass. The values are final so the Runnable can capture them.
     */
    private void submit() {
        final String oldPwd = mEtOld.getText().toString();
        final String newPwd = mEtNew.getText().toString();
        if (oldPwd.equals("") || newPwd.equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(mEtConfirm.getText().toString())) {
            Toast.makeText(this, "两次输入的新密码不同", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Argument order is null, then the new password, then the old one.
                Function.alertPassword(null, newPwd, oldPwd);
            }
        }).start();
    }
}
