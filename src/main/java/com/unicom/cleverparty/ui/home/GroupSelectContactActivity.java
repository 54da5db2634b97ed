/*
 * Lets the user choose which contacts belong to a group. setControl reads a GroupManagerBean from
 * the "groupbean" extra, preselects its existing members in a map keyed by contact id, and asks
 * the presenter for the contact list of the organisation id stored in shared preferences.
 * fetchedData fills the list and marks each row from that map, and the checkbox callbacks add or
 * remove contacts in the map as rows are toggled. The add menu item joins the selected ids with
 * ";" and sends them to the presenter. A true Boolean result closes the screen.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.GroupSelectContactAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * 为群组选择成员
 */
public class GroupSelectContactActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, XListView.IXListViewListener, GroupSelectContactAdapter.onContactItemClickListener, View.OnClickListener {

    /**
     * Page counter: while it is 1, a non-refresh result replaces the list. onLoadMore increments
     * it and a refresh sets it back to 1.
     */
    private int mCurrentPage = 1;
    private int pageSize = 10;

    private LinearLayout mEmptyView;
    private XListView mDataXLV;
    /*普通通讯录列表adapter*/
    private GroupSelectContactAdapter mDataAdapter;

    private int mListTotalCount;

    private LinearLayout mOuterCoverLl;
    private boolean mIsRefresh;

    /**
     * Selected contacts keyed by id, so selecting the same contact twice keeps one entry. The save
     * request is built from this map, not from the rows on screen.
     */
    private HashMap<String, ContactBean> mAllSelectedContacts = new HashMap<String, ContactBean>();
    private List<ContactBean> mDataList = new ArrayList<ContactBean>();

    /**
     * Holds the latest batch returned by the presenter.
     */
    private List<ContactBean> mTempData = new ArrayList<ContactBean>();

    private Intent mIntent;
    private GroupManagerBean mGroupBean;
    //群组已有成员
    private List<ContactBean> mGroupHasUsers;
    /**
     * Selected ids joined by ";", rebuilt each time the add item is pressed.
     */
    private String mCurrentContacts = "";
    private String mCurrentGroupName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.groupmanager_selectcontact);
    }


    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.groupmanager_selectcontact);
        mEmptyView = (LinearLayout) findViewById(R.id.groupmanager_selectcontact_emptyview);
        mDataXLV = (XListView) findViewById(R.id.groupmanager_selectcontact_listview);
        mDataXLV.setEmptyView(mEmptyView);
    }


    @Override
    protected void setListener() {
        mDataXLV.setXListViewListener(this);
        //整个item部分的点击事件

        mDataXLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //单个item的点击
                //remove the header view size
                int currentclickedposi = position - mDataXLV.getHeaderViewsCount();
                if (currentclickedposi >= 0) {
                    ContactBean bean = mDataList.get(currentclickedposi);
                    // The row's tag is the adapter's view holder. The checkbox is toggled before
                    // the adapter is told, so the adapter sees the new checked state.
                    GroupSelectContactAdapter.GroupSelectContactViewHolder mContactItemViewHolder = (GroupSelectContactAdapter.GroupSelectContactViewHolder) view.getTag();
                    mContactItemViewHolder.mSelectCB.toggle();
                    mDataAdapter.onItemClick(mContactItemViewHolder.mSelectCB, currentclickedposi);
                }
            }
        });

    }

    public void setPullLoadEnable() {
        if (mTempData != null && (mTempData == null || mTempData.size() != 0 && mTempData.size() >= pageSize)) {
            mDataXLV.setPullLoadEnable(false);
        } else {
            mDataXLV.setPullLoadEnable(false);
        }
    }

    //群组用户点击事件
    public void addContactClick(ContactBean user) {
        mAllSelectedContacts.put(user.getId(), user);
    }

    public void deleteContactClick(ContactBean user) {
        mAllSelectedContacts.remove(user.getId());
    }


    @Override
    protected void setControl() {
        addToolbar(mOuterCoverLl, mOtherToolbarView);
        setupToolbar(0);

        mIntent = getIntent();
        // With no extras nothing loads, the title stays unset and no adapter is ever created.
        if (mIntent.getExtras() != null) {
            mGroupBean = (GroupManagerBean) mIntent.getExtras().getSerializable("groupbean");
            if (mGroupBean != null) {
                mCurrentGroupName = mGroupBean.getGroupName();
                mGroupHasUsers = mGroupBean.getUserList();
            }
            // Existing members start out selected, so saving keeps them unless the user unchecks
            // them.
            if (mGroupHasUsers != null) {
                for (int i = 0; i < mGroupHasUsers.size(); i++) {
                    ContactBean itembean = mGroupHasUsers.get(i);
                    if (itembean != null) {
                        mAllSelectedContacts.put(itembean.getId(), itembean);
                    }
                }
            }
            setToolbarTitle(mCurrentGroupName);
            mDataXLV.setPullRefreshEnable(false);

            setPullLoadEnable();
            pullNewsDetails(false);
        }
    }

    /**
     * Offline, it stops the refresh spinner or reattaches the existing adapter, shows a no-network
     * toast and sends no request. Online, a refresh resets the page to 1 before asking for the
     * contacts of the stored organisation id.
     */
    public void pullNewsDetails(boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataXLV.stopRefresh();
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            Tools.showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mCurrentPage = 1;
                } else {
                    mDataXLV.setAdapter(mDataAdapter);
                }
            }
            mPresenter.getGroupTxl((String) SharedPreferencesUtils.getParams("orgid", ""));
        }
    }


    @Override
    public void showLoading() {
        // Posts a fixed message to the base class handler; hideLoading posts a second one.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }


    @Override
    public void fetchedData(Object result, int totallistdata) {
        // A Boolean result closes the screen only when it is true. Any other result is cast to a
        // list of contacts.
        if (result instanceof Boolean) {
            boolean outcome = (boolean) result;
            if (outcome) {
                finish();
            }
        } else {
            // Spinners are stopped before the early return below, so a negative total still leaves
            // the list idle.
            onLoad();
            mListTotalCount = totallistdata;
            List<ContactBean> beans = (List<ContactBean>) result;
            mTempData = beans;
            // A negative total leaves the shown list unchanged, though mTempData already holds the
            // new batch.
            if (totallistdata < 0) {
                return;
            }
            if (mIsRefresh) {
                mDataList.clear();
                mDataList.addAll(0, mTempData);
                mDataAdapter.notifyDataSetChanged();
            } else {
                // On page 1 each row's select state is rebuilt from the selection map. For
                // example, if the group already has A and B and the list returns A and C, A shows
                // checked and C unchecked.
                if (mCurrentPage == 1) {
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    mDataList.addAll(0, mTempData);
                    if (mDataList != null) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            ContactBean itembean = mDataList.get(i);
                            if (mAllSelectedContacts.keySet().contains(itembean.getId())) {
                                itembean.setSelectstate(true);
                            } else {
                                itembean.setSelectstate(false);
                            }
                        }
                    }
                    // The adapter is created on the first result and wraps mDataList itself, so
                    // later clear/addAll calls only need notifyDataSetChanged. The cast works
                    // because mDataList is an ArrayList.
                    if (mDataAdapter == null) {
                        mDataAdapter = new GroupSelectContactAdapter(this, (ArrayList<ContactBean>) mDataList);
                        mDataXLV.setAdapter(mDataAdapter);
                        mDataAdapter.setListener(this);
                    } else {
                        mDataAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Later pages are inserted at the front of the list, and their rows are not
                    // marked from the selection map.
                    mDataList.addAll(0, beans);
                    mDataAdapter.notifyDataSetChanged();
                }
            }
            setPullLoadEnable();
        }
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onLeftClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public void onRefresh() {
        pullNewsDetails(true);
    }

    private void onLoad() {
        mDataXLV.stopRefresh();
        mDataXLV.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        mCurrentPage++;
        mIsRefresh = false;
        pullNewsDetails(false);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        int what = msg.what;
    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.more_back) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.groupmanager_selectcontact_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;

        } else if (i == R.id.groupmanager_selectcontact_add) {
            if (!NetworkUtils.isNetworkConnected(GroupSelectContactActivity.this)) {
                showToast(getResources().getString(R.string.app_nonetwork));
                return true;
            }

            // Ids 12 and 7 give "12;7;", and the trailing ";" is cut to "12;7". The order follows
            // HashMap iteration. An empty selection shows a prompt and sends nothing.
            if (mAllSelectedContacts != null) {
                StringBuffer bf = new StringBuffer();
                Iterator<ContactBean> mIterator = mAllSelectedContacts.values().iterator();
                while (mIterator.hasNext()) {
                    ContactBean itembean = mIterator.next();
                    if (itembean != null) {
                        bf.append(itembean.getId() + ";");
                    }
                }
                mCurrentContacts = "";
                if (bf.length() > 0) {
                    mCurrentContacts = (String) bf.subSequence(0, bf.length() - 1);
                }
                if (TextUtils.isEmpty(mCurrentContacts)) {
                    Tools.showToast("请选择群组成员");
                    return true;
                } else {
                    mPresenter.saveGroupUser(mGroupBean.getId(), mCurrentContacts);
                    return true;
                }
            }
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    // 通讯录展示部分adapter的回调方法，里面数据处理直接在这里的

    /**
     * 选择联系人列表的checkbox被选中时的回调
     */
    @Override
    public void onContactItemClick(CompoundButton view, int position) {
        // Keeps the row's select state and the selection map in step, so a checked contact stays
        // checked when page 1 is marked again.
        ContactBean itembean = mDataList.get(position);
        if (view.isChecked()) {
            itembean.setSelectstate(true);
            addContactClick(itembean);
        } else {
            itembean.setSelectstate(false);
            deleteContactClick(itembean);
        }
    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // Replaces the base class's status bar tint with a transparent one.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
