/*
 * Shows the meeting list from SelmenixLibSDK in a pull-to-refresh list and lets the user join a
 * meeting by tapping it. The root view is inflated once and kept, so setup and the first fetch run
 * only on the first onCreateView call. onRefresh asks the SDK for the list, parses the callback
 * string as an IResultBean whose message holds a JSON array of meetings, and gives that array to
 * the adapter. A tap goes through clickIntoMeeting, which joins only meetings in state 1: it
 * requests camera and audio permissions, asks the SDK to join, and finishes the host activity on
 * success.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.adapter.HomeMeetingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshMeeting;
    private RecyclerView meetingRecyclerView;
    /**
     * Meetings the adapter currently shows. onItemClick reads tapped positions from it, and
     * onRefresh points it at each newly parsed list.
     */
    private List<IMeetingBasicBean> listMeeting;
    private HomeMeetingAdapter adapterMeeting;
    private View viewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // viewRoot is kept in a field and outlives the fragment's view, so a later onCreateView
        // returns the same tree with its list and listeners instead of rebuilding them.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_home, container, false);
            initViewAndData(viewRoot);
        }
        return viewRoot;
    }

    private void initViewAndData(View view) {
        listMeeting = new ArrayList<>();
        refreshMeeting = view.findViewById(R.id.swipe_layout_meeting_fragment_home);
        meetingRecyclerView = view.findViewById(R.id.meeting_list_view_fragment_home);
        View back = view.findViewById(R.id.back);
        // The back button finishes the whole host activity rather than only leaving this fragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        adapterMeeting = new HomeMeetingAdapter(listMeeting);
        // The adapter shows this view while the list has no items; -1 for width and height is
        // MATCH_PARENT, so it fills the list area.
        View empty = View.inflate(getContext(), R.layout.empty_layout, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adapterMeeting.setEmptyView(empty);
        meetingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        meetingRecyclerView.setAdapter(adapterMeeting);
        adapterMeeting.setOnItemClickListener(this);
        refreshMeeting.setOnRefreshListener(this);
        // 获取会议列表
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The SDK call needs a context, so nothing is requested while the fragment has none, for
        // example before attach or after detach.
        if (getContext() == null) return;
        SelmenixLibSDK.getInstance().getMeetingList(getContext(), new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
                // The spinner is stopped in both onSuccess and onFail, so a refresh always ends
                // whatever the outcome.
                refreshMeeting.setRefreshing(false);
                Logger.e("获取会议列表 msg " + msg);
                IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
                // When isSuccess is false the current list stays on screen; otherwise the message
                // field carries the meetings as JSON array text, which fastjson parses into beans.
                if (iResultBean.isSuccess()) {
                    List<IMeetingBasicBean> iMeetingBasicBeen = JSON.parseArray(iResultBean.getMessage(), IMeetingBasicBean.class);
                    // The field is reassigned so that onItemClick indexes the same list the
                    // adapter now displays.
                    listMeeting = iMeetingBasicBeen;
                    adapterMeeting.replaceData(listMeeting);
                }
            }

            @Override
            public void onFail(String error) {
                refreshMeeting.setRefreshing(false);
            }
        });
    }

    /**
     * 进入会议前的检查
     *
     * @param meetingBean
     */
    private void clickIntoMeeting(IMeetingBasicBean meetingBean) {
        // Only state 1 lets the user in; any other state shows the meeting_not_into toast and
        // nothing is sent.
        if (meetingBean.getMeetingState() == 1) {
            makeCallMeeting(meetingBean);
        } else {
            MyToast.showToast(getActivity(), getActivity().getString(R.string.meeting_not_into));
        }
    }

    /**
     * 进入会议
     *
     * @param meetingBean
     */
    private void makeCallMeeting(IMeetingBasicBean meetingBean) {
        // requestPermissions returns at once, so the join request below goes out without waiting
        // for the user's answer.
        checkPermission();
        // On success the host activity is finished; on failure the error string is parsed as an
        // IResultBean and its message is shown in a long toast.
        SelmenixLibSDK.getInstance().goToMeeting(getContext(), meetingBean.getMeetingId(), false, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
                getActivity().finish();
            }

            @Override
            public void onFail(String error) {
                IResultBean iResultBean = JSON.parseObject(error, IResultBean.class);
                MyToast.showLongToast(getContext(), iResultBean.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("HomeFragment OnDestroy");
    }

    /**
     * 获取权限
     */
    private void checkPermission() {
        // Three cases: if both permissions are missing both are requested together, otherwise
        // whichever one is missing is requested alone, all with request code 0; when both are
        // granted nothing happens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards the get below when the list has no items.
        if (listMeeting == null || listMeeting.size() == 0) {
            return;
        }
        clickIntoMeeting(listMeeting.get(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("Homefragment onstart");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("Homefragment onHiddenChanged " + hidden);
    }
}
