/*
 * Shows a share screen with a back-arrow title bar and six platform rows, each of which passes its
 * own SHARE_MEDIA constant and this activity to ShareUtil.shareApp. All sharing work happens
 * inside that utility, so the activity keeps no state beyond its title-bar views.
 */
package com.renverix.wisdomparty.mainpage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity {

    public ImageButton mBtnLeft;
    public Button mRightButton;
    public ImageButton mRightImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (Button) findViewById(R.id.btn_title_right);
        mRightImageButton = (ImageButton) findViewById(R.id.title_right);
        // The layout's title bar has two right-hand controls, one text and one image, and both are
        // hidden because this screen has no right-side action.
        mRightButton.setVisibility(View.GONE);
        mRightImageButton.setVisibility(View.GONE);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves exactly like the system back key and finishes this
                // screen.
                onBackPressed();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("分享应用");

        // Each row id maps to one platform constant. To add a platform, add a row to
        // activity_share and a listener here with the matching SHARE_MEDIA value.
        findViewById(R.id.llyt_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareActivity.this is passed because inside the anonymous listener, this refers
                // to the listener, which is not a Context.
                ShareUtil.shareApp(SHARE_MEDIA.WEIXIN, ShareActivity.this);
            }
        });
        findViewById(R.id.llyt_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(SHARE_MEDIA.WEIXIN_CIRCLE, ShareActivity.this);
            }
        });
        findViewById(R.id.llyt_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(SHARE_MEDIA.SINA, ShareActivity.this);
            }
        });
        findViewById(R.id.llyt_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(SHARE_MEDIA.QQ, ShareActivity.this);
            }
        });
        findViewById(R.id.llyt_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(SHARE_MEDIA.QZONE, ShareActivity.this);
            }
        });
        findViewById(R.id.llyt_wechat_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareApp(SHARE_MEDIA.WEIXIN_FAVORITE, ShareActivity.this);
            }
        });
    }
}
