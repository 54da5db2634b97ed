/*
 * Shows the member's profile and their site's organisation details, with an action button whose
 * label, visibility and target depend on a status code from the server. onCreate binds the views,
 * hides the button and fills in the name and avatar when the user is logged in. Every onResume
 * re-fetches the site data, so returning from the application or profile screen refreshes the
 * state. The response's btn_status selects one of five branches; each one wires up the button or
 * shows a dialog.
 */
package com.renverix.wisdomparty.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.MySiteBean;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;
import com.unicom.cleverparty.utils.StringUtil;

import java.io.IOException;

import okhttp3.Request;

public class WdzbActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.rlyt_status_bar)
    RelativeLayout rlytStatusBar;
    @BindView(R.id.icon_head)
    CircleImageView iconHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sszb)
    TextView tvSszb;
    @BindView(R.id.tv_zdgly)
    TextView tvZdgly;
    @BindView(R.id.tv_qy)
    TextView tvQy;
    @BindView(R.id.tv_wz)
    TextView tvWz;
    @BindView(R.id.button)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdzb);
        ButterKnife.bind(this);
        // Kept hidden until the server's status decides how to show it, so a slow or failed first
        // request shows no action.
        button.setVisibility(View.GONE);
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            tvName.setText(mUserInfo.getData().getMember().getReal_name());
            Glide.with(this).load("https://media.party-service.example/new_media/images/" + mUserInfo.getData().getMember().getHeaderimg()).error(R.mipmap.login_header).into(iconHead);
        }
    }
    /**
     * Runs on first show and on every return, for example back from ZbsqActivity or
     * MyPeopleActivity, so the status reflects changes made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFullName();
    }
    /**
     * Loads the member's site using the stored token and routes the result by btn_status.
     */
    private void getFullName() {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        // The token is read without a null check, so this expects user info to have been saved
        // before the screen resumes.
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        OkhttpUtils2.getAsync("https://api.party-service.example/djapi/mySite", requestParams,
                new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa","数据："+response);
                        try {
                            MySiteBean result = GsonUtils.getBean(response, MySiteBean.class);
                            if (result.getCode().equals("ok")) {

                                // Status 1 is the only branch that fills the site details; each
                                // empty field gets a fallback text saying it is not set yet.
                                // Status values outside 1 to 5 match no branch, so the button
                                // keeps its previous state.
                                if (result.getData().getBtn_status() == 1){
                                    tvSszb.setText(result.getData().getSite_info().getOrg_full_name());
                                    if (StringUtil.isNullOrEmpty(result.getData().getSite_info().getLeader()))
                                        tvZdgly.setText("暂未设置站点管理员");
                                    else
                                        tvZdgly.setText(result.getData().getSite_info().getLeader());
                                    if (StringUtil.isNullOrEmpty(result.getData().getSite_info().getType()))
                                        tvQy.setText("暂未勾选站点类型");
                                    else
                                        tvQy.setText(result.getData().getSite_info().getType());
                                    if (StringUtil.isNullOrEmpty(result.getData().getSite_info().getOrg_addr()))
                                        tvWz.setText("暂未填写站点位置");
                                    else
                                        tvWz.setText(result.getData().getSite_info().getOrg_addr());

                                    // INVISIBLE hides the button but keeps its layout space; a
                                    // listener is still attached in this branch.
                                    button.setVisibility(View.INVISIBLE);
                                    button.setText("支部申请");
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each listener reads the organisation name from this
                                            // response object when it is clicked, so it uses the
                                            // data from the fetch that attached it.
                                            Intent intent = new Intent(WdzbActivity.this, ZbsqActivity.class);
                                            intent.putExtra("sszb",result.getData().getSite_info().getOrg_full_name());
                                            startActivity(intent);
                                        }
                                    });

                                }else   if (result.getData().getBtn_status() == 2){
                                    button.setVisibility(View.VISIBLE);
                                    button.setText("支部申请");
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(WdzbActivity.this, ZbsqActivity.class);
                                            intent.putExtra("sszb",result.getData().getSite_info().getOrg_full_name());
                                            startActivity(intent);
                                        }
                                    });
                                }else   if (result.getData().getBtn_status() == 3){
                                    button.setVisibility(View.VISIBLE);
                                    button.setText("查看进度");
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(WdzbActivity.this, SqjdActivity.class);
                                            intent.putExtra("sszb",result.getData().getSite_info().getOrg_full_name());
                                            startActivity(intent);
                                        }
                                    });
                                }else   if (result.getData().getBtn_status() == 4){
                                    button.setVisibility(View.VISIBLE);
                                    button.setText("支部申请");
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(WdzbActivity.this, ZbsqActivity.class);
                                            intent.putExtra("sszb",result.getData().getSite_info().getOrg_full_name());
                                            startActivity(intent);
                                        }
                                    });
                                }else   if (result.getData().getBtn_status() == 5){
                                    AlertDialog.Builder dlg = new AlertDialog.Builder(WdzbActivity.this);
                                    dlg.setTitle("提示");
                                    dlg.setMessage("请先完善个人信息，再申请支部。");
                                    dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(WdzbActivity.this, MyPeopleActivity.class);
                                            intent.putExtra("title", "个人详情");
                                            startActivity(intent);
                                        }
                                    });
                                    // Returning false leaves every key to the default dialog
                                    // handling, so back still dismisses the dialog.
                                    dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            return false;
                                        }
                                    });
                                    dlg.show();
                                }


                            } else {
                                // A code other than "ok" shows the server's message and leaves the
                                // screen as it was.
                                Toast.makeText(WdzbActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    // On a network failure the screen keeps its current contents and shows no
                    // message.
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }
                });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
