/*
 * Lets the user confirm a notice receiver and returns it to the caller. On resume it requests the
 * organisation tree once through the presenter, and fetchedData keeps it as a NoticeTree. The
 * caller's current receiver name and id are preloaded from the intent. The right title button
 * returns them with result code 2, updated from nodeC when one is set, or shows a prompt when no
 * real receiver is chosen.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.MyTreeListViewAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.NoticeTree;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.tree.MyNodeBean1;
import com.unicom.cleverparty.widgets.tree.Node1;

import java.util.ArrayList;
import java.util.List;

public class NoticesAddPeopleActivity extends MyBaseActivity<NoticeViewInterface,NoticeActivityPresenter> implements NoticeViewInterface{
    private String TAG = "NoticesAddPeopleActivity";
    private Context context;
    private ListView lv;
    private MyTreeListViewAdapter<MyNodeBean1> adapter;
    private List<MyNodeBean1> mDatas = new ArrayList<MyNodeBean1>();
    private int currentnode=1;
    private int pid = 0;
    private Node1 nodeC;
    private String accessName;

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
        Intent intent=new Intent();
        if(nodeC!=null){
            accessName = nodeC.getName();
            getId(mTempData);
        }
        // The literal "选择接收人" is treated like an empty name, so that placeholder is never returned
        // as a receiver.
        if(!StringUtil.isNullOrEmpty(accessName) && !accessName.equals("选择接收人")) {
            intent.putExtra("data", accessName);
            // The extras keys are "data" for the name and "accressid" for the id; a caller must
            // read these exact keys.
            intent.putExtra("accressid",accessId);
            this.setResult(2, intent);
            finish();
        }else {
            Tools.showToast("请选择接收人");
        }
    }

    private NoticeTree mTempData;//组织树data
    private String accessId;

    /**
     * Only the root of the tree is compared. The id changes only when the chosen node's name
     * equals the root's depName; otherwise accessId keeps its earlier value.
     */
    public void getId(NoticeTree data){

        if(nodeC.getName().equals(data.getDepName())){
            accessId = data.getId();
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notices_add_people);
        context = this;
    }

    @Override
    protected void setFindViewById() {
        lv = findViewById(R.id.lv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setControl() {
        // Because of this preload, confirming without a new choice returns the caller's own values
        // unchanged.
        accessName = getIntent().getStringExtra("accessName");
        accessId = getIntent().getStringExtra("accessId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tree is fetched only while nothing is cached, so later resumes reuse it.
        if(mTempData==null) {
            mPresenter.getPeopleTree((String) SharedPreferencesUtils.getParams("orgid",null));
        }
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Re-serialising the result and parsing it as NoticeTree turns whatever object the
        // presenter delivers into the typed tree, provided its JSON fields match.
        mTempData = (NoticeTree) GsonUtils.getBean(GsonUtils.toJson(result), NoticeTree.class);
        Log.i("","--fetchedData--"+mTempData.getDepName());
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
