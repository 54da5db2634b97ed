/*
 * Shows the account settings screen: a title bar with a back button, the member's name, avatar and
 * organisation full name, seven tappable rows and the app version. Member data comes from the
 * "userinfo" string saved in MyApplication and is read only while "isLogin" is true. In that case
 * getFullName fetches the organisation name asynchronously with the member's ut token and writes
 * it into tv_fullname. Two rows open other activities with a "title" extra, three rows only show a
 * toast, and the logout row unregisters push, clears the login flag and saved user info, then
 * finishes.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.util.LogUtil;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    ImageButton mLeftButton;
    ImageButton mRightButton;
    TextView mTitle;
    private RelativeLayout re_00, re_01, re_02, re_03, re_04, re_05, re_06;
    private TextView tv_fullname, tv_name;
    private CircleImageView iv_head;
    TextView tv_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        mTitle = findViewById(R.id.tv_title);
        tv_version = findViewById(R.id.textView5);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        // The title comes from the launching intent's "title" extra. If the extra is missing,
        // getStringExtra returns null and the TextView shows no text.
        mTitle.setText(getIntent().getStringExtra("title"));
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both right-side title controls are hidden, leaving only the back button active.
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);
        tv_fullname = findViewById(R.id.textView3);
        tv_name = findViewById(R.id.textView2);
        iv_head = findViewById(R.id.icon_head);

        // The name, avatar and full-name request all depend on the saved userinfo string, so they
        // run only under the login flag. Otherwise these views keep their layout defaults.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            tv_name.setText(mUserInfo.getData().getMember().getReal_name());
            // The avatar URL is a fixed image base path with the member's headerimg appended. If
            // loading fails, Glide shows the login_header image instead.
            Glide.with(SettingActivity.this).load("https://media.partyportal.example/new_media/images/" + mUserInfo.getData().getMember().getHeaderimg()).error(R.mipmap.login_header).into(iv_head);
            getFullName();
        }
        // The rows are looked up after the login block; the order does not matter because that
        // block touches none of them.
        re_00 = findViewById(R.id.rl_00);
        re_01 = findViewById(R.id.rl_01);
        re_02 = findViewById(R.id.rl_02);
        re_03 = findViewById(R.id.rl_03);
        re_04 = findViewById(R.id.rl_04);
        re_05 = findViewById(R.id.rl_05);
        re_06 = findViewById(R.id.rl_06);
        re_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingActivity.this, MyPeopleActivity.class);
                i.putExtra("title", "个人详情");
                startActivity(i);
            }
        });
        re_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingActivity.this, AlterLoginPwdActivity.class);
                i.putExtra("title", "修改密码");
                startActivity(i);
            }
        });
        re_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SettingActivity.this, "已清空", Toast.LENGTH_SHORT).show();
            }
        });
        re_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        re_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SettingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            }
        });
        re_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
        re_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push unregister call takes the member's ut, so it runs before the login
                // state is cleared. If that call or the type check throws, the catch only logs,
                // and the login state is still cleared and finish() still runs, so logout always
                // takes effect locally.
                try {
                    // When "selmenix_type" is 4 it is reset to 2, and this happens before the push
                    // unregister call.
                    if (MyApplication.getInstance().getInteger("selmenix_type") == 4) {
                        LogUtil.e("调用朗新退出登录");
                        MyApplication.getInstance().setInteger("selmenix_type", 2);
                    }
                    Function.unregisyerJPush();
                } catch (Exception e) {
                    LogUtil.e("136:" + e.toString());
                    e.printStackTrace();
                }
                // Clearing the flag and the saved userinfo makes screens that check "isLogin" on
                // resume, such as RecommendFragment, show the logged-out state after finish()
                // returns to them.
                MyApplication.getInstance().setBoolean("isLogin", false);
                MyApplication.getInstance().setSave("userinfo", "");
                finish();
            }
        });
        // Shows only the label prefix when getVerName cannot read the package info.
        tv_version.setText("版本号：" + getVerName(this));
    }

    /**
     * Re-reads and parses the saved userinfo instead of taking the object parsed in onCreate. It
     * is called only when the login flag is set, so the saved string is expected to hold member
     * data with a ut. On a network failure the callback does nothing, leaving tv_fullname
     * unchanged.
     */
    private void getFullName() {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        // The member's ut token is the only request parameter.
        requestParams.add("ut", mUserInfo.getData().getUt());
        OkhttpUtils2.getAsync("https://api.partyportal.example/djapi/userOrg", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);

                try {
                    // The response is parsed twice. First it is mapped to ResultBaseBean just to
                    // test the code, then it is read as a JSONObject to pull data.full_name. Any
                    // exception, such as a null code or a missing data object, is caught and
                    // printed, and the text stays as it was.
                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    if (result.getCode().equals("ok")) {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.getJSONObject("data");
                        // data.get returns an Object, and appending an empty string turns whatever
                        // value it holds into text.
                        tv_fullname.setText(data.get("full_name") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取当前程序的版本名
     */
    public static String getVerName(Context context) {
        // Stays as returned when the package lookup throws NameNotFoundException, so callers
        // always get a non-null string.
        String verName = "";
        try {
            // Flag 0 asks for no extra package details; versionName is the app's own version name
            // taken from its package info.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
