/*
 * Shows the organisation's people as a checkable list so the user can choose notice receivers,
 * then returns the choice to NoticeAddActivity. Each resume and each pull-to-refresh asks the
 * presenter for the people of the orgid stored in shared preferences, and fetchedData fills the
 * single list the adapter holds. The names and ids the caller passes in reach the adapter only
 * when it is first built, so they mark the starting selection. The confirm button reads the
 * adapter's current selection back out.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoticeAddPeopleListAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.NoticeList;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择
 */
public class NoticeAddPeopleListActivity extends MyBaseActivity<NoticeViewInterface, NoticeActivityPresenter> implements NoticeViewInterface, XListView.IXListViewListener {
    private final String TAG = "NoticeAddPeopleListActivity";
    private XListView lv;
    private LinearLayout mEmptyView;
    /**
     * The list the adapter shows; fetchedData swaps its contents in place so the adapter keeps the
     * same reference.
     */
    private List<NoticeList> mDataList = new ArrayList<NoticeList>();
    private List<NoticeList> mTempData = new ArrayList<NoticeList>();
    private int mListTotalCount;
    private NoticeAddPeopleListAdapter adapter;
    private Context context;
    private String orgid = null;
    /**
     * checebox保存的人员信息值
     */
    private String accessName = "";
    private String accessId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list.
        pullNewsDetails(true);
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Stops the refresh and load-more indicators first, so they end even when the result is
        // discarded below.
        onLoad();
        mListTotalCount = totallistdata;
        mTempData = (List<NoticeList>) result;
        // A negative total returns without touching the shown list, which keeps whatever it showed
        // before.
        if (totallistdata < 0) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(0, mTempData);
        // 加载适配器
        if (adapter == null) {
            adapter = new NoticeAddPeopleListAdapter(context);
            adapter.setData((ArrayList<NoticeList>) mDataList);
            adapter.setChecked(accessName);
            adapter.setCheckedId(accessId);
            lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setPullLoadEnable();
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
        // Before the first result arrives there is no adapter, so there is nothing to confirm.
        if (adapter == null) {
            Tools.showToast("请选择接收人");
            return;
        }
        Intent intent = new Intent();
        accessName = adapter.getChecked();
        accessId = adapter.getCheckedId();
        //确定选择接收人
        if (!StringUtil.isNullOrEmpty(adapter.getChecked()) && !adapter.getChecked().equals("选择接收人")) {
            intent.putExtra("data", adapter.getChecked());
            intent.putExtra("accressid", adapter.getCheckedId());
            //前向设置结果值
            setResult(2, intent);
            finish();
        } else {
            Tools.showToast("请选择接收人");
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice_add_peoplelist);
        orgid = (String) SharedPreferencesUtils.getParams("orgid", null);
        context = this;

    }

    @Override
    protected void setFindViewById() {
        mEmptyView = (LinearLayout) findViewById(R.id.noapproval_emptyview);
        lv = (XListView) findViewById(R.id.lv);
        lv.setEmptyView(mEmptyView);
    }

    @Override
    protected void setListener() {
        lv.setAdapter(adapter);
        lv.setXListViewListener(this);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
    }

    @Override
    protected void setControl() {
        lv.setPullRefreshEnable(true);
        setPullLoadEnable();
        accessName = getIntent().getStringExtra("accessName");
        accessId = getIntent().getStringExtra("accessId");
    }

    /**
     * 上拉加载
     */
    public void setPullLoadEnable() {
        // Load-more stays disabled, since each request returns the organisation's whole list.
        lv.setPullLoadEnable(false);
    }

    /**
     * 刷新数据
     */
    public void pullNewsDetails(boolean isRefresh) {
        Log.i("", "--------" + (String) SharedPreferencesUtils.getParams("orgid", ""));
        // The isRefresh flag does not change the request; every call fetches the same full list
        // for the stored orgid.
        mPresenter.getPeopeleList((String) SharedPreferencesUtils.getParams("orgid", ""));
    }

    @Override
    public void onRefresh() {
        pullNewsDetails(true);
    }

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onLoadMore() {

        pullNewsDetails(false);
    }
}
