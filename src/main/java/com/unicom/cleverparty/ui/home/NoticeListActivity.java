/*
 * Shows the organisation's notices as a paged list in an XListView, ten per page, fetched through
 * the presenter with the org id kept in shared preferences. Each onResume and each pull-down
 * reloads page one, and pulling up requests the next page; fetchedData then replaces or appends to
 * mDataList and decides whether load-more stays on. Tapping a row opens NoticeDetailActivity in
 * preview mode with that notice's fields. The right title button sends users with notice roles to
 * NoticePowerActivity or to a choice dialog.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoticeListAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.NoticeBean;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends MyBaseActivity<NoticeViewInterface,NoticeActivityPresenter> implements NoticeViewInterface,AdapterView.OnItemClickListener,XListView.IXListViewListener {
    private final String TAG="NoticeListActivity";
    private NoticeListAdapter adapter;
    private Context context;
    private LinearLayout mEmptyView;
    private boolean mIsRefresh;
    private XListView lv;
    /**
     * mDataList is the list handed to the adapter and is changed in place; mTempData holds only
     * the most recent page and is used to decide whether another page may exist.
     */
    private List<NoticeBean> mDataList = new ArrayList<>();
    private List<NoticeBean> mTempData = new ArrayList<>();
    private int pageSize = 10;
    private int pageIndex = 1;
    private int mListTotalCount;
    private TextView right;
    private DialogChoice dialogChoice;
    private String orgid = null;
    @Override
    protected NoticeActivityPresenter creatPresenter() {
        return new NoticeActivityPresenter();
    }
    @Override
    protected void onResume() {
        // Reloads page one each time the screen comes back to the front, so changes made in the
        // detail or add screens are picked up.
        super.onResume();
        //手动下啦
        pullNewsDetails(true);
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
        // Role combinations: manager only stores power "fabu", approver only stores "shenhe", and
        // both roles open DialogChoice; with neither role the button does nothing.
        // NoticePowerActivity reads the stored value.
        if(isRole("SMS_NOTICE_MANAGER") & !isRole("SMS_NOTICE_APPOVER")){
            Intent intent=new Intent(context,NoticePowerActivity.class);
            SharedPreferencesUtils.setParams("power","fabu");
            context.startActivity(intent);
        }else if(isRole("SMS_NOTICE_APPOVER") & !isRole("SMS_NOTICE_MANAGER")){
            Intent intent=new Intent(context,NoticePowerActivity.class);
            SharedPreferencesUtils.setParams("power","shenhe");
            context.startActivity(intent);
        }else if(isRole("SMS_NOTICE_MANAGER") & isRole("SMS_NOTICE_APPOVER")){
            dialogChoice=new DialogChoice(context);
            dialogChoice.show();
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_notice_list);
        orgid = (String) SharedPreferencesUtils.getParams("orgid",null);
        context=this;
        // The title's right button is looked up here, right after the layout is set, because
        // setControl needs it.
        right = (TextView) this.findViewById(R.id.common_title_right);
    }
    @Override
    protected void setFindViewById() {
        mEmptyView = (LinearLayout) findViewById(R.id.noapproval_emptyview);
        lv = (XListView) findViewById(R.id.lv);
        lv.setEmptyView(mEmptyView);
    }
    @Override
    protected void setListener() {
        // If the adapter has not been created yet, this attaches nothing; fetchedData creates and
        // attaches it on the first result.
        lv.setAdapter(adapter);
        lv.setXListViewListener(this);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
        lv.setOnItemClickListener(this);
    }
    @Override
    protected void setControl() {
        lv.setPullRefreshEnable(true);
        setPullLoadEnable();
        // The right button appears when either notice role check passes.
        if(isRole("SMS_NOTICE_MANAGER")|isRole("SMS_NOTICE_APPOVER")){
            right.setVisibility(View.VISIBLE);
        }
    }
    public void setPullLoadEnable() {
        // Load-more is offered only when the last page was full: with pageSize 10, a page of 10
        // items enables it and a page of 7 disables it.
        if (mTempData != null && mTempData.size() != 0 && mTempData.size() >= pageSize) {
            lv.setPullLoadEnable(true);
        } else {
            lv.setPullLoadEnable(false);
        }
    }
    public void pullNewsDetails(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // A refresh starts again at page 1 once the list has an adapter.
        if (adapter != null && isRefresh) {
            pageIndex = 1;
        }
        Log.i("","--------"+(String) SharedPreferencesUtils.getParams("orgid",""));
        mPresenter.getListData((String) SharedPreferencesUtils.getParams("orgid",""), String.valueOf(pageSize),
                String.valueOf(pageIndex));
    }
    @Override
    public void fetchedData(Object result, int totallistdata) {
        // The list animations stop first, so even a negative total ends the spinner before the
        // early return.
        onLoad();
        mListTotalCount = totallistdata;
        mTempData = (List<NoticeBean>) result;
        if (totallistdata < 0) {
            return;
        }
        // A refresh replaces the contents; the first adapter is created here, and later results
        // only notify it.
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            if (adapter == null) {
                adapter = new NoticeListAdapter(context,"");
                adapter.setData((ArrayList<NoticeBean>) mDataList);
                lv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            if (pageIndex == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);

                if (adapter == null) {
                    adapter = new NoticeListAdapter(context,"");
                    adapter.setData((ArrayList<NoticeBean>) mDataList);
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                // Later pages are appended. adapter is non-null here because load-more is only
                // enabled after a first page has arrived.
                mDataList.addAll((List<NoticeBean>) result);
                // 填充数据
                adapter.notifyDataSetChanged();
            }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include XListView header rows, so with one header, position 1 is index 0; taps
        // outside the data, such as header or footer rows, are ignored.
        int index = position - lv.getHeaderViewsCount();
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        Intent meeting_detail=new Intent(context,NoticeDetailActivity.class);
        meeting_detail.putExtra("title",mDataList.get(index).getTitle());
        // With guiji true and no shenhe or weitongguo extra, the detail screen shows as a preview
        // with its action bars and right button hidden.
        meeting_detail.putExtra("guiji",true);
        meeting_detail.putExtra("noticeId",mDataList.get(index).getId());
        meeting_detail.putExtra("content",mDataList.get(index).getContent());
        meeting_detail.putExtra("fujian",mDataList.get(index).getAttachment());
        meeting_detail.putExtra("img",mDataList.get(index).getPicList());
        // The detail screen's time line is the creator and the create time separated by two
        // spaces.
        meeting_detail.putExtra("frandtim",mDataList.get(index).getCreater()+"  "+mDataList.get(index).getCreateTime());

        context.startActivity(meeting_detail);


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
        // Advances the page before fetching; fetchedData then appends because mIsRefresh is false
        // and pageIndex is above 1.
        pageIndex++;
        mIsRefresh = false;
        pullNewsDetails(false);
    }
}
