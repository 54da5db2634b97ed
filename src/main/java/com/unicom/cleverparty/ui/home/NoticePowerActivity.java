/*
 * Hosts NoticePowerFragment in the container and adapts the title bar to the power value stored by
 * NoticeListActivity: "shenhe" retitles the screen as review records and blanks the right button's
 * text. The right button opens NoticeAddActivity.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

public class NoticePowerActivity extends MyBaseActivity {
    private String TAG="NoticePowerActivity";
    private Context context;
    private TextView middle,right;
    @Override
    protected BasePresenter creatPresenter() {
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
        Intent intent=new Intent(context,NoticeAddActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice_send);
        context=this;
        // The fragment is placed right after the layout is set; commitAllowingStateLoss lets the
        // commit go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NoticePowerFragment()).commitAllowingStateLoss();
    }
    @Override
    protected void setFindViewById() {
        middle=(TextView)findViewById(R.id.common_title_middle);
        right=(TextView) findViewById(R.id.common_title_right);
        // Any other or missing power value keeps the layout's own title and right-button text.
        if(("shenhe").equals((String) SharedPreferencesUtils.getParams("power",null))){
            middle.setText("审核记录");
            right.setText("");
        }
    }
    @Override
    protected void setListener() {

    }
    @Override
    protected void setControl() {

    }
}
