/*
 * Browses an organisation tree: a breadcrumb row of visited groups sits above a mixed list of
 * subgroups and paged users. Each navigation step (breadcrumb click, subgroup click, back key,
 * debounced search text) sets currentGroupId and resets paging through updataState. It then calls
 * getOrdList and getUserList, whose responses reach orgCallback and userCallback only if they
 * answer the newest request. mTitleList holds the path from the user's own group to the current
 * one, and onKeyDown walks it back one level per press. User status pushes from the SDK update the
 * loaded users in place.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.selmenix.longshinelib.Api;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.IGridBean;
import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.listener.UserStatusChangeListener;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.view.SelmenixDialog;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.activity.MainActivity;
import com.selmenix.ucpmeeting.view.adapter.ContactsAdapter;
import com.selmenix.ucpmeeting.view.adapter.GroupNamesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements UserStatusChangeListener {


    private RecyclerView orgRecycler;
    private RecyclerView contentRecycler;
    private EditText seachEdit;
    /**
     * Filter text sent with both the group and the user request. Edits only store it; it is
     * applied when the debounced handler fires or the next navigation re-queries.
     */
    private String key = "";
    private GroupNamesAdapter groupNamesAdapter;
    private ContactsAdapter contactsAdapter;
    private List<IGroupBean> orgList;
    private List<IUserBasicBean> listContacts;
    /**
     * Breadcrumb path. The first entry is the user's own group, taken from UcpDataUtil; clicks
     * append to it, and breadcrumb clicks or the back key shorten it.
     */
    private List<IGroupBean> mTitleList;
    private long lastUpdateTime;
    private boolean isTop;
    /**
     * Index of the next page to request. It is reset to 0 by updataState and advanced by
     * userCallback on each successful response.
     */
    private int pageAllIndex = 0;
    private int currentGroupId;

    /**
     * True while a next-page request is running, so repeated scroll-end events do not start
     * duplicate page loads.
     */
    private boolean isLoadMore = false;
    /**
     * Incremented for each fresh request; a callback whose captured number no longer matches is
     * ignored, which drops stale responses.
     */
    private int userRequestSeq = 0;
    private int orgRequestSeq = 0;
    /**
     * Accumulates every page loaded for the current group and filter; the adapter is handed this
     * same list each time it changes.
     */
    private List<IUserBasicBean> moreUserList;
    private IGroupBean mCurrentSelectLocationBean;

    private Context mContext;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and its data are kept between onCreateView calls, so returning to the
        // fragment does not reload. onDetach clears it to force a rebuild.
        if (view == null) {
            view = inflater.inflate(R.layout.content_layout, container, false);
            listContacts = new ArrayList<>();
            mContext = getActivity();
            initViewAndData(view);
        }
        return view;
    }

    private void initViewAndData(View view) {
        mTitleList = new ArrayList<>();
        moreUserList = new ArrayList<>();
        orgList = new ArrayList<>();
        Logger.e("groupName : " + UcpDataUtil.getGroupName(getContext()));
        mTitleList.add(new IGroupBean(UcpDataUtil.getGroupId(getContext()), UcpDataUtil.getGroupName(getContext())));

        seachEdit = (EditText) view.findViewById(R.id.empty_seach);
        orgRecycler = (RecyclerView) view.findViewById(R.id.org_recycler);
        orgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        contentRecycler = (RecyclerView) view.findViewById(R.id.content_recycler);
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        contactsAdapter = new ContactsAdapter(getContext());
        contactsAdapter.setmFooterView(View.inflate(getActivity(), R.layout.loadmore_foot, null));
        contentRecycler.setAdapter(contactsAdapter);
        contentRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Paging is only considered when more than six rows are laid out, so short lists
                // never page and the footer stays hidden.
                if (layoutManager.getChildCount() > 6) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View lastVisibleview = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        int lastVisiblePosition = recyclerView.getChildPosition(lastVisibleview);
                        // When the last laid-out child sits at the adapter's last position and no
                        // page load is running, the footer is shown and the next page is
                        // requested.
                        if (lastVisiblePosition >= layoutManager.getItemCount() - 1 && !isLoadMore) {
                            isLoadMore = true;
                            contactsAdapter.getmFooterView().setVisibility(View.VISIBLE);
                            getUserList(true);
                        } else {
                            contactsAdapter.getmFooterView().setVisibility(View.GONE);
                        }
                    } else {
                        contactsAdapter.getmFooterView().setVisibility(View.GONE);
                    }
                } else {
                    contactsAdapter.getmFooterView().setVisibility(View.GONE);
                }


            }

        });

        groupNamesAdapter = new GroupNamesAdapter(getActivity(), mTitleList);
        groupNamesAdapter.setOnItemTitleClickListener(new GroupNamesAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemTitleClick(int position) {
                // A breadcrumb click truncates the path after the clicked entry and reloads that
                // group from page 0. For example, path [A,B,C,D] with index 1 clicked becomes
                // [A,B], with B current.
                IGroupBean iGroupBean = mTitleList.get(position);
                List<IGroupBean> tempList = new ArrayList<>();
                for (int i = 0; i < mTitleList.size(); i++) {
                    if (i > position) {
                        tempList.add(mTitleList.get(i));
                    }
                }
                mTitleList.removeAll(tempList);
                groupNamesAdapter.setTitleList(mTitleList);
                currentGroupId = iGroupBean.getGroupId();

                updataState();
                showDialog();
                getOrdList();
                getUserList(false);
            }
        });
        orgRecycler.setAdapter(groupNamesAdapter);


        contactsAdapter.setOnItemGroupClickListener(new ContactsAdapter.OnItemGroupClickListener() {
            @Override
            public void onItemGroupClick(IGroupBean iGroupBean) {
                // Leaf groups have no subgroups, so the group list is emptied instead of queried.
                // In both cases the group is appended to the breadcrumb and its users are
                // reloaded.
                if (!iGroupBean.isLeaf()) {
                    currentGroupId = iGroupBean.getGroupId();
                    getOrdList();
                } else {
                    orgList.clear();
                    contactsAdapter.setOrgList(orgList);
                }

                mTitleList.add(iGroupBean);
                groupNamesAdapter.setTitleList(mTitleList);
                currentGroupId = iGroupBean.getGroupId();
                updataState();
                getUserList(false);
            }
        });

        contactsAdapter.setOnItemUserClickListener(new ContactsAdapter.OnItemUserClickListener() {
            @Override
            public void onItemUserClick(final IUserBasicBean userBasicBean) {
                // Calls to oneself, or to users with status 0, are refused with a toast before any
                // confirmation dialog is built.
                if (userBasicBean.getUserId() == UcpDataUtil.getSelfId(getContext())) {
                    MyToast.showToast(getActivity(), "不能呼叫自己");
                    return;
                }
                if (userBasicBean.getStatus() == 0) {
                    MyToast.showToast(getActivity(), "对方不在线");
                    return;
                }
                final SelmenixDialog selmenixDialog = new SelmenixDialog(getActivity());
                selmenixDialog.setTitle("提示");
                SpannableString spannableString = new SpannableString("您即将呼叫" + userBasicBean.getNickname());
                // The span starts at index 5, the length of the fixed prefix text, so only the
                // nickname is colored.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                selmenixDialog.setContant(spannableString);
                selmenixDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).makeCallByUserBasic(userBasicBean);
                        selmenixDialog.dismiss();

                    }
                });
                selmenixDialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selmenixDialog.dismiss();
                    }
                });
                selmenixDialog.show();
            }
        });

        seachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                key = s.toString();
                // 只保留最后一次输入触发的搜索
                searchHandler.removeMessages(111);
                searchHandler.sendEmptyMessageDelayed(111, 1000);
            }
        });
        view.findViewById(R.id.seach_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button only re-queries groups and empties the user list. The query uses
                // key, the text last stored by the watcher, while the trimmed content here only
                // decides whether to act.
                String seachContent = seachEdit.getText().toString().trim();
                if (TextUtils.isEmpty(seachContent)) return;
                getOrdList();
                contactsAdapter.setUserList(new ArrayList<IUserBasicBean>());
            }
        });

        // Initial load targets the user's own group, matching the first breadcrumb entry.
        currentGroupId = UcpDataUtil.getGroupId(getContext());
        getOrdList();
        getUserList(false);
        showDialog();
        SelmenixLibSDK.getInstance().setUserStatusChangeListener(this);

    }

    /**
     * Read by orgCallback: while a filter is active, groups with no users are left out instead of
     * listed last.
     */
    private boolean isSearchEditNoEmpty;
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Runs once per burst of typing, after one quiet second. It resets paging, records
            // whether a filter is active, and re-queries both lists from page 0.
            updataState();
            if (TextUtils.isEmpty(key)) {
                isSearchEditNoEmpty = false;
            } else {
                isSearchEditNoEmpty = true;
            }
            getOrdList();
            moreUserList.clear();
            getUserList(false);

        }
    };

    private String usernameToCallNumber(String username) {
        try {
            if (!username.contains("$")) {
                return username.replace(Api.TENANTID + "_", "");
            } else {
                return username.replace(Api.TENANTID + "_$", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "未知编号";
        }
    }


    private void updataState() {
        isLoadMore = false;
        pageAllIndex = 0;

    }

    private void getOrdList() {
        // Captures this request's number; any older org response that arrives later no longer
        // matches and is discarded.
        final int seq = ++orgRequestSeq;
        SelmenixLibSDK.getInstance().getOrgListUserCountByCondition(getContext(), currentGroupId, key, false, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
                if (seq == orgRequestSeq) orgCallback.onSuccess(msg);
            }

            @Override
            public void onFail(String error) {
                if (seq == orgRequestSeq) orgCallback.onFail(error);
            }
        });
    }

    private void getUserList(boolean isMore) {
        if (!isMore) {
            moreUserList.clear();
        }
        // A load-more reuses the current number, while a fresh load takes a new one. For example,
        // if page 2 is loading under number 3 and a search starts number 4, the page-2 response is
        // dropped.
        final int seq = isMore ? userRequestSeq : ++userRequestSeq;
        SelmenixLibSDK.getInstance().getUserListByGrid(getContext(), currentGroupId, key, -1, pageAllIndex, 20, false, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
                if (seq == userRequestSeq) userCallback.onSuccess(msg);
            }

            @Override
            public void onFail(String error) {
                if (seq == userRequestSeq) userCallback.onFail(error);
            }
        });
    }

    /**
     * Populated groups come first. Groups with a user count of 0 are moved to temp and appended
     * after them, unless a filter is active, in which case they are omitted.
     */
    private IResultCallback orgCallback = new IResultCallback() {
        @Override
        public void onSuccess(String msg) {
            dismissDialog();
            // The list is cleared before parsing, so a response whose result is not a success
            // leaves the adapter without groups.
            orgList.clear();
            IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
            if (iResultBean.isSuccess()) {
                String json = iResultBean.getMessage();
                List<IGroupBean> iGroupBeen = JSON.parseArray(json, IGroupBean.class);
                List<IGroupBean> temp = new ArrayList<>();

                for (int i = 0; i < iGroupBeen.size(); i++) {
                    if (iGroupBeen.get(i).getUserCount() == 0) {
                        temp.add(iGroupBeen.get(i));
                    }
                }
                iGroupBeen.removeAll(temp);
                //有数据的 群组在前，没有数据的群组在后

                if (isSearchEditNoEmpty) {
                    orgList.addAll(iGroupBeen);
                } else {
                    orgList.addAll(iGroupBeen);
                    orgList.addAll(temp);
                }
                Logger.d("orgList :" + String.valueOf(orgList));
                contactsAdapter.setOrgList(orgList);
            }
        }

        @Override
        public void onFail(String error) {
            // A failure only closes the progress dialog; the previously shown groups stay.
            dismissDialog();

        }
    };
    private IResultCallback userCallback = new IResultCallback() {
        @Override
        public void onSuccess(String msg) {
            dismissDialog();
            Logger.e("userList msg " + msg);
            IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
            if (iResultBean.isSuccess()) {
                String json = iResultBean.getMessage();
                IGridBean iGridBean = JSON.parseObject(json, IGridBean.class);
                // The counter is advanced before the bound check. With pageTotal 2, the first two
                // responses raise it to 1 and 2 and add rows; the third raises it to 3, which
                // exceeds 2, so the footer is hidden and nothing is added.
                pageAllIndex++;
                if (pageAllIndex > iGridBean.getPageTotal()) {
                    contactsAdapter.getmFooterView().setVisibility(View.GONE);
                    // In this branch isLoadMore stays true, so scrolling to the end requests
                    // nothing more until updataState clears it.
                    contactsAdapter.setUserList(moreUserList);
                    return;
                }
                // Clearing the guard re-enables the scroll-end trigger for the following page.
                isLoadMore = false;
                List<IUserBasicBean> list = iGridBean.getList();
                if (list != null) {
                    moreUserList.addAll(list);
                    contactsAdapter.setUserList(moreUserList);
                }
            }
        }

        @Override
        public void onFail(String error) {
            dismissDialog();
            // Clearing the guard after a failure lets the next scroll to the end retry the same
            // page.
            isLoadMore = false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.e("on Call onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clears the cached view so the next onCreateView rebuilds and reloads. It also
        // unregisters the status listener and drops a pending debounced search, so neither runs
        // against a detached fragment.
        view = null;
        SelmenixLibSDK.getInstance().setUserStatusChangeListener(null);
        searchHandler.removeMessages(111);
        Logger.e("on Call onDetach");
        super.onDetach();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns true, meaning consumed, while onBack has moved up a level. It returns false once
        // the path is down to one entry, letting the back press go elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && !isHidden()) {
            onBack();
            return !isTop;
        }
        return false;
    }

    private void onBack() {
        long timeNow = System.currentTimeMillis();
        // Presses within one second of the last handled one are ignored. isTop keeps its earlier
        // value, so onKeyDown repeats the previous answer.
        if (timeNow - lastUpdateTime < 1000) {
            return;
        }
        //如果只有一层
        if (mTitleList.size() == 1) {
            Logger.i("Patrol onBack return false");
            lastUpdateTime = System.currentTimeMillis();
            isTop = true;
        } else {
            Logger.i("Patrol onBack return true");
            lastUpdateTime = System.currentTimeMillis();
            refreshByBack();
            isTop = false;
        }
    }

    private void refreshByBack() {
        // Removes the current group from the breadcrumb and remembers it. If no entry matches, the
        // previously remembered group is used below.
        for (int i = 0; i < mTitleList.size(); i++) {
            if (mTitleList.get(i).getGroupId() == currentGroupId) {
                mCurrentSelectLocationBean = mTitleList.get(i);
                mTitleList.remove(mTitleList.get(i));
                break;
            }
        }
        groupNamesAdapter.setTitleList(mTitleList);
        //有上级分组时，回到上级分组并重新查询
        if (mCurrentSelectLocationBean.getParentGroupId() != 0) {

            currentGroupId = mCurrentSelectLocationBean.getParentGroupId();
            updataState();
            getOrdList();
            getUserList(false);
        }

    }

    @Override
    public void onUserStatusChanger(String userId, int status) {
        Logger.e("onUserStatusChanger userId" + userId + " ,status " + status);
        for (int i = 0; i < moreUserList.size(); i++) {
            // The pushed id arrives as a string and is parsed for comparison; every loaded user
            // with that id gets the new status before the list is handed back to the adapter.
            if (moreUserList.get(i).getUserId() == Integer.valueOf(userId)) {
                moreUserList.get(i).setStatus(status);
            }
        }
        contactsAdapter.setUserList(moreUserList);

    }
}
