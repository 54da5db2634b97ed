/*
 * Loads the current user's groups with their members and shows them as a checkable tree for
 * picking contacts. onCreateView builds the view once and starts the request; the presenter
 * answers through fetchedData, which flattens each GroupManagerBean and its user list into
 * MyNodeBean rows with changeBean and hands them to a SelectContactAdapter. Each time the adapter
 * initialises its checked nodes or a check changes, the selection is rebuilt into
 * mAllSelectedContacts and the comma-joined id string bookids, which are public for the host to
 * read.
 */
package com.unicom.cleverparty.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.SelectContactAdapter;
import com.unicom.cleverparty.adapter.SelectContactTreeListViewAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.ContactBean;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.MyNodeBean;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupFragment extends MyBaseFragment<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, XListView.IXListViewListener {

    private View mView;

    private XListView mDataXLV;
    private LinearLayout mEmptyView;

    private int mCurrentPage = 1; //加载更多时记录当前请求的请求页 默认从1开始
    private int mListTotalCount;
    private int pageSize = 10;
    private boolean mIsRefresh;
    /**
     * Comma-joined user ids of the current selection with the trailing comma removed, e.g. "a,b";
     * empty when nothing is selected.
     */
    public String bookids = "";

    private SelectContactAdapter<MyNodeBean> mDataAdapter;

    /**
     * Replaced by a new map on every rebuild, so a reference taken earlier does not see later
     * changes.
     */
    public HashMap<String, Node> mAllSelectedContacts; //所有的选中数据的id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once and cached; on later calls it is detached from its old parent,
        // since a view can have only one parent, and returned without fetching again.
        if (mView != null) {
            ViewGroup viewgroup = ((ViewGroup) mView.getParent());
            if (viewgroup != null) {
                viewgroup.removeView(mView);
            }
            return mView;
        }

        View rootview = inflater.inflate(R.layout.group, container, false);

        setFindViewById(rootview);
        setListener();
        setControl();

        mView = rootview;

        return rootview;
    }

    /**
     * Only passed to the adapter when fetchedData builds it, so it must be set before the group
     * list arrives.
     */
    public HashMap<String, Node> mHasSelectedContacts;

    public HashMap<String, Node> getmHasSelectedContacts() {
        return mHasSelectedContacts;
    }

    public void setmHasSelectedContacts(HashMap<String, Node> mHasSelectedContacts) {
        this.mHasSelectedContacts = mHasSelectedContacts;
    }

    private void setFindViewById(View rootview) {
        mEmptyView = (LinearLayout) rootview.findViewById(R.id.group_emptyview);
        mDataXLV = (XListView) rootview.findViewById(R.id.group_datalist);
        mDataXLV.setEmptyView(mEmptyView);
    }

    private void setListener() {
        mDataXLV.setXListViewListener(this);
    }

    private void setControl() {
        // Both pull gestures are off, so the request below is the only automatic load.
        mDataXLV.setPullRefreshEnable(false);
        mDataXLV.setPullLoadEnable(false);
        pullNewsDetails(false);
    }

    public void pullNewsDetails(boolean isRefresh) {

        mIsRefresh = isRefresh;

        // Offline only shows a toast and leaves the list as it was; mCurrentPage is not sent, and
        // the user id defaults to an empty string.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            String userid = (String) SharedPreferencesUtils.getParams("userId", "");
            mPresenter.getGroup(userid);
        }


    }

    @Override
    public void showLoading() {
        // This class's handleMsg has no case for these codes.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {


        // Stopping the indicators first means they end even when the result is rejected below.
        onLoad();

        mListTotalCount = totallistdata;
        mTempData = (List<GroupManagerBean>) result;
        if (totallistdata < 0) {
            return;
        }

        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList.addAll(0, mTempData);
        if (mDataList != null) {
            // Group numbers continue from the node counter, e.g. a first group with two users
            // gives rows 1 (second argument 0), 2 and 3 (second argument 1), then pid and
            // currentnode both become 4 for the next group.
            for (int i = 0; i < mDataList.size(); i++) {
                GroupManagerBean itembean = mDataList.get(i);
                changeBean(pid, itembean);
                pid = ++currentnode;
            }
        }


        try {
            // mOutComeDatas and the counters are fields that are appended to and advanced, never
            // reset here, so a second call adds to the rows of the first.
            mDataAdapter = new SelectContactAdapter<MyNodeBean>(mDataXLV, getActivity(), mOutComeDatas, 10, false, mHasSelectedContacts) {
                @Override
                public void initCheckedNodesMap(List<Node> mAllNodes) {
                    super.initCheckedNodesMap(mAllNodes);
                    // Rebuilds the selection from every node that is checked and has a non-empty
                    // user id; a null list clears the map but leaves bookids as it was.
                    StringBuffer bf = new StringBuffer();
                    mAllSelectedContacts = new HashMap<>();
                    if (mAllNodes != null) {
                        for (Node node : mAllNodes) {
                            if (node != null && !TextUtils.isEmpty(node.getUserId())) {
                                if (node.isChecked()) {
                                    bf.append(node.getUserId() + ",");
                                    mAllSelectedContacts.put(node.getUserId(), node);
                                }
                            }
                        }
                        if (bf.length() > 0) {
                            bookids = bf.subSequence(0, bf.length() - 1).toString();
                        } else {
                            bookids = "";
                        }
                    }
                }
            };
            mDataAdapter.setOnTreeNodeClickListener(new SelectContactTreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {

                }

                @Override
                public void onCheckChange(Node node, int position, List<Node> allnodes) {

                    // Unlike initCheckedNodesMap, every node in allnodes with a non-empty user id
                    // is taken, without testing isChecked.
                    StringBuffer bf = new StringBuffer();
                    mAllSelectedContacts = new HashMap<>();
                    for (Node node1 : allnodes) {
                        int postion = node1.getId() - 1;
                        if (node1 != null && !TextUtils.isEmpty(node1.getUserId())) {
                            bf.append(node1.getUserId() + ",");
                            mAllSelectedContacts.put(node1.getUserId(), node1);
                        }
                    }
                    if (bf.length() > 0) {
                        bookids = bf.subSequence(0, bf.length() - 1).toString();
                    } else {
                        bookids = "";
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        mDataXLV.setAdapter(mDataAdapter);
    }

    /**
     * The next node number to hand out, and the second argument for the next group row; both
     * persist between calls.
     */
    private int currentnode = 1;
    private int pid = 0;


    public void changeBean(int node1, GroupManagerBean rootbean) {
        mOutComeDatas.add(new MyNodeBean(currentnode, node1, rootbean.getGroupName(), "bumen" + rootbean.getId()));
        //userList
        int currentnode = GroupFragment.this.currentnode;
        List<ContactBean> userinfolist = rootbean.getUserList();
        if (userinfolist != null) {
            for (int i = 0; i < userinfolist.size(); i++) {
                ++GroupFragment.this.currentnode;
                mOutComeDatas.add(new MyNodeBean(GroupFragment.this.currentnode, currentnode, userinfolist.get(i).getUserName(), userinfolist.get(i).getId()));
            }
        }
    }

    private List<GroupManagerBean> mDataList = new ArrayList<>();
    private List<GroupManagerBean> mTempData = new ArrayList<>();
    private List<MyNodeBean> mOutComeDatas = new ArrayList<>();

    @Override
    public void showToast(String text) {
        Tools.showToast(text);
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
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
        // The page count grows but the request does not carry it.
        ++mCurrentPage;
        mIsRefresh = false;
        pullNewsDetails(false);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }
}
