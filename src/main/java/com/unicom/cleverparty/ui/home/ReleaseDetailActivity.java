/*
 * Shows the detail of one released item, either a classified-info entry or a convenience notice,
 * using the serializable bean passed in the launching intent rather than a network fetch.
 * setControl reads the bean, its message type, its id and the bottom-bar flag from the extras.
 * onResume then calls pullNewsDetails, which, when the network is connected, feeds that same bean
 * into fetchedData to fill the title, the creator and time line, the picture grid and the content.
 * The bottom bar's edit and delete actions and the menu's trace action all branch on or read the
 * stored bean and type; fetchedData closes the screen when it receives a Boolean true.
 */
package com.unicom.cleverparty.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoApprovalAdapter;
import com.unicom.cleverparty.adapter.SpecialInfoDetailPicImageAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

//显示分类信息和便民通知详情界面 关联数据 bean:ReleaseAndApprovalBeanLi，粒度大，只要传入bean，带出各种数据
public class ReleaseDetailActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, View.OnClickListener {

    private LinearLayout mOuterCoverLl;
    private TextView mTitleTv;
    private TextView mCreaterTv;
    private PicGridView mImagePGV;
    private TextView mContentTv;
    private LinearLayout mBottomLl;
    private TextView mChangeTv;
    private TextView mDeleteTv;

    /**
     * Message type copied from the bean; it picks the toolbar title, the title text, the editor
     * screen and the delete call. It stays null when no bean arrives, in which case edit only
     * closes the screen and the delete dialog's confirm does nothing.
     */
    private String msgtype;
    private Intent mIntent;
    /**
     * Starts as the bean from the intent; fetchedData replaces it with any non-Boolean result it
     * is given, including null.
     */
    private ReleaseAndApprovalBeanLi mDetail;

    /**
     * The adapter is built on this same list instance, so clearing and refilling it and then
     * notifying the adapter updates the grid without building a new adapter.
     */
    private List<String> mPicUrlDataList = new ArrayList<>();
    private SpecialInfoDetailPicImageAdapter mDataAdapter;

    private boolean showbottomview = false;

    /**
     * Id sent with either delete request; null when the intent carried no bean.
     */
    private String mCurrentId; //删除时使用



    @Override
    protected void setContentView() {
        setContentView(R.layout.releasedetail);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.releasedetail);
        mTitleTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_title);
        mCreaterTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_createrandtime);
        mImagePGV = (PicGridView) findViewById(R.id.releaseapprovaldetail_head_gridview);
        mContentTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_content);
        mBottomLl = (LinearLayout) findViewById(R.id.releasedetail_bottomview);
        mChangeTv = (TextView) findViewById(R.id.releasedetail_change);
        mDeleteTv = (TextView) findViewById(R.id.releasedetail_delete);
    }

    @Override
    protected void setListener() {
        mChangeTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }


    @Override
    protected void setControl() {
        addToolbar(mOuterCoverLl, mOtherToolbarView);
        setupToolbar(0);
        //获取上层传入的intent，并根据intent内容确定需要加载的界面
        mIntent = getIntent();
        // With no extras nothing is set: mDetail and msgtype stay null and the bottom bar keeps
        // the visibility given in the layout.
        if (mIntent.getExtras() != null) {
            Bundle itembundle = mIntent.getExtras();
            //无任何其他用处，只是用于控制底部布局是否显示
            showbottomview = itembundle.getBoolean("showbottomview");

            mDetail = (ReleaseAndApprovalBeanLi) itembundle.getSerializable("releasedetailbean");
            if (mDetail != null) {
                msgtype = mDetail.getMsgType();
                // A type matching neither constant leaves the toolbar title untouched.
                if (!TextUtils.isEmpty(msgtype)) {
                    if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {//分类信息
                        setToolbarTitle("分类信息");
                    } else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {//便民通知
                        setToolbarTitle("便民通知");
                    }
                }
                //分类信息接口和便民通知接口，请求参数通用的条目
                mCurrentId = mDetail.getId();
            }

            if(showbottomview) {
                mBottomLl.setVisibility(View.VISIBLE);
            } else {
                mBottomLl.setVisibility(View.GONE);
            }

        }

    }


    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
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
    public void fetchedData(Object result, int totallistdata) {
        // Only a Boolean true closes the screen; false leaves it open with no message.
        if(result instanceof Boolean){
            boolean outcome = (boolean) result;
            if(outcome){
                finish();
            }
        }else{
            // Any non-Boolean result must be a ReleaseAndApprovalBeanLi or null for this cast to
            // succeed.
            mDetail = (ReleaseAndApprovalBeanLi) result;
            // A negative count skips every view update, but mDetail has already been replaced by
            // the result at this point.
            if (totallistdata < 0) {
                return;
            } else if (mDetail != null) {
                String msgtype = mDetail.getMsgType();
                if (!TextUtils.isEmpty(msgtype)) {
                    // Classified info shows its title in the title view, while a convenience
                    // notice shows its content there and again in the content view below.
                    if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {//分类信息
                        mTitleTv.setText(mDetail.getTitle());
                    } else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {//便民通知
                        mTitleTv.setText(mDetail.getContent());
                    }
                }
                // Creator name and creation time are joined by an ideographic (full-width) space,
                // and the time is reformatted through DateUtil.
                mCreaterTv.setText(mDetail.getCreater() + "　" + DateUtil.mYMDHMDate.format(DateUtil.getDate(mDetail.getCreateTime())));
                //必须先清空，避免重复添加
                if (mPicUrlDataList != null) {
                    mPicUrlDataList.clear();
                }
                String itempiclist = mDetail.getPicList();
                if (!TextUtils.isEmpty(itempiclist)) {
                    // A value such as "a.jpg,b.jpg" gives two URLs; String.split drops trailing
                    // empty strings, so "a.jpg," gives one.
                    String[] rawdata = itempiclist.split(",");
                    if (rawdata != null) {
                        for (int i = 0; i < rawdata.length; i++) {
                            mPicUrlDataList.add(rawdata[i]);
                        }
                    }
                    // The first render creates the adapter and attaches it to the grid; each later
                    // render, such as on a repeat onResume, only notifies it.
                    if (mDataAdapter == null) {
                        mDataAdapter = new SpecialInfoDetailPicImageAdapter(this, (ArrayList<String>) mPicUrlDataList);
                        mImagePGV.setAdapter(mDataAdapter);
                    } else {
                        mDataAdapter.notifyDataSetChanged();
                    }
                } else if (mDataAdapter != null) {
                    mDataAdapter.notifyDataSetChanged();
                }
                mContentTv.setText(mDetail.getContent());
            }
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


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Edit opens the editor that matches the type, passing the whole bean, then always
        // finishes this screen, even when no editor was opened.
        if (id == R.id.releasedetail_change) {
            if (NoApprovalAdapter.TITLEIMAGE_CLASSINFO.equals(msgtype)) {//分类信息
                if (mDetail != null) {
                    Bundle itembundle = new Bundle();
                    itembundle.putSerializable("contentdetail", mDetail);
                    Intent sIntent = new Intent(ReleaseDetailActivity.this, ClassInfoActivity.class);
                    sIntent.putExtras(itembundle);
                    startActivity(sIntent);
                }
            } else if (NoApprovalAdapter.TITLEIMAGE_CONVENOTICE.equals(msgtype)) {//便民通知
                if(mDetail != null) {
                    Bundle itembundle = new Bundle();
                    itembundle.putSerializable("contentdetail", mDetail);
                    Intent sIntent = new Intent(ReleaseDetailActivity.this, ConveNoticeActivity.class);
                    sIntent.putExtras(itembundle);
                    startActivity(sIntent);
                }
            }
            // Runs for every edit tap, so a null bean or an unknown type simply closes the screen.
            finish();
        } else if (id == R.id.releasedetail_delete) {
            //两种接口传入参数一样，只保存一个即可
            sureDel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.trace_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if(id == R.id.specialinfo_trace){
            // Trace hands only the item id, under the key "id"; with no bean the tap is still
            // consumed but nothing opens.
            if(mDetail != null) {
                Bundle itembundle = new Bundle();
                itembundle.putString("id", mDetail.getId());
                Intent sIntent = new Intent(ReleaseDetailActivity.this, TraceActivity.class);
                sIntent.putExtras(itembundle);
                startActivity(sIntent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //直接使用父界面传入的详情数据刷新界面
    public void pullNewsDetails(){
        //如果无网络，不进入加载状态
        if(!NetworkUtils.isNetworkConnected(this)){
            Tools.showToast(getResources().getString(R.string.app_nonetwork));
        }else{

            fetchedData(mDetail, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the detail is
        // re-rendered each time the screen returns to the front.
        pullNewsDetails();
    }



    /**
     * Asks for confirmation before deleting; only the confirm button sends a request, choosing the
     * classified-info or notice call by msgtype and sending the userId saved in shared preferences
     * (empty string when absent) together with mCurrentId.
     */
    public void sureDel(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除此信息？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (NoApprovalAdapter.TITLEIMAGE_CLASSINFO.equals(msgtype)) {//分类信息
                    mPresenter.delClassInfo((String) SharedPreferencesUtils.getParams("userId", ""), mCurrentId);
                } else if (NoApprovalAdapter.TITLEIMAGE_CONVENOTICE.equals(msgtype)) {//便民通知
                    mPresenter.delConveNotice((String) SharedPreferencesUtils.getParams("userId", ""), mCurrentId);
                }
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



    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // Makes the status bar tint transparent after the base class applies its own setup.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
