/*
 * Lets the user search the users of one organization, whose id comes from the "orgid" extra. On
 * start the whole user list is fetched once through the presenter, and fetchedData stores it in
 * mDataResource. The list view is bound to mCurrentDataList instead, which stays empty until a
 * search fills it. Text changes only cache the keyword, and filtering runs when onSearch is called
 * or Enter is pressed. Tapping a result opens GroupUserDetailActivity with that user and closes
 * the search screen.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.GroupUserSearchAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.CustomSearchView;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Title:  GroupUserSearchActivity
 * Description: 党组织用户搜索界面
 */
public class GroupUserSearchActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface, View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener
        , CustomSearchView.OnSearchLisneter {
    private LinearLayout mOuterCoverLl;
    private Intent mSuperIntent;
    /**
     * Records whether the last request was a refresh, because the presenter callback carries no
     * such flag and fetchedData reads this field to pick a branch.
     */
    private boolean mIsRefresh;
    private XListView mDataXLV; //数据展示
    private LinearLayout mEmptyView; //空显示的view

    private Button mTopCancleBtn;// 搜索的时候右边的取消
    private CustomSearchView mSearchView;

    /**
     * Nothing in this class raises the page number, so a non-refresh result always takes the
     * first-page branch of fetchedData.
     */
    private int mCurrentPage = 1;  //当前页码
    /**
     * A negative total makes fetchedData drop the result.
     */
    private int mListTotalCount;

    private List<Object> mDataResource = new ArrayList<Object>();// 源数据
    /**
     * This list is what the adapter displays, so the screen only ever shows filter results, never
     * the full source list.
     */
    private List<Object> mCurrentDataList = new ArrayList<Object>(); //根据关键字过滤之后的数据

    private String mCurrentOrgid; //当前节点的组织id
    private GroupUserSearchAdapter mDataAdapter;
    private String mCurrentSearchKey;//当前输入的搜索的关键字

    @Override
    protected void setContentView() {
        setContentView(R.layout.groupuser_search);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.groupuser_search);
        mEmptyView = (LinearLayout) findViewById(R.id.groupuser_search_emptyview);
        mSearchView = (CustomSearchView) findViewById(R.id.groupuser_search_searchkey);
        mSearchView.setTopNotice("姓名/电话");
        mTopCancleBtn = (Button) findViewById(R.id.groupuser_search_topview_canclebtn);
        mDataXLV = (XListView) findViewById(R.id.groupuser_search_datalist);
        // The empty view is shown whenever the filtered list is empty, which includes the time
        // before any search.
        mDataXLV.setEmptyView(mEmptyView);

    }

    @Override
    protected void setListener() {
        mTopCancleBtn.setOnClickListener(this);
        mDataXLV.setXListViewListener(this);
        mDataXLV.setHeaderDividersEnabled(false);
        mDataXLV.setFooterDividersEnabled(false);
        mSearchView.setOnListener(this);
        mDataXLV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//获得焦点
                // Touching the list moves focus back to the search box. Returning false still lets
                // the list scroll and handle clicks.
                mSearchView.setFocus();
                return false;
            }
        });
    }


    @Override
    protected void setControl() {
        mSuperIntent = getIntent();
        if (mSuperIntent.getExtras() != null) {
            mCurrentOrgid = mSuperIntent.getExtras().getString("orgid");
            // Pull-to-refresh and load-more are turned off, which is why onRefresh and onLoadMore
            // are left empty.
            mDataXLV.setPullRefreshEnable(false);
            mDataXLV.setPullLoadEnable(false);
            // On a fresh start the adapter is still null here. It is first attached in
            // fetchedData.
            if (mDataAdapter != null) {
                mDataXLV.setAdapter(mDataAdapter);
            }
            mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // XListView positions count header rows, so they are subtracted to index the
                    // data: with one header, position 1 maps to index 0.
                    int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
                    if (currentclickedposi >= 0) {
                        // Indexes the filtered list, because that is the list the adapter
                        // displays.
                        GroupUser clickbean = (GroupUser) mCurrentDataList.get(currentclickedposi);
                        if (clickbean != null) {
                            Intent sIntent = new Intent(context, GroupUserDetailActivity.class);
                            Bundle sitemtbundle = new Bundle();
                            sitemtbundle.putSerializable("currentgroupuser", clickbean);
                            sIntent.putExtras(sitemtbundle);
                            startActivity(sIntent);
                            // Finishing means that back from the detail view skips the search
                            // screen.
                            finish();
                        }
                    }

                }
            });
            pullDetailData(false);

        }
    }


    /**
     * 获取对应数据
     *
     * @param isRefresh true 表示刷新动作
     */
    public void pullDetailData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // When offline no request is sent. A refresh only resets the page, while a normal load
        // re-attaches the existing adapter; a toast appears in both cases.
        if (!NetworkUtils.isNetworkConnected(this)) {// 网络不可用
            if (mDataAdapter != null) {//不是第一次加载
                if (isRefresh) {
                    mCurrentPage = 1;
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            if (mDataAdapter != null && isRefresh) {
                mCurrentPage = 1;
            }
            // Fetches all users of the organization in one call, and the result comes back through
            // fetchedData.
            mPresenter.getGroupUsers(mCurrentOrgid);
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
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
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
    protected void onLeftClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupuser_search_topview_canclebtn://关闭搜索界面
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {//重写此方法，拦截软键盘点击
        int keycode = event.getKeyCode();
        // Enter reruns the filter with the cached keyword. onSearch ignores a null keyword, so a
        // null keyword shows the prompt instead.
        if (keycode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {//点击回车
            if (!NetworkUtils.isNetworkConnected(this)) {
                Tools.showToast(getResources().getString(R.string.app_nonetwork));

            } else {
                mSearchView.setFocus();
                onSearch(mCurrentSearchKey);//点击回车后，再去判断search是否为空
                if (mCurrentSearchKey == null) {
                    Tools.showToast("请输入搜索关键字");
                }
            }

        }
        if (keycode == 4) {//返回键

            // Back only refocuses the search box here; the event still goes on to super for its
            // normal handling.
            mSearchView.setFocus();

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onSearchTxtChanged(String data) {
        // 当输入框改变的时候，将改变的数据缓存
        mCurrentSearchKey = data;
    }


    @Override
    public void onSearch(String key) { //按关键字过滤源数据
        if (key != null) {
            if (mDataResource != null && mDataAdapter != null) {
                // The filtered list is rebuilt from the full source on every search, so results
                // never narrow down from the previous search.
                mCurrentDataList.clear();
                for (Object dataitem : mDataResource) {
                    if (dataitem instanceof GroupUser) {
                        GroupUser currentitem = (GroupUser) dataitem;
                        //姓名、电话或拼音包含关键字
                        if ((!TextUtils.isEmpty(currentitem.getUserName()) && currentitem.getUserName().contains(key))
                                || (!TextUtils.isEmpty(currentitem.getLoginName()) && currentitem.getLoginName().contains(key))
                                || (!TextUtils.isEmpty(currentitem.getPinyin()) && currentitem.getPinyin().contains(key))
                                ) {
                            mCurrentDataList.add(dataitem);
                            mDataAdapter.notifyDataSetChanged();
                        }
                    }
                }
                mDataAdapter.notifyDataSetChanged();
            } else {
                // Reached before the first successful fetch, while the adapter has not yet been
                // created.
                Tools.showToast("源数据获取失败");
            }
        }
    }

    @Override
    public void onSearchCancel() {
    }


    @Override
    public void fetchedData(Object result, int totallistdata) {
        mListTotalCount = totallistdata;
        // A negative total marks a failed fetch, and the existing data is kept.
        if (totallistdata < 0) {
            return;
        }
        if (mIsRefresh) {//刷新
            mDataResource.clear();
            // The result is assumed to be a collection of GroupUser. It replaces the source list
            // but not the filtered list on screen.
            mDataResource.addAll(0, (Collection) result);
            mDataAdapter.notifyDataSetChanged();
        } else {//请求数据
            if (mCurrentPage == 1) {//第一次请求，或者刷新时都需要加载所有数据
                if (mDataResource != null) {
                    mDataResource.clear();
                }
                mDataResource.addAll(0, (Collection) result);
                // The adapter is created on the first result and wraps mCurrentDataList, not
                // mDataResource, so the screen stays empty until a search.
                if (mDataAdapter == null) {
                    mDataAdapter = new GroupUserSearchAdapter(GroupUserSearchActivity.this, mCurrentDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {//加载更多
                mDataResource.addAll((Collection) result);
                mDataAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // Sets this screen's status bar colour after the base class has applied its own immersion
        // setup.
        mTintManager.setStatusBarTintResource(R.color.shallowpale);
    }
}
