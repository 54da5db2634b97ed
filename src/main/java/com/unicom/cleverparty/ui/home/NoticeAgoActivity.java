/*
 * Lists the records the presenter returns for one notice, identified by the noticeId extra. Every
 * resume requests them again, and fetchedData replaces the shown list with the new result.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoticeAgoAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.NoticeAgoBean;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class NoticeAgoActivity extends MyBaseActivity<NoticeViewInterface, NoticeActivityPresenter> implements NoticeViewInterface {
    private String TAG = "NoticeAgoActivity";
    private NoticeAgoAdapter adapter;
    private Context context;
    private ListView lv;
    /**
     * mDataList is the list bound to the adapter, and mTempData holds the latest raw result before
     * it is copied in.
     */
    private List<NoticeAgoBean> mDataList = new ArrayList<>(), mTempData = new ArrayList<NoticeAgoBean>();


    @Override
    protected NoticeActivityPresenter creatPresenter() {
        return new NoticeActivityPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the records for the same
        // noticeId.
        mPresenter.getNoticeAgo(getIntent().getStringExtra("noticeId"));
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

    }

    @Override
    protected void setContentView() {
        context = this;
        setContentView(R.layout.activity_notice_ago);
    }

    @Override
    protected void setFindViewById() {
        lv = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setControl() {

    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // mDataList is cleared before the result is copied in, so it holds only the latest
        // response and never accumulates earlier ones.
        mTempData = (List<NoticeAgoBean>) result;
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList.addAll(0, mTempData);
        // The adapter is created only once, but its data is set again and it is reattached to the
        // list view on every result.
        if (adapter == null) {
            adapter = new NoticeAgoAdapter(context);
            adapter.setData((ArrayList<NoticeAgoBean>) mDataList);
            lv.setAdapter(adapter);
        } else {
            adapter.setData((ArrayList<NoticeAgoBean>) mDataList);
            lv.setAdapter(adapter);
        }
        // Called on both paths, so the list redraws with the new contents whether the adapter was
        // just created or reused.
        adapter.notifyDataSetChanged();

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
