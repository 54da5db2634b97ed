/*
 * Shows the signed-in member's name and avatar plus an organisation name passed in by the caller,
 * with a back button that closes the screen. Profile fields come from the stored user info only
 * when the login flag is set; the organisation name comes from the "sszb" intent extra.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.usercenter.UserInfo;

public class SqjdActivity extends BaseActivity {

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
    @BindView(R.id.imageView6)
    ImageView imageView6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqjd);
        ButterKnife.bind(this);

        // The login flag gates reading user info; when it is false, the name and avatar keep their
        // layout defaults.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            tvName.setText(mUserInfo.getData().getMember().getReal_name());
            // The avatar URL is the media base path plus the stored image name; if loading fails,
            // the login_header image is shown.
            Glide.with(this).load("https://media.party-service.example/new_media/images/" + mUserInfo.getData().getMember().getHeaderimg()).error(R.mipmap.login_header).into(iconHead);
        }
        // WdzbActivity's view-progress button fills this extra with the site's full organisation
        // name.
        tvSszb.setText(getIntent().getStringExtra("sszb"));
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
