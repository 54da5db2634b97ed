/*
 * Shows the second-tab notice list for the signed-in role. Like the first tab, it pages data from
 * the server through the presenter, keyed on the stored "power" role, merges each answer into
 * mDataList in fetchedData, and opens NoticeDetailActivity on tap. It differs in the server
 * actions it calls, the adapter mode strings and the detail extras it sends. It also starts
 * reloads differently: resume forces page 1 through the non-refresh path, while pull-down refresh
 * takes the refresh path only once an adapter exists.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoticeListAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.NoticeBean;
import com.unicom.cleverparty.net.interfaces.NoticeViewInterface;
import com.unicom.cleverparty.net.presents.NoticeActivityPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class NoticePowerYesListFragment extends MyBaseFragment<NoticeViewInterface,NoticeActivityPresenter> implements
        NoticeViewInterface,View.OnClickListener ,AdapterView.OnItemClickListener,XListView.IXListViewListener{
    private final String TAG = "NoticePowerYesListFragment";
    private View mView;
    private Context context;
    private XListView lv;
    //空view
    private LinearLayout mEmptyView;
    private NoticeListAdapter adapter;

    /**
     * Rows on screen. The list is given to the adapter once and then only cleared and refilled in
     * place.
     */
    private List<NoticeBean> mDataList        = new ArrayList<NoticeBean>();
    private List<NoticeBean> mTempData      = new ArrayList<NoticeBean>();
    private int  mListTotalCount;
    private int  pageSize  = 10;
    /**
     * Ten rows per request; pageIndex is one-based and sent with every request.
     */
    private int  pageIndex = 1;
    private boolean mIsRefresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected NoticeActivityPresenter creatPresenter() {
        return new NoticeActivityPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Built once and reused on later onCreateView calls, keeping the loaded rows and the list
        // listeners.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_notice_send_list,container,false);
            mEmptyView = mView.findViewById(R.id.noapproval_emptyview);
            lv = mView.findViewById(R.id.lv);
            lv.setEmptyView(mEmptyView);
            // adapter is null on the first build; fetchedData creates and attaches it when the
            // first page arrives.
            lv.setAdapter(adapter);
            lv.setXListViewListener(this);
            lv.setPullRefreshEnable(true);
            lv.setPullLoadEnable(false);
            //点击跳转到详情页面
            lv.setOnItemClickListener(this);
        }
        //缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个mView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // pageIndex is reset here and false is passed, so the answer lands in the page-1 branch of
        // fetchedData. That branch both replaces the list and creates the adapter on first load.
        pageIndex = 1;
        pullNewsLists(false);
    }
    public void pullNewsLists(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // A refresh resets the page only once an adapter exists.
        if (adapter != null) {
            if (isRefresh) {
                pageIndex = 1;
            }
        }
        String roleName = (String) SharedPreferencesUtils.getParams("power", null);
        // As in the first tab, "shenhe" queries by organisation id and user id, "fabu" by user id
        // only, and other roles make no request.
        if ("shenhe".equals(roleName)){
            Log.i("","yishenhe");
            mPresenter.getListDataByOrgid("http://" + Common.HOST + ":8080/zhdj/mnotice.do?action=getAuditedNotic", (String) SharedPreferencesUtils.getParams("userId",""),
                    (String) SharedPreferencesUtils.getParams("orgid",""),String.valueOf(pageSize),String.valueOf(pageIndex)
            );
        }else if ("fabu".equals(roleName)){
            Log.i("","yifabu");
            mPresenter.getListDataByUserid("http://" + Common.HOST + ":8080/zhdj/mnotice.do?action=getReleasedNoticByUserid", (String) SharedPreferencesUtils.getParams("userId",""),
                    String.valueOf(pageSize),String.valueOf(pageIndex)
            );
        }
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows are subtracted from the position; out-of-range taps, such as on the header
        // or footer, do nothing.
        int i1 = i - lv.getHeaderViewsCount();
        if (i1 >= 0 && i1 < mDataList.size()) {
            Log.i("","---"+i1+"--"+mDataList.get(i1).getTitle());
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            intent.putExtra("title",mDataList.get(i1).getTitle());
            intent.putExtra("noticeId",mDataList.get(i1).getId());//通知ID
            intent.putExtra("content",mDataList.get(i1).getContent());
            intent.putExtra("fujian",mDataList.get(i1).getAttachment());//附件
            intent.putExtra("img",mDataList.get(i1).getPicList());//图片
            // The author-and-time line reads different bean fields per role: getCreator with
            // getModification_time for "shenhe", and getCreater with getOperateTime for "fabu".
            // Other roles send no "frandtim" extra.
            String roleName = (String) SharedPreferencesUtils.getParams("power", null);
            if ("shenhe".equals(roleName)){
                intent.putExtra("frandtim",(mDataList.get(i1).getCreator()+"  "+mDataList.get(i1).getModification_time()));//发表人和时间
            }else if("fabu".equals(roleName)){
                intent.putExtra("frandtim",(mDataList.get(i1).getCreater()+"  "+mDataList.get(i1).getOperateTime()));//发表人和时间
            }
            startActivity(intent);
        }

    }
    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Indicators are stopped before the negative-total check, so they end on rejected answers
        // too.
        onLoad();
        mListTotalCount = totallistdata;
        mTempData = (List<NoticeBean>) result;
        if (totallistdata < 0) return;
        // The refresh shortcut needs an existing adapter. A refresh before the first answer falls
        // to the page-1 branch below, which creates the adapter.
        if (mIsRefresh && adapter != null) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, mTempData);
                // Mode string by role: "yishenhe" for "shenhe", "" for "fabu".
                if (adapter == null) {
                    String roleName = (String) SharedPreferencesUtils.getParams("power", null);
                    if ("shenhe".equals(roleName)){
                        adapter = new NoticeListAdapter(context,"yishenhe");
                    }else if ("fabu".equals(roleName)){
                        adapter = new NoticeListAdapter(context,"");
                    }
                    adapter.setData((ArrayList) mDataList);
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Pages after the first are appended below the rows already loaded.
                mDataList.addAll(mTempData);
                adapter.notifyDataSetChanged();
            }
        }
        setPullLoadEnable();
    }
    public void setPullLoadEnable() {
        // Same full-page test as the first tab: 10 rows with pageSize 10 enables load-more, while
        // fewer or none disables it.
        if (mTempData != null && mTempData.size() != 0 && mTempData.size() >= pageSize) {
            lv.setPullLoadEnable(true);
        } else {
            lv.setPullLoadEnable(false);
        }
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
    public void onRefresh() {
        pullNewsLists(true);
    }

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Advancing first makes the request fetch the next page, and clearing mIsRefresh routes
        // its answer to the append branch.
        pageIndex++;
        mIsRefresh = false;
        pullNewsLists(false);
    }
}
