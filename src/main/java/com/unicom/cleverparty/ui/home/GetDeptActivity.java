/*
 * Lists departments in an XListView: all departments for the stored userId, or those for an id
 * passed in the intent. A tap either returns the chosen Dept to the caller or opens
 * GroupUserActivity for it, depending on the "canfinish" extra. setControl reads the extras, sets
 * the title and makes the first request. onNewIntent reads them again and requests a refresh.
 * Answers arrive in fetchedData, where mIsRefresh and mCurrentPage, set on the request side,
 * decide whether the list is replaced or extended. The options menu offers an add action only when
 * not picking.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.GetDeptAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.Dept;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.List;

public class GetDeptActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter>
        implements SpecialInfoInterface, XListView.IXListViewListener, View.OnClickListener
{
    
    private XListView mDataXLV;
    
    private LinearLayout mOuterCoverLl, mEmptyView;
    
    private boolean mIsRefresh;
    
    private int mCurrentPage = 1;
    
    private int mListTotalCount;
    
    private GetDeptAdapter mDataAdapter;
    
    private int pageSize = 10;
    
    private List<Dept> mDataList = new ArrayList<Dept>();
    
    private List<Dept> mTempData = new ArrayList<Dept>();
    
   
    /**
     * Department id from the "id" extra; when empty, all departments of the stored user are
     * requested instead.
     */
    private String mCurrentId;
    
    /**
     * True when the screen is used to pick a department; it changes the title, the click result
     * and whether the add menu is shown.
     */
    private boolean canFinish;
    
    private Intent mIntent;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.getdept);
    }


    @Override
    protected void setFindViewById()
    {
        mOuterCoverLl = (LinearLayout)findViewById(R.id.getdept);
        mEmptyView = (LinearLayout)findViewById(R.id.getdept_emptyview);
        mDataXLV = (XListView)findViewById(R.id.getdept_listview);
        mDataXLV.setEmptyView(mEmptyView);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Id and mode are replaced only when extras are present; a missing "canfinish" key reads
        // as false. The list is refreshed either way.
        if (intent.getExtras() != null)
        {
            Bundle itembundle = intent.getExtras();
            mCurrentId = itembundle.getString("id");
            canFinish = itembundle.getBoolean("canfinish");
            
        }
        pullNewsDetails(true);
    }

    @Override
    protected void setListener()
    {
        mDataXLV.setXListViewListener(this);
        mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // Subtracting the header rows turns the list position into an index into
                // mDataList; a tap on a header gives a negative index and is ignored.
                int currentclickedposi = position
                        - mDataXLV.getHeaderViewsCount();
                if (currentclickedposi >= 0)
                {
                    Dept clickbean = mDataList.get(currentclickedposi);
                    if (clickbean != null)
                    {
                        if (canFinish)
                        {
                            // The picked Dept goes back as a Serializable under "deptbean" with
                            // result code 1000, so the caller must check that code and key.
                            Intent mIntent = new Intent();
                            Bundle itemtbundle = new Bundle();
                            itemtbundle.putSerializable("deptbean", clickbean);
                            mIntent.putExtras(itemtbundle);
                            setResult(1000, mIntent);
                            finish();
                        } else
                        {
                            // Outside pick mode the department id is passed as "orgid" to the
                            // member screen.
                            Intent sIntent = new Intent(context,
                                    GroupUserActivity.class);
                            Bundle sitemtbundle = new Bundle();
                            sitemtbundle.putString("orgid", clickbean.getId());
                            sIntent.putExtras(sitemtbundle);
                            startActivity(sIntent);
                        }
                    }
                }
            }
        });
    }

    public void setPullLoadEnable()
    {
        if (mTempData != null
                && ((mTempData != null && mTempData.size() == 0) || (mTempData != null && mTempData
                        .size() < pageSize)))
        {
            mDataXLV.setPullLoadEnable(false);
        } else
        {
            mDataXLV.setPullLoadEnable(false);
        }
    }

    @Override
    protected void setControl()
    {
        addToolbar(mOuterCoverLl, mToolbarView);
        setupToolbar(0);
        mIntent = getIntent();
        if (mIntent.getExtras() != null)
        {
            Bundle itembundle = mIntent.getExtras();
            canFinish = itembundle.getBoolean("canfinish");
            mCurrentId = itembundle.getString("id");
        }
        // The title is chosen only after the extras have set canFinish.
        if (canFinish)
            setToolbarTitle("选择部门");
        else
            setToolbarTitle("用户管理");
        // Pull-to-refresh is off; refresh requests come through onNewIntent instead.
        mDataXLV.setPullRefreshEnable(false);
        setPullLoadEnable();
        pullNewsDetails(false);
    }


    /**
     * With no network nothing is requested: a refresh only stops the spinner, a first load
     * re-attaches an existing adapter, and a toast is shown. With a network, a refresh resets
     * mCurrentPage to 1 once an adapter exists, and the request depends on whether mCurrentId is
     * empty.
     */
    public void pullNewsDetails(boolean isRefresh)
    {
        mIsRefresh = isRefresh;
        if (!NetworkUtils.isNetworkConnected(this))
        {
            if (mDataAdapter != null)
            {
                if (isRefresh)
                {
                    mDataXLV.stopRefresh();
                } else
                {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            
            Tools.showToast(getResources().getString(R.string.app_nonetwork));
        } else
        {
            if (mDataAdapter != null)
            {
                if (isRefresh)
                {
                    mCurrentPage = 1;
                } else
                {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            // Neither presenter call takes a page number, so mCurrentPage only affects how
            // fetchedData merges the answer.
            if (TextUtils.isEmpty(mCurrentId))
            {
                mPresenter.getAllDepts((String)SharedPreferencesUtils.getParams("userId", ""));
            } else
            {
                mPresenter.getDeptById(mCurrentId);
            }
        }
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
    public void fetchedData(Object result, int totallistdata) {
        // The spinners stop before the negative-total check, so even a rejected answer ends the
        // loading animation.
        onLoad();

        mListTotalCount = totallistdata;

        mTempData = (List<Dept>) result;

        if (totallistdata < 0) { return; }

        if (mIsRefresh && mDataAdapter != null) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            mDataAdapter.notifyDataSetChanged();
        } else {
            // Page one clears and refills mDataList; the first time, the adapter is built on
            // mDataList and told the canfinish mode, and later it is only notified.
            if (mCurrentPage == 1) {
                if(mDataList!=null){
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);
                if (mDataAdapter == null) {
                    mDataAdapter = new GetDeptAdapter(this, (ArrayList<Dept>) mDataList);
                    mDataXLV.setAdapter(mDataAdapter);
                    mDataAdapter.setCanfinish(canFinish);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                // On later pages the answer is inserted at the front of mDataList, ahead of the
                // items already shown.
                mDataList.addAll(0, (List<Dept>) result);
                mDataAdapter.notifyDataSetChanged();
            }
        }

        setPullLoadEnable();
    }

    @Override
    public void showToast(String info){
        Tools.showToast(info);
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onRefresh()
    {
        pullNewsDetails(true);
    }

    private void onLoad()
    {
        mDataXLV.stopRefresh();
        mDataXLV.stopLoadMore();
    }

    @Override
    public void onLoadMore()
    {
        // mCurrentPage advances and mIsRefresh is cleared so the next answer takes the later-page
        // branch in fetchedData.
        mCurrentPage++;
        mIsRefresh = false;
        pullNewsDetails(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }

    @Override
    protected SpecialInfoPresenter creatPresenter()
    {
        return  new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void registObserver()
    {
    }

    @Override
    protected void unRegistObserver()
    {
    }

    @Override
    protected void onLeftClick(View v)
    {
    }

    @Override
    protected void onRightClick(View v)
    {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // The add menu is inflated only outside pick mode.
        if (!canFinish)
            inflater.inflate(R.menu.groupmanager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();
        // The toolbar home button closes the screen; the add item opens UserManagerActivity.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        if (id == R.id.groupmanager_add)
        {
            Intent addintent = new Intent(this, UserManagerActivity.class);
            startActivity(addintent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag)
    {
        super.initImmersionTypeData(darkmodeflag);
        // After the base setup, the status bar tint is set to transparent.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }

}
