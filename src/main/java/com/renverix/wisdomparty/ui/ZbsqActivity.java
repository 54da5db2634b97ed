/*
 * Lets a member apply to join a branch. It shows the current branch from the Intent's "sszb"
 * extra, opens SiteAddressActivity to pick a target, and posts the chosen org id with the user's
 * token. The picked id lives in orgin_id, and the submit button checks it before apply runs. The
 * reply is parsed as ResultBaseBean: a code of "ok" closes the screen, any other code shows the
 * server message, and a parse error or a network failure shows a fixed toast.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

/**
 * 支部申请：显示所属支部（"sszb"），从组织树选要加入的支部，提交申请。
 */
public class ZbsqActivity extends BaseActivity {
    private TextView tv_site;
    /**
     * Empty until a pick returns. Only onActivityResult sets it, and apply sends it.
     */
    private String orgin_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbsq);
        ((TextView) findViewById(R.id.tv_sszb)).setText(getIntent().getStringExtra("sszb"));
        tv_site = (TextView) findViewById(R.id.tv_site);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.rl_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(new Intent(ZbsqActivity.this, SiteAddressActivity.class), 1);
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(orgin_id)) {
                    Toast.makeText(ZbsqActivity.this, "请选择要申请的支部", Toast.LENGTH_SHORT).show();
                    return;
                }
                apply();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 3 is taken. The picker's "result" extra is the org
        // id and "siteaddress" is the text shown for it.
        if (requestCode == 1 && resultCode == 3) {
            orgin_id = data.getStringExtra("result");
            tv_site.setText(data.getStringExtra("siteaddress"));
        }
    }

    private void apply() {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        // The ut token comes from the login JSON saved under "userinfo", rebuilt by
        // UserInfo.getUserInfo.
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("org_id", orgin_id);
        OkhttpUtils2.postAsync("https://api.party-service.example/djapi/member/choiceOrgApply", requestParams,
                new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa", "数据：" + response);
                        try {
                            // Parsed with the raw type, so only code and msg are read. A null code
                            // throws inside the try and ends in the "申请失败" toast.
                            ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                            if (result.getCode().equals("ok")) {
                                Toast.makeText(ZbsqActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ZbsqActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ZbsqActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A reply that arrives but cannot be parsed is handled in the catch above,
                        // so users see a different message for each case.
                        Toast.makeText(ZbsqActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
