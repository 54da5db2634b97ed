/*
 * Collects feedback text and submits it through MyFragmentPresenter together with the stored user
 * id. setContentView reads the id from SharedPreferences before the button is wired, and the click
 * handler checks the text and then the id before calling the presenter. The presenter reports back
 * through the MyViewInterface methods: a successful submit closes the screen, and toasts and
 * loading changes are passed on to the base class.
 */
package com.unicom.cleverparty.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.LoginActivity;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.interfaces.MyViewInterface;
import com.unicom.cleverparty.net.presents.MyFragmentPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;

public class MyBackActivity extends MyBaseActivity<MyViewInterface, MyFragmentPresenter> implements  MyViewInterface {

    private Button submit;
    private final String TAG = "MyBackActivity";
    private Context context;
    private EditText et_back;
    private String userId;
    private String content = null;
    @Override
    protected MyFragmentPresenter creatPresenter() {
        return new MyFragmentPresenter();
    }

    @Override
    protected void handleMsg(Message mMessage) {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_back);
        // Read once when the layout is set, so a stored id that changes while this screen is open
        // is not seen until it is reopened; null means no id was saved.
        userId = (String) SharedPreferencesUtils.getParams("userId",null);
    }

    @Override
    protected void setFindViewById() {
        et_back = (EditText) findViewById(R.id.et_back);
        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = et_back.getText().toString();
                // Empty text is rejected before the id is checked, so a logged-out user with no
                // text only sees the empty-feedback toast.
                if(StringUtil.isNullOrEmpty(content)){
                    Tools.showToast("反馈内容不能为空");
                }else if(StringUtil.isNullOrEmpty(userId)){
                    Tools.showToast("登录失效，请重新登录");
                    // A missing id is treated as an expired session: the stored login fields are
                    // reset to empty values and rolesIds to a one-element empty array, then the
                    // login screen is opened and this one finished.
                    String[] roles = new String[]{""};
                    SharedPreferencesUtils.setParams("firstTime", false);
                    SharedPreferencesUtils.setParams("userName", "");
                    SharedPreferencesUtils.setParams("userId", "");
                    SharedPreferencesUtils.setParams("orgid", "");
                    SharedPreferencesUtils.setParams("mobile", "");
                    SharedPreferencesUtils.saveStringArray("rolesIds", roles);
                    SharedPreferencesUtils.setParams("orgName", "");
                    Intent inte = new Intent(MyBackActivity.this, LoginActivity.class);
                    startActivity(inte);
                    mApplication.setmMainIsLive(false);
                    finish();
                }
                else {
                    mPresenter.submitMyBack(userId,content);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setControl() {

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

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void fetchedData(Object data, int flag) {

    }

    @Override
    public void fetchedData(boolean isSuccess) {
        // Only a successful submit closes the screen; on failure it stays open with the typed
        // text, so the user can resend.
        if(isSuccess){
            finish();
        }
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    public void showLoading() {
        // handler is inherited from MyBaseActivity, which handles these message codes; this class
        // only sends them.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }
}
