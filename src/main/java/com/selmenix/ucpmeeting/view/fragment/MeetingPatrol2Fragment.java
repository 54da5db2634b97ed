/*
 * Lists meetings filtered by an organization group and a search key. The user picks the group from
 * a bottom dialog with up to four levels, and the picked levels appear as a horizontal title
 * strip. currentGroupId and key are the shared filter: a group change, a text edit or a
 * pull-to-refresh calls getMeetingList, which empties the list and asks the SDK with both values,
 * and meetingCallback then refills it. The organization tree for the dialog is fetched once, when
 * the view is created, into allOrgList through orgCallback. Tapping a meeting in state 1 joins it
 * through goToMeetingByHideMe.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.adapter.HorizontalTitleAdapter;
import com.selmenix.ucpmeeting.view.adapter.MeetingListAdapter;
import com.selmenix.ucpmeeting.view.custom.AddressSelector;
import com.selmenix.ucpmeeting.view.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议与巡视
 */
public class MeetingPatrol2Fragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, AddressSelector.OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener, AddressSelector.OnCheckAllListener, TextWatcher {

    private List<IGroupBean> titleList;
    private List<IMeetingBasicBean> meetingList;
    private MeetingListAdapter adapterMeeting;
    private View mRoot;
    private BottomDialog dialog;
    private EditText seachEdit;
    private RecyclerView meetingRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView horizontalTitle;
    private HorizontalTitleAdapter horizontalTitleAdapter;
    /**
     * These four fields hold the selected groups' names, despite their names, and are set in
     * onAddressSelected; a level that was not chosen gets an empty string.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String streetCode;
    /**
     * Group id sent with both SDK list calls. It starts as the id stored by UcpDataUtil, becomes
     * the deepest selected level's id, and is -1 when the dialog returns no level at all.
     */
    private int currentGroupId;
    /**
     * Set together with mToPosition when a scroll target lies past the last visible title; the
     * title strip's scroll listener then runs smoothMoveToPosition once more for that target.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Search text sent with every list request; it is set to an empty string when the search box
     * is cleared.
     */
    private String key;
    /**
     * Organization tree handed to the bottom dialog, cleared by getOrgList and filled by
     * orgCallback.
     */
    private List<IGroupBean> allOrgList;
    private PopupWindow popupWindow;

    public MeetingPatrol2Fragment() {
        // Set up in the constructor because getOrgList and the dialog use these before any
        // callback has run.
        allOrgList = new ArrayList<>();
        key = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept, but onViewCreated still rebuilds the lists, adapters and
        // listeners on it each time it runs.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_meetingpatrol, container, false);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        meetingList = new ArrayList<>();
        titleList = new ArrayList<>();
        seachEdit = mRoot.findViewById(R.id.empty_seach);
        // Removing before adding keeps a single copy of this watcher when onViewCreated runs again
        // on the same root view.
        seachEdit.removeTextChangedListener(this);
        seachEdit.addTextChangedListener(this);
        mRoot.findViewById(R.id.org_btn).setOnClickListener(this);
        View back = mRoot.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // The transition override comes right after finish so the closing activity uses
                // these animations.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        horizontalTitle = mRoot.findViewById(R.id.horizontal_title_recyclerview);
        horizontalTitle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        horizontalTitleAdapter = new HorizontalTitleAdapter(getActivity(), titleList);
        horizontalTitle.setAdapter(horizontalTitleAdapter);
        horizontalTitle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second stage of a long scroll: once the first smooth scroll changes state, the
                // target is inside the visible range and can be aligned exactly.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });

        horizontalTitleAdapter.setOnItemTitleClickListener(new HorizontalTitleAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemTitleClick(int position) {
                // Any title opens the group dialog; the tapped position is not used.
                showBottomDialog();
            }
        });
        swipeRefreshLayout = mRoot.findViewById(R.id.fragment_meetingpatorl_swiprefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        meetingRecyclerView = mRoot.findViewById(R.id.fragment_meetingpatorl_recycleview);
        adapterMeeting = new MeetingListAdapter(meetingList);
        meetingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        meetingRecyclerView.setAdapter(adapterMeeting);
        View empty = View.inflate(getContext(), R.layout.empty_layout, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adapterMeeting.setEmptyView(empty);
        adapterMeeting.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (meetingList == null || meetingList.size() == 0) {
                    return;
                }
                clickIntoMeeting(meetingList.get(position));
            }
        });
        meetingRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first child's top is 0 or more only when the list is scrolled to its start
                // or is empty. Example: a top of -40 means the list is scrolled down, so
                // swipe-to-refresh is disabled and pulling down scrolls the list instead.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // titleList is still empty here, so this hides the title strip.
        updateUI();

        // The first fetches use the stored group id and an empty key.
        currentGroupId = UcpDataUtil.getGroupId(getContext());
        getOrgList();
        getMeetingList();

    }

    /**
     * Shows the strip and scrolls it to the last, deepest title when any title exists, and hides
     * it otherwise. After onViewCreated the adapter is never null, so the else branch is the one
     * taken.
     */
    public void updateUI() {
        if (titleList.size() != 0) {
            horizontalTitle.setVisibility(View.VISIBLE);
            if (horizontalTitleAdapter == null) {
                horizontalTitleAdapter = new HorizontalTitleAdapter(getActivity(), titleList);
            } else {
                horizontalTitleAdapter.setTitleList(titleList);
                smoothMoveToPosition(horizontalTitle, titleList.size() - 1);
            }
        } else {
            horizontalTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Moves position to the first visible slot. Example: visible items 2 to 5 and target 4 give
     * movePosition 2, so the list scrolls by that child's left.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Adapter positions of the first and last attached children bound the visible range.
        // Example for the third case: visible titles 0 to 3 and target 6 call
        // smoothScrollToPosition(6) and set mShouldScroll, and the listener later calls this again
        // with 6 now in range.
        int firstItem = mRecyclerView.getChildPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见项之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
            int movePosition = position - firstItem;
            // Keeps the child index inside the attached range before getChildAt is used.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(movePosition).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.org_btn) {
            showBottomDialog();
        }
    }

    private void showBottomDialog() {
        // The dialog is built once with listeners and styling, then reused; later calls only show
        // it again.
        if (dialog != null) {
            dialog.show();
        } else {
            //设置数据
            dialog = new BottomDialog(getActivity(), this.allOrgList);
            //设置监听
            dialog.setOnAddressSelectedListener(this);
            //关闭点击事件
            dialog.setDialogDismisListener(this);
            //全选点击监听
            dialog.setCheckAllListener(this);

            dialog.setTextSize(14);
            // These colour setters are passed resource ids, not resolved colour values.
            dialog.setIndicatorBackgroundColor(R.color.colorAccent);
            dialog.setTextSelectedColor(R.color.colorAccent);
            dialog.setTextUnSelectedColor(R.color.black);
            dialog.show();
        }
    }

    @Override
    public void onRefresh() {
        getMeetingList();
    }

    /**
     * 进入会议前的检查
     *
     * @param meetingBean
     */
    private void clickIntoMeeting(IMeetingBasicBean meetingBean) {
        // Only state 1 joins; any other state shows the meeting_not_into toast.
        if (meetingBean.getMeetingState() == 1) {
            makeCallMeeting(meetingBean.getMeetingId(), "");
        } else {
            MyToast.showToast(getActivity(), getActivity().getString(R.string.meeting_not_into));
        }
    }

    /**
     * 进入会议
     *
     * @param meetingId
     * @param metPwd
     */
    private void makeCallMeeting(int meetingId, String metPwd) {
        SelmenixLibSDK.getInstance().goToMeetingByHideMe(getContext(), meetingId, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Appends the parsed groups to allOrgList. It does not clear the list itself; getOrgList
     * clears it before each request.
     */
    private IResultCallback orgCallback = new IResultCallback() {
        @Override
        public void onSuccess(String msg) {
            dismissDialog();
            Logger.e("orgList msg " + msg);
            IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
            // When isSuccess is false allOrgList stays as getOrgList left it, which is empty.
            if (iResultBean.isSuccess()) {
                String json = iResultBean.getMessage();
                List<IGroupBean> iGroupBeen = JSON.parseArray(json, IGroupBean.class);
                allOrgList.addAll(iGroupBeen);
            }
        }

        @Override
        public void onFail(String error) {
            dismissDialog();
        }
    };

    /**
     * Stops the refresh spinner and closes any dialog on both outcomes. On success it swaps the
     * parsed meetings into meetingList, and the adapter shows them.
     */
    private IResultCallback meetingCallback = new IResultCallback() {
        @Override
        public void onSuccess(String msg) {
            dismissDialog();
            swipeRefreshLayout.setRefreshing(false);
            Logger.e("userList msg " + msg);
            IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
            if (iResultBean.isSuccess()) {
                String json = iResultBean.getMessage();
                List<IMeetingBasicBean> list = JSON.parseArray(json, IMeetingBasicBean.class);
                Logger.e("userList list " + list);
                // The list is cleared again before the result is added, so overlapping requests
                // do not add their responses together.
                meetingList.clear();
                meetingList.addAll(list);
                adapterMeeting.replaceData(meetingList);
            }
        }

        @Override
        public void onFail(String error) {
            swipeRefreshLayout.setRefreshing(false);
            dismissDialog();
        }

    };

    @Override
    public void onAddressSelected(IGroupBean province, IGroupBean city, IGroupBean county, IGroupBean street) {
        // Each level is optional; a null level is stored and logged as an empty string.
        provinceCode = province == null ? "" : province.getGroupName();
        cityCode = city == null ? "" : city.getGroupName();
        countyCode = county == null ? "" : county.getGroupName();
        streetCode = street == null ? "" : street.getGroupName();
        Logger.e(
                "province : " + (province == null ? "" : province.getGroupName())
                        + "city : " + (city == null ? "" : city.getGroupName())
                        + "county : " + (county == null ? "" : county.getGroupName())
                        + "street : " + (street == null ? "" : street.getGroupName()));
        // The deepest selected level decides the filter. Example: province and city chosen with
        // county and street null gives the city's group id.
        if (street != null) {
            currentGroupId = street.getGroupId();
        } else if (county != null) {
            currentGroupId = county.getGroupId();
        } else if (city != null) {
            currentGroupId = city.getGroupId();
        } else if (province != null) {
            currentGroupId = province.getGroupId();
        } else {
            currentGroupId = -1;
        }
        // The list request goes out before the titles are rebuilt; it does not depend on
        // titleList.
        getMeetingList();
        // Titles are rebuilt from top level down, so the last title is the deepest level, the one
        // updateUI scrolls to.
        titleList.clear();
        if (province != null) {
            titleList.add(province);
        }
        if (city != null) {
            titleList.add(city);
        }
        if (county != null) {
            titleList.add(county);
        }
        if (street != null) {
            titleList.add(street);
        }
        updateUI();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCheckAll() {
        if (dialog != null) {
            dialog.dismiss();
        }
        titleList.clear();

        updateUI();
        currentGroupId = UcpDataUtil.getGroupId(getContext());
        getMeetingList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends a new list request with the current text as the key.
        String keyStr = s.toString();
        if (TextUtils.isEmpty(keyStr)) {
            key = "";
            getMeetingList();
            return;
        }
        key = keyStr;
        getMeetingList();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void getOrgList() {
        // Emptying first means orgCallback's addAll does not keep groups from an earlier fetch.
        allOrgList.clear();
        SelmenixLibSDK.getInstance().getOrgListMeetingCountByCondition(getContext(), currentGroupId, key, orgCallback);
    }

    private void getMeetingList() {
        // The old meetings are removed from the screen at once, before the new request returns.
        meetingList.clear();
        adapterMeeting.notifyDataSetChanged();
        SelmenixLibSDK.getInstance().getMeetingList(getContext(), currentGroupId, key, meetingCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("MeetingPatrol onstart");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("MeetingPatrol onHiddenChanged " + hidden);
    }
}
