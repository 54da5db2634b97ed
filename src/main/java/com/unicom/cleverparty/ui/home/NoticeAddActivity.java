/*
 * Lets the user write a notice, pick its receivers and confirm with an SMS verification code
 * before the presenter adds it, or changes it when a noticeId extra is passed in. The base
 * activity calls setContentView, setFindViewById, setListener and setControl, and the click
 * handlers then read the fields those methods fill. Receivers come back from
 * NoticeAddPeopleListActivity through onActivityResult with request code 1 and result code 2. The
 * presenter answers through fetchedData. A success marker closes the screen; any other result is
 * the verification code, and it starts the countdown state that checkAll later checks.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.TimerButton;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加公告
 */
public class NoticeAddActivity extends MyBaseActivity<NoticeViewInterface, NoticeActivityPresenter> implements NoticeViewInterface, View.OnClickListener {
    private String TAG = "NoticeAddActivity";
    private Context context;
    private Button btn_submit;
    private TimerButton btn_yzm;
    /**
     * Passed as "1" or "0" to addNotice or changeNotice as the send-message flag; the cx_msg
     * listeners and the isSendMsg extra set it.
     */
    private String isSendMsg = "0";
    /**
     * Code returned by the presenter in fetchedData; it stays empty until a code is fetched, and
     * checkAll compares the typed code against it.
     */
    private String yzm = "";
    /**
     * Time in milliseconds when the last code arrived; checkAll rejects a code once more than 120
     * seconds have passed since this time.
     */
    private long mExitTime;
    private TextView tv_people;
    private RelativeLayout rl_people;
    private CheckBox cx_msg;
    private EditText et_title, et_content, et_yanzheng;
    /**
     * Receiver ids and names, filled either from the edit extras or from the people list result;
     * both are sent with the notice and passed back to the people list so it can preselect them.
     */
    private String accessId;
    private String accessName;

    /**
     * 验证码耗时handle
     */
    protected Handler handlertime = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Log.e("time", "00--00-00--0");
            btn_yzm.setText("重发");
            btn_yzm.setClickable(true);
        }
    };


    @Override
    protected NoticeActivityPresenter creatPresenter() {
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
        // Opens NoticeDetailActivity as a preview without sending anything, after checking the
        // title and content the same way checkAll does. The third extra joins the stored user
        // name, two spaces and the current time formatted as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        if (StringUtil.isNullOrEmpty(et_title.getText().toString())) {
            Tools.showToast("公告标题不能为空");
            return;
        }
        if (StringUtil.isNullOrEmpty(et_content.getText().toString())) {
            Tools.showToast("公告内容不能为空");
            return;
        } else {
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            intent.putExtra("title", et_title.getText().toString());
            intent.putExtra("content", et_content.getText().toString());
            intent.putExtra("frandtim", (String) SharedPreferencesUtils.getParams("userName", "")+ "  " + str);
            intent.putExtra("guiji", true);
            startActivity(intent);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice_add);
        // Kept so the click handlers can build intents.
        context = this;
    }

    @Override
    protected void setFindViewById() {
        rl_people = (RelativeLayout) findViewById(R.id.rl_people);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        et_yanzheng = (EditText) findViewById(R.id.et_yanzheng);
        cx_msg = (CheckBox) findViewById(R.id.cx_msg);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_yzm = (TimerButton) findViewById(R.id.btn_yzm);
        tv_people = (TextView) findViewById(R.id.tv_people);

    }

    @Override
    protected void setListener() {
        rl_people.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_yzm.setOnClickListener(this);
        // Any change of the checked state, whether from a tap or from setChecked in setControl,
        // sets the flag to "1".
        cx_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSendMsg = "1";
            }
        });
        // A tap first toggles the CheckBox, which fires the listener above, and only then calls
        // this click listener. A tap that leaves the box unchecked therefore ends with the flag at
        // "0", while a tap that checks it keeps "1".
        cx_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked() == false) {
                    isSendMsg = "0";
                }

            }
        });
    }

    @Override
    protected void setControl() {
        // A non-empty noticeId extra means an existing notice is being edited. The fields,
        // receivers and send-message flag are prefilled from the extras, and checkAll will call
        // changeNotice instead of addNotice.
        if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("noticeId"))) {
            et_title.setText(getIntent().getStringExtra("title"));
            et_content.setText(getIntent().getStringExtra("content"));
            et_title.setText(getIntent().getStringExtra("title"));
            accessId = getIntent().getStringExtra("accessId");
            accessName = getIntent().getStringExtra("accessName");
            tv_people.setText(getIntent().getStringExtra("accessName"));
            Log.i("", "___noticeId不是空格的___");
            // Setting the box here also fires the change listener, which sets "1"; the explicit
            // assignment after it keeps the flag matching the extra, so false gives "0".
            if (getIntent().getBooleanExtra("isSendMsg", false) == true) {
                cx_msg.setChecked(true);
                isSendMsg = "1";
            } else {
                cx_msg.setChecked(false);
                isSendMsg = "0";
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //选择接受人
        if (id == R.id.rl_people) {
            // The current receivers are passed so the list can preselect them; the result returns
            // to onActivityResult under request code 1.
            Intent intent = new Intent(context, NoticeAddPeopleListActivity.class);
            intent.putExtra("accessName", tv_people.getText().toString());
            intent.putExtra("accessId", accessId);
            startActivityForResult(intent, 1);
        //提交 校验
        } else if (id == R.id.btn_submit) {
            checkAll();
        //获得验证码
        } else if (id == R.id.btn_yzm) {
            // The code is requested for the mobile number stored in shared preferences, and the
            // answer arrives in fetchedData.
            mPresenter.getYzm((String) SharedPreferencesUtils.getParams("mobile", ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从人员选择界面返回该界面
        if (requestCode == 1 && resultCode == 2) {
            accessName = data.getStringExtra("data");
            tv_people.setText(accessName);
            accessId = data.getStringExtra("accressid");
        }
    }

    //提交校验
    private void checkAll() {
        // The checks run in a fixed order and only the first failure is shown: title, receivers,
        // typed code, fetched code, code match, code age, content.
        if (StringUtil.isNullOrEmpty(et_title.getText().toString())) {
            Tools.showToast("公告标题不能为空");
        } else if (StringUtil.isNullOrEmpty(accessId)) {
            Tools.showToast("接收人不能为空");
        } else if (StringUtil.isNullOrEmpty(et_yanzheng.getText().toString())) {
            Tools.showToast("验证码不能为空");
        } else if (StringUtil.isNullOrEmpty(yzm)) {
            Tools.showToast("请先获取验证码");
        } else if (!yzm.equals(et_yanzheng.getText().toString())) {
            Tools.showToast("验证码不正确");
        } else if (System.currentTimeMillis() - mExitTime > 1000 * 120) {
            Tools.showToast("验证码超时");
        } else if (StringUtil.isNullOrEmpty(et_content.getText().toString())) {
            Tools.showToast("公告内容不能为空");
        } else {
            Log.i("", "--noticeId-0-" + getIntent().getStringExtra("noticeId"));
            // Both requests send the stored userId, userName and orgid; only changeNotice also
            // gets the noticeId from the intent.
            if (!StringUtil.isNullOrEmpty(getIntent().getStringExtra("noticeId"))) {

                mPresenter.changeNotice(et_title.getText().toString(), et_content.getText().toString(), isSendMsg,
                        (String) SharedPreferencesUtils.getParams("userId", ""), accessId,
                        (String) SharedPreferencesUtils.getParams("userName", ""),
                        getIntent().getStringExtra("noticeId"),
                        (String) SharedPreferencesUtils.getParams("orgid", ""),
                        accessName);
            } else {
                mPresenter.addNotice(et_title.getText().toString(), et_content.getText().toString(), isSendMsg,
                        (String) SharedPreferencesUtils.getParams("userId", ""),
                        accessId,
                        (String) SharedPreferencesUtils.getParams("userName", ""),
                        (String) SharedPreferencesUtils.getParams("orgid", ""),
                        accessName);
            }


        }
    }


    @Override
    public void fetchedData(Object result, int totallistdata) {
        // The presenter reports a finished add or change with the string "成功"; any other result is
        // taken as the verification code just sent.
        if ("成功".equals((String) result)) {
            finish();
        } else {
            yzm = (String) result;
            Log.i("", "yanzhengmasi----");
            // The button stays unclickable until handlertime enables it again, and mExitTime
            // starts the 120-second window that checkAll enforces.
            btn_yzm.setClickable(false);
            btn_yzm.getMainH().sendEmptyMessage(120);
            mExitTime = System.currentTimeMillis();
            btn_yzm.setAjaxHandler(handlertime);
        }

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

}
