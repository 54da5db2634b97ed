/*
 * Shows one news channel as a pull-to-refresh list whose source depends on the title passed to the
 * constructor. Two channels are fetched as JSON from the app server through getNews, and the third
 * goes through the presenter with a URL built from today's date. Server results are parsed into
 * FindListBean items and passed to fetchedData1, which replaces the contents of mDataList, lazily
 * creates a FindListAdapter for the channel and re-attaches it to the XListView. Tapping a row
 * opens WebActivity on that item's URL, and every finished load turns pull-to-load-more off.
 */
package com.unicom.cleverparty.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.FindListAdapter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.FindListBean;
import com.unicom.cleverparty.net.impl.FindFragmentAPIImpl;
import com.unicom.cleverparty.net.interfaces.FindViewInterface;
import com.unicom.cleverparty.net.presents.FindFragmentPresenter;
import com.unicom.cleverparty.ui.home.WebActivity;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FindListFragment extends MyBaseFragment<FindViewInterface,FindFragmentPresenter>implements FindViewInterface,
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private final String TAG = FindListFragment.class.getSimpleName();
    private View mView;
    /**
     * Channel name. pullNewsLists and the adapter choice compare it with three fixed names, so it
     * must not be null or equals throws.
     */
    private String title;
    /**
     * Backing list handed to the adapter. Its contents are replaced on each load, never appended
     * to.
     */
    private List<FindListBean> mDataList = new ArrayList<FindListBean>();
    private XListView listView;
    private int mListTotalCount;
    private Context context;
    // 刷新还是加载
    private boolean mIsRefresh;
    /**
     * Raw result of the last load, before it is copied into mDataList.
     */
    private List<FindListBean> mTempData = new ArrayList<FindListBean>();
    private FindListAdapter adapter;
    private MyApplication mApplication;
    private FindFragmentAPIImpl mApiImpl = new FindFragmentAPIImpl();


    /**
     * The title has to be supplied here; the class declares no no-argument constructor.
     */
    public FindListFragment(String title) {
        this.mApplication = MyApplication.getInstance();
        this.title = title;
        Log.i("", "--this.title--" + this.title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected FindFragmentPresenter creatPresenter() {
        return new FindFragmentPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view and list are set up, and the first load started, only on the first call; later
        // calls reuse mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_notice_send_list,container, false);
            listView = (XListView) mView.findViewById(R.id.lv);
            // adapter is still null here; the fetch callbacks create it and attach it once data
            // arrives.
            listView.setAdapter(adapter);
            listView.setXListViewListener(this);
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setOnItemClickListener(this);
            pullNewsLists(false);
        }

        // A reused view may still be inside a previous container, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mView.getParent();

        if(parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Records whether this load is a refresh, then picks the source from the title. Any title
     * other than the three known names requests nothing.
     */
    public void pullNewsLists(boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (title.equals("共党手机报")){
            getNews("getNewspaper");
        } else if (title.equals("河南党教网")){
            getNews("getImportantNews");
        } else if (title.equals("共产党员网")){
            // This channel's page address ends with the current date formatted as a four-digit
            // year, two-digit month and two-digit day, followed by ".shtml".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            //获取当前时间
            Date   curDate =  new   Date(System.currentTimeMillis());
            String  str  =  formatter.format(curDate);
            Log.i("","---"+str);
            String  urls =  "http://news.12371.cn/shishi/data/"+str+".shtml";
            mPresenter.getOne(urls);
        }
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row positions include header rows, so they are shifted down: with one header, tapping
        // position 3 opens item 2. Taps on headers or past the data are ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", mDataList.get(index).getUrl());
        startActivity(intent);
    }


    public void getNews(final String action) {
        // Requests the app server endpoint with the given action. The callback below parses the
        // reply itself and hands the items to fetchedData1.
        String baseUrl = "http://" + Common.HOST + ":8080/zhdj/mnews.do?";
        mApiImpl.getNews(baseUrl, action, new OkhttpUtils.ResultCallback(){
            @Override
            public void onResponse(String response) {
                Log.i("TAG", "--login--" + response);
                if (response == null) {
                    showToast(mApplication.getResources().getString(R.string.app_data_error));
                    return;
                }
                try {
                    JSONObject datajsonobject = new JSONObject(response);
                    // A reply with no "code" field is a data error. A code other than "000" shows
                    // the server's "desc" text, and a "000" reply without "data" also shows
                    // "desc".
                    if (!datajsonobject.has("code")) {
                        showToast(mApplication.getResources().getString(R.string.app_data_error));
                    } else if (!"000".equals(datajsonobject.getString("code"))) {
                        showToast(datajsonobject.getString("desc"));
                    } else {
                        if (datajsonobject.has("data")) {
                            String resultdatastring = datajsonobject.getString("data");
                            List<FindListBean> itemlist = GsonUtils.getBeans(resultdatastring, FindListBean.class);
                            // If GsonUtils returns null, the list is left unchanged and no message
                            // is shown.
                            if (itemlist != null){
                                fetchedData1(itemlist, itemlist.size());
                            }

                        } else {
                            showToast(datajsonobject.getString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing "desc" field, lands here and is shown as a data
                    // error.
                    e.printStackTrace();
                    showToast(mApplication.getResources().getString(R.string.app_data_error));
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures show the server-error message; showToast also stops the refresh
                // and load indicators.
                showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        });
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // Indicators are stopped first, so they end even when the count is negative and the method
        // returns early.
        onLoad();
        mListTotalCount = totallistdata;
        mTempData = (List<FindListBean>) result;
        if (totallistdata < 0) {
            return;
        }
        // Refresh and load-more take the same path. mDataList is emptied and refilled with the new
        // items, and the adapter is created on first use with the matching channel name; any
        // unknown title falls back to the third name.
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            if (adapter == null) {
                if (title.equals("共产党员网")){
                    adapter = new FindListAdapter(context,"共产党员网");
                } else if (title.equals("河南党教网")){
                    adapter = new FindListAdapter(context,"河南党教网");
                } else {
                    adapter = new FindListAdapter(context,"共党手机报");
                }
                adapter.setData((ArrayList<FindListBean>) mDataList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (mDataList != null) {
                mDataList.clear();
            }
            mDataList.addAll(0, mTempData);
            if (adapter == null) {
                if (title.equals("共产党员网")){
                    adapter = new FindListAdapter(context,"共产党员网");
                } else if (title.equals("河南党教网")){
                    adapter = new FindListAdapter(context,"河南党教网");
                } else {
                    adapter = new FindListAdapter(context,"共党手机报");
                }
                adapter.setData((ArrayList<FindListBean>) mDataList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // After either branch the adapter is handed the list again and re-attached to the list
        // view.
        adapter.setData((ArrayList<FindListBean>) mDataList);
        listView.setAdapter(adapter);
        // Turns pull-to-load-more off after every completed load.
        setPullLoadEnable();
    }
    /**
     * Same steps as fetchedData; getNews calls this once the server reply has been parsed.
     */
    public void fetchedData1(Object result, int totallistdata) {
        onLoad();
        mListTotalCount = totallistdata;
        mTempData = (List<FindListBean>) result;
        if (totallistdata < 0) {
            return;
        }
        if (mIsRefresh) {
            mDataList.clear();
            mDataList.addAll(0, mTempData);
            if (adapter == null) {
                if (title.equals("共产党员网")){
                    adapter = new FindListAdapter(context,"共产党员网");
                } else if (title.equals("河南党教网")){
                    adapter = new FindListAdapter(context,"河南党教网");
                } else {
                    adapter = new FindListAdapter(context,"共党手机报");
                }
                adapter.setData((ArrayList<FindListBean>) mDataList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (mDataList != null) {
                mDataList.clear();
            }
            mDataList.addAll(0, mTempData);
            if (adapter == null) {
                if (title.equals("共产党员网")){
                    adapter = new FindListAdapter(context,"共产党员网");
                } else if (title.equals("河南党教网")){
                    adapter = new FindListAdapter(context,"河南党教网");
                } else {
                    adapter = new FindListAdapter(context,"共党手机报");
                }
                adapter.setData((ArrayList<FindListBean>) mDataList);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        adapter.setData((ArrayList<FindListBean>) mDataList);
        listView.setAdapter(adapter);
        setPullLoadEnable();
    }


    public void setPullLoadEnable() {
        // Disables load-more regardless of how many items arrived.
        listView.setPullLoadEnable(false);
    }

    @Override
    public void showToast(String info) {
        onLoad();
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
        // A pull-down repeats the channel's request in refresh mode.
        pullNewsLists(true);
    }

    private void onLoad() {
        // Ends both the pull-down and the load-more indicators; called when results arrive and by
        // showToast.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Load-more re-requests the same source rather than a next page, so the list is replaced
        // with the same kind of result.
        mIsRefresh = false;
        pullNewsLists(false);
    }
}
