/*
 * Lets a user remove the admin account linked to theirs after an SMS check. onCreate reads the
 * saved user info to show the linked admin's nickname and a masked login phone number. The
 * get-code button posts the session token to request an SMS code, and on an "ok" reply it starts a
 * 60-second countdown that keeps the button disabled. The submit button takes the typed code and
 * asks for confirmation, and getFullName then posts the token and the code to the unbind endpoint.
 * An "ok" reply goes through mHandler to a dialog that clears the login flag and returns to the
 * login screen; other replies show the server's message.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import org.json.JSONObject;

public class AccountUnBindingActivity extends BaseActivity {
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_accountname)
    TextView tvAccountname;
    @BindView(R.id.tv_accountnumber)
    TextView tvAccountnumber;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.btn_get_key)
    Button btnGetKey;
    @BindView(R.id.btn_login_key)
    Button btnLoginKey;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    /**
     * Created once in onCreate and reused for every code request; onDestroy cancels it.
     */
    private MyCountDownTimer timer;
    /**
     * Set from the trimmed input on submit and read by the confirm listener in showDialog when it
     * calls getFullName.
     */
    private String code;
    /**
     * Mirrors whether a new code request is allowed: it is true at start and after the countdown
     * ends, and false on every tick.
     */
    private boolean btnSend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlyt_status_bar)
    RelativeLayout rlytStatusBar;
    /**
     * Parsed in onCreate and parsed again in getFullName; the get-code branch reads it without
     * reloading, so it relies on onCreate having run.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountunbinding);
        ButterKnife.bind(this);

        btnSend = true;
        // 初始化定时器,传递计时时间
        timer = new MyCountDownTimer(60000, 1000);

        String userInfo = MyApplication.getInstance().getSave("userinfo");
        mUserInfo = UserInfo.getUserInfo(userInfo);
        tvAccount.setText("当前关联管理员账号" + mUserInfo.getData().getAdmin_info().getUser_info().getNickname());

        String phoneNumber = mUserInfo.getData().getMember().getLogin_name();
        String phoneNumber2 = "";
        try {
            // The first three characters, a mask, then everything from index 7 onward: a login
            // name "12345678901" becomes "123  ****  8901". A name shorter than seven characters,
            // or a null name, throws; the exception is caught and phoneNumber2 stays empty, so
            // both text views show no number.
            phoneNumber2 = phoneNumber.substring(0, 3) + "  ****  " + phoneNumber.substring(7, phoneNumber.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAccountname.setText("为保护您的账号安全，需要对现在绑定的手机号进行短信验证+" + phoneNumber2);
        tvAccountnumber.setText(phoneNumber2);
    }

    @OnClick({R.id.iv_back, R.id.btn_get_key, R.id.btn_login_key, R.id.tv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_key:
                String phoneNumber = mUserInfo.getData().getMember().getLogin_name();
                // Checks the stored login name, not any typed field; an empty name stops the
                // request before anything is sent.
                if (phoneNumber.equals("")) {
                    Toast.makeText(AccountUnBindingActivity.this, "您还没有输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
                params.add("ut", mUserInfo.getData().getUt());
                // Only the session token is sent with this request.
                OkhttpUtils2.postAsync("https://api.party-service.example/djapi/unBindAdminUserVerify", params, new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(AccountUnBindingActivity.this, "验证码获取失败，请待会儿重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("test", "短信验证码" + response);
                        // An empty body counts as a failure and shows the retry toast. A body that
                        // is not JSON or lacks "code" throws a JSONException, which is caught and
                        // only logged.
                        if (response.length() > 0) {
                            try {
                                JSONObject jsonStr = new JSONObject(response);
                                String code = jsonStr.getString("code");
                                if (code != null && code.equals("ok")) {
                                    // The countdown starts only after an "ok" reply, so the button
                                    // stays usable when the request is rejected or fails.
                                    timer.start();
                                } else if (!code.equals("ok")) {
                                    Toast.makeText(AccountUnBindingActivity.this, jsonStr.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(AccountUnBindingActivity.this, "验证码获取失败，请待会儿重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            case R.id.btn_login_key:
                code = etKey.getText().toString().trim();
                // Beyond being non-empty the code is not checked locally; it is sent as verifycode
                // once the user confirms.
                if (code.equals("")) {
                    Toast.makeText(AccountUnBindingActivity.this, "您还没有输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog();
                break;
            case R.id.tv_stop:
                // A stopped phone cannot be unbound here; this branch only shows the explanation
                // and sends nothing.
                showNormalDialog("手机号停用暂无法在APP解除绑定，请联系上级管理员在管理后台进行解绑操作");
                break;
            case R.id.iv_back:
                finish();
                break;
        }


    }

    /**
     * Runs on the main looper because it was created while the activity was being built; message 0
     * means the unbind succeeded and shows the re-login dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AccountUnBindingActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                    showDialog2();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解除管理员账号绑定
     */
    private void getFullName(String verifycode) {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();

        String userInfo = MyApplication.getInstance().getSave("userinfo");
        // Reloads the saved user info and replaces mUserInfo before reading the token for the
        // unbind request.
        mUserInfo = UserInfo.getUserInfo(userInfo);
        params.add("ut", mUserInfo.getData().getUt());
        params.add("verifycode", verifycode);
        OkhttpUtils2.postAsync("https://api.party-service.example/djapi/unBindAdminUser", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(AccountUnBindingActivity.this, "解绑失败，请待会儿重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    // A code other than "ok" shows the server's msg in a dialog. A body that fails
                    // to parse, or a missing code, throws; the exception is caught and only
                    // logged.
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

    /**
     * As an inner class it updates this activity's get-code button directly: each tick disables it
     * and shows the seconds left, and finishing re-enables it with a retry label.
     */
    protected class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetKey.setClickable(false);
            btnSend = false;
            // Integer division drops the remainder, so 45300 ms left shows "45s".
            btnGetKey.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnGetKey.setText("重新获取验证码");
            btnSend = true;
            btnGetKey.setClickable(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and the finish callback from updating the button after
        // the activity is gone.
        timer.cancel();
    }

    /**
     * 弹出框
     */
    public void showDialog2() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setTv("解绑成功,请重新登陆!");
        normalDialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (normalDialog.isShowing()) {
                    normalDialog.dismiss();
                    // 保存登录状态
                    MyApplication.getInstance().setBoolean("isLogin", false);
                    // 关闭Activity,返回到登录页
                    startActivity(new Intent(AccountUnBindingActivity.this, LoginActivity.class));
                    AccountUnBindingActivity.this.finish();
                }
            }
        });
        // Not cancelable, so leaving it always goes through the button above and its logout steps.
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    public void showDialog() {
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTv("解绑后此党员账户不再具备管理权限，确定要解除绑定？");
        mdialog.setOnExitListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    // Uses the code stored when submit was pressed, not whatever the field holds
                    // now.
                    getFullName(code);
                }
            }
        });
        mdialog.setOnCancelListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling only closes the dialog; the typed code stays in place for another
                // attempt.
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }
            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
    }

    /**
     * 弹出框
     */
    public void showNormalDialog(String msg) {
        // One-button message dialog for server errors and the stopped-phone notice; its button
        // only dismisses it.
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
}
