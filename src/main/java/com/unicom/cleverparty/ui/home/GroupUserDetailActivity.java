/*
 * Shows the details of one party-organization user, which arrives in the intent extra
 * "currentgroupuser", and offers call, edit and delete actions for that user. setControl fills the
 * avatar, the two-character name badge, department, phone, email, address and the joined role
 * names, using the views looked up in setFindViewById. Call starts a direct phone call to the
 * login name. Edit hands the same user to UserManagerActivity and closes this screen. Delete asks
 * for confirmation, then calls the presenter. The presenter reports back through fetchedData,
 * where a true Boolean closes the screen.
 */
package com.unicom.cleverparty.ui.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.bean.GroupUserItemDetail;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.util.List;

/**
 * 党组织用户详情界面
 */
public class GroupUserDetailActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface
        , View.OnClickListener {
    /**
     * Root layout that addToolbar inserts the toolbar into.
     */
    private LinearLayout mOuterCoverLl;
    private Intent mSuperIntent;

    private TextView mUserDelTv, mUserEditTv, mUserDialTv;
    private ImageView mUserSDVLogo;
    private TextView mUserNameTv, mUserNameLogoTv, mUserDeptTv, mUserPhoneTv, mUserEmailTv, mUserLocationTv, mUserRoleTv;
    /**
     * Stays null when the intent has no extras or no "currentgroupuser" entry; the call action
     * checks for this before doing anything.
     */
    private GroupUser mDetail; // 用户详情数据

    private AlertDialog mDialDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.groupuserdetail);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.groupuserdetail);
        mUserSDVLogo = (ImageView) findViewById(R.id.groupuserdetail_item_icon);
        mUserNameLogoTv = (TextView) findViewById(R.id.groupuserdetail_item_name);
        mUserNameTv = (TextView) findViewById(R.id.groupuserdetail_item_nick);
        mUserDeptTv = (TextView) findViewById(R.id.groupuserdetail_item_department);
        mUserDialTv = (TextView) findViewById(R.id.groupuserdetail_dial);
        mUserEditTv = (TextView) findViewById(R.id.groupuserdetail_edit);
        mUserDelTv = (TextView) findViewById(R.id.groupuserdetail_del);
        mUserPhoneTv = (TextView) findViewById(R.id.groupuserdetail_phone);
        mUserEmailTv = (TextView) findViewById(R.id.groupuserdetail_email);
        mUserLocationTv = (TextView) findViewById(R.id.groupuserdetail_location);
        mUserRoleTv = (TextView) findViewById(R.id.groupuserdetail_role);
    }

    @Override
    protected void setListener() {
        mUserDialTv.setOnClickListener(this);
        mUserEditTv.setOnClickListener(this);
        mUserDelTv.setOnClickListener(this);
    }

    @Override
    protected void setControl() {
        mSuperIntent = getIntent();
        // Without extras nothing is set up, not even the toolbar, and every field keeps its layout
        // default.
        if (mSuperIntent.getExtras() != null) {
            mDetail = (GroupUser) mSuperIntent.getExtras().getSerializable("currentgroupuser");
            addToolbar(mOuterCoverLl, mToolbarView);
            setupToolbar(0);
            setToolbarTitle("详细资料");
            if (mDetail != null) {
                if (!TextUtils.isEmpty(mDetail.getUserName())) {
                    String username = mDetail.getUserName();
                    // The badge shows at most the last two characters: "李四" is shown whole, while
                    // a three-character name such as "张三丰" becomes "三丰".
                    if (username.length() <= 2) {
                        mUserNameLogoTv.setText(username);
                    } else {
                        mUserNameLogoTv.setText(username.substring(username.length() - 2, username.length()));
                    }
                } else {
                    mUserNameLogoTv.setText("");
                }
                mUserSDVLogo.setVisibility(View.VISIBLE);
                // The avatar URL is built from the shared host, fixed port 8080 and the icon path
                // appended exactly as returned.
                String currenturlpath = "http://" + Common.HOST + ":8080" + mDetail.getIcon();
                // The same mipmap serves as both the loading placeholder and the error image.
                GlideImgManager.loadCircleImage(
                        this,
                        currenturlpath,
                        R.mipmap.taskprocessinitimage,
                        R.mipmap.taskprocessinitimage,
                        mUserSDVLogo, null);
                mUserNameTv.setText(mDetail.getUserName());
                // A user with no organ shows an empty department instead of failing.
                mUserDeptTv.setText(mDetail.getOrgan() == null ? "" : mDetail.getOrgan().getName());
                // The login name is shown as the phone number and is also the number the call
                // action dials.
                mUserPhoneTv.setText(mDetail.getLoginName());
                mUserEmailTv.setText(mDetail.getEmail());
                mUserLocationTv.setText(mDetail.getAddress());
                List<GroupUserItemDetail> currentroles = mDetail.getRoles();
                if ((currentroles != null) && (currentroles.size() > 0)) {
                    // Each role name gets a trailing comma and the last comma is cut off, so roles
                    // A and B give "A,B," and then "A,B".
                    StringBuffer bf = new StringBuffer();
                    for (GroupUserItemDetail role : currentroles) {
                        bf.append(role.getName() + ",");
                    }
                    // A non-empty role list always adds at least one comma, so in practice the
                    // else branch here is not reached.
                    if (bf.length() > 0)
                        mUserRoleTv.setText(bf.subSequence(0, bf.length() - 1));
                    else {
                        mUserRoleTv.setText("");
                    }
                } else {
                    mUserRoleTv.setText("");
                }
            }
        }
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

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupuserdetail_dial:
                if (mDetail != null) {
                    if (!StringUtil.isNullOrEmpty(mDetail.getLoginName())) {
                        Intent dialIntent = new Intent();
                        Uri dialUri = Uri.parse("tel:" + mDetail.getLoginName());
                        // ACTION_CALL places the call directly instead of opening the dialer, so
                        // it needs the CALL_PHONE permission.
                        dialIntent = new Intent(Intent.ACTION_CALL);
                        dialIntent.setData(dialUri);
                        //有些时候需要动态检查权限
                        if (ActivityCompat.checkSelfPermission(GroupUserDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // If the permission is not granted, the tap does nothing: no call is
                            // made, no permission request is shown and no message appears.
                            return;
                        }

                        startActivity(dialIntent);
                    } else {
                        Tools.showToast("手机号为空");
                    }
                }
                break;
            case R.id.groupuserdetail_edit: {
                // The user is passed on under a different key, "groupuserdetail", which is the key
                // UserManagerActivity reads.
                Intent mintent = new Intent(GroupUserDetailActivity.this, UserManagerActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("groupuserdetail", mDetail);
                mintent.putExtras(mbundle);
                startActivity(mintent);
                // Finishing here means that back from the edit screen skips this detail view.
                finish();
            }
            break;
            case R.id.groupuserdetail_del:
                canDel(mDetail);
                break;
        }
    }

    /**
     * 删除
     */
    public void canDel(final GroupUser itembean) {
        // Only the positive button reaches the server, using the user's id. The outcome arrives
        // later in fetchedData, not in this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupUserDetailActivity.this);
        builder.setMessage("确定要删除该用户么？");
        builder.setTitle("提示");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.delGroupUser(itembean.getId());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Only Boolean results are handled. true means the delete succeeded and the screen closes;
     * false and results of any other type are ignored.
     */
    @Override
    public void fetchedData(Object result, int totallistdata) {
        if (result instanceof Boolean) {
            //删除成功
            boolean outcome = (Boolean) result;
            if (outcome) {
                finish();
            }
        }
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    public void showLoading() {
        // The meaning of the message codes is left to the inherited handler, since handleMsg here
        // is empty.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    /**
     * 创建menu
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's home arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
