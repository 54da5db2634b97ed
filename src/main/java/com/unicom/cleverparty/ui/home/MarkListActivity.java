/*
 * Lists the sites for the id passed in the launching Intent as a paged list with pull-to-refresh
 * and load-more. onResume resets to page 1 and requests through pullNewsDetails, which calls
 * MarkActivityPresenter.getList with a URL built from Common.HOST. The reply arrives in
 * fetchedData, which replaces or appends rows in mDataList according to mIsRefresh and pageIndex,
 * then updates load-more. Tapping a row opens MyMapActivityLiMark with that bean when it has both
 * latitude and longitude; otherwise a toast is shown. The title's right view is shown only to
 * users holding either of two roles.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.MarkListAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.MarkBean;
import com.unicom.cleverparty.net.interfaces.MarkViewInterface;
import com.unicom.cleverparty.net.presents.MarkActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class MarkListActivity extends MyBaseActivity<MarkViewInterface, MarkActivityPresenter> implements MarkViewInterface, AdapterView.OnItemClickListener, XListView.IXListViewListener{

    private final String TAG = "NoticeListActivity";

    private XListView lv;//数据LV
    private MarkListAdapter adapter;//数据适配器
    private boolean mIsRefresh;//是否为刷新操作(true:刷新操作，false:加载更多操作)

    /**
     * The list is only cleared and refilled, never reassigned, and it is the list passed to the
     * adapter through setData.
     */
    private List<MarkBean> mDataList = new ArrayList<>();
    /**
     * The last page received; its size decides whether load-more is allowed.
     */
    private List<MarkBean> mTempData = new ArrayList<>();


    private TextView right;

    private int pageSize = 10;
    /**
     * One-based page index. onResume and refreshes reset it to 1, and onLoadMore raises it.
     */
    private int pageIndex = 1;
    private String orgid = null;

    private Context context;

    private DialogChoice dialogChoice;
    private int mListTotalCount;//列表数据总数

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1; passing false sends the reply down the page-1 branch, which
        // clears the rows and refills them.
        pageIndex = 1;
        pullNewsDetails(false);
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        onLoad();

        mListTotalCount = totallistdata;
        mTempData = (List<MarkBean>) result;
        // A negative total means the reply is ignored, though mTempData has already been replaced.
        if(totallistdata<0){return;}

        if(mIsRefresh && adapter!=null){
            mDataList.clear();
            mDataList.addAll(0,mTempData);
            adapter.notifyDataSetChanged();
        }else {
            if(pageIndex==1){
                if(mDataList!=null) mDataList.clear();
                mDataList.addAll(0,mTempData);
                // The adapter is created and attached only on the first page-1 reply; after that,
                // changes to mDataList are announced with notifyDataSetChanged.
                if(adapter==null){
                    adapter = new MarkListAdapter(context,"");
                    adapter.setData((ArrayList<MarkBean>)mDataList);
                    lv.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();

                }
            }else {
                // Later pages are appended; with pageSize 10, page 2 adds rows 11 to 20.
                mDataList.addAll(mTempData);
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
        // Sends a fixed message code to the inherited handler.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    protected MarkActivityPresenter creatPresenter() {
        return new MarkActivityPresenter();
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

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mark_list);
        // Both values are read during setContentView, so they are ready before any click or reply
        // arrives.
        orgid = (String)SharedPreferencesUtils.getParams("orgid",null);
        context = this;
        right = (TextView)findViewById(R.id.common_title_right);

    }

    @Override
    protected void setFindViewById() {
        lv = (XListView) findViewById(R.id.lv);
    }

    @Override
    protected void setListener() {
        // adapter is still null at this point; fetchedData attaches the real one after the first
        // reply.
        lv.setAdapter(adapter);


        lv.setXListViewListener(this);
        lv.setPullRefreshEnable(true);
        // Load-more stays off until a full page has arrived.
        lv.setPullLoadEnable(false);

        lv.setOnItemClickListener(this);
    }

    @Override
    protected void setControl() {
        lv.setPullRefreshEnable(true);
        setPullLoadEnable();
        // The non-short-circuit | calls isRole for both names. The right title view becomes
        // visible if the user holds either role; otherwise it keeps its layout state.
        if(isRole("SMS_NOTICE_MANAGER") | isRole("SMS_NOTICE_APPOVER")){
            right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否能加载更多(判断是否已是最后一页)
     */
    public void setPullLoadEnable(){
        if(mTempData!=null){
            // With pageSize 10, only a page of exactly 10 or more rows enables load-more; a null
            // page disables it.
            if(mTempData==null || mTempData.size()==0 || mTempData.size()<pageSize){
                lv.setPullLoadEnable(false);
            }else {
                lv.setPullLoadEnable(true);
            }
        }else {
            lv.setPullLoadEnable(false);
        }
    }

    /**
     * 拉取数据
     */
    public void pullNewsDetails(boolean isRefresh){
        mIsRefresh = isRefresh;
        //当adapter不为空且是下拉(刷新)时
        if(adapter != null && isRefresh){
            pageIndex = 1;
        }

        // The site id comes from the Intent extra "id", and the page size is passed before the
        // page index, both as strings.
        mPresenter.getList("http://" + Common.HOST + ":8080/zhdj/msite.do?action=getSite",getIntent().getStringExtra("id"),String.valueOf(pageSize),String.valueOf(pageIndex));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        int index = position - lv.getHeaderViewsCount();
        // Rejects header rows and positions past the data, such as a footer, before reading
        // mDataList.
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        // The non-short-circuit & reads both coordinates; the map opens only when neither is null.
        if(mDataList.get(index).getLat()!=null & mDataList.get(index).getLon()!=null){
            Intent intent = new Intent(context,MyMapActivityLiMark.class);
            intent.putExtra("mark",mDataList.get(index));
            context.startActivity(intent);
        }else {
            Tools.showToast("站点经纬度为空！");
        }
    }

    @Override
    public void onRefresh() {
        pullNewsDetails(true);
    }

    /**
     * 加载停止
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The page is raised with no network check, and mIsRefresh is forced to false so that
        // fetchedData appends the next page.
        pageIndex++;
        mIsRefresh = false;
        pullNewsDetails(false);
    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        //透明状态栏
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
