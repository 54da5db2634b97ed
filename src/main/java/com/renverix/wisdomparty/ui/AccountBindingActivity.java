/*
 * Lets a signed-in user link an admin account to their own by entering a phone number and a
 * password. The submit button checks that both fields are non-empty and stores them in fields. A
 * confirm dialog then calls getAccount with those stored values, and getAccount posts them
 * together with the saved session token. A reply with code "ok" is routed through mHandler, whose
 * dialog clears the login flag and sends the user back to the login screen. Any other code shows
 * the server's message in a one-button dialog.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.ui.mainView.ConstomDialog;
import com.renverix.wisdomparty.ui.mainView.NormalDialog;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

public class AccountBindingActivity extends BaseActivity {
    @BindView(R.id.tv_shuoming)
    TextView tvShuoming;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_zhbdtitle)
    TextView tvZhbdtitle;
    @BindView(R.id.tv_shuoming1)
    TextView tvShuoming1;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.btn_login_key)
    Button btnLoginKey;
    /**
     * Filled by onViewClicked from the trimmed input and read later by the confirm listener in
     * showDialog, so they must be set before that dialog is shown; each click overwrites them.
     */
    private String phone;
    private String key;
    @BindView(R.id.iv_background)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlyt_status_bar)
    RelativeLayout rlytStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountbinding);
        ButterKnife.bind(this);

        // The back arrow only closes this screen; nothing is saved or sent.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the main looper. Message 0 means the bind succeeded; any other what value is
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AccountBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    final NormalDialog normalDialog = new NormalDialog(AccountBindingActivity.this);
                    normalDialog.setTv("绑定成功,请重新登陆!");
                    normalDialog.setOnExitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (normalDialog.isShowing()) {
                                // Resetting isLogin before starting LoginActivity forces a fresh
                                // login that picks up the new binding, and finishing removes this
                                // screen so back does not return to it.
                                normalDialog.dismiss();
                                // 保存登录状态
                                MyApplication.getInstance().setBoolean("isLogin", false);
                                // 关闭Activity,返回到登录页
                                startActivity(new Intent(AccountBindingActivity.this, LoginActivity.class));
                                AccountBindingActivity.this.finish();
                            }
                        }
                    });
                    // Not cancelable, so the user can only leave through the button above, which
                    // is the path that resets the login state.
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 绑定管理员账号
     */
    private void getAccount(String phone, String pwd) {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();

        // The session token comes from the user info saved as a string under "userinfo", parsed
        // again on every call rather than cached in a field.
        String userInfo = MyApplication.getInstance().getSave("userinfo");
        UserInfo mUserInfo = UserInfo.getUserInfo(userInfo);
        params.add("ut", mUserInfo.getData().getUt());
        // The entered phone number is sent under the field name "nickname" and the entered key as
        // "password".
        params.add("nickname", phone);
        params.add("password", pwd);
        OkhttpUtils2.postAsync("https://api.party-service.example/djapi/bindAdminUser", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(AccountBindingActivity.this, "绑定失败，请待会儿重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    // A code other than "ok" shows the server's msg. A body that fails to parse or
                    // has no code throws, and the exception is caught and only logged, so the user
                    // gets no message in that case.
                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    if (result.getCode().equals("ok")) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        showNormalDialog(result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_login_key)
    public void onViewClicked() {
        phone = etPhone.getText().toString().trim();
        key = etKey.getText().toString().trim();
        // Both values were trimmed, so input of only spaces counts as empty and shows the toast
        // instead of the confirm dialog.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(key)) {
            showDialog();
        } else {
            Toast.makeText(this, "手机或密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出框
     */
    public void showNormalDialog(String msg) {
        // One-button message dialog used for server errors; its button only dismisses it.
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setTv(msg);
        normalDialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (normalDialog.isShowing()) {
                    normalDialog.dismiss();
                }
            }
        });
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    public void showDialog() {
        // Confirming dismisses the dialog and then calls getAccount with the phone and key
        // captured at click time; cancelling only dismisses it, so no request is sent.
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTv("确定将此手机号关联管理功能？");
        mdialog.setOnExitListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    getAccount(phone, key);
                }
            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
    }
}
