/*
 * Shows a grid of topic menus loaded from the server and opens a detail screen for the tapped one.
 * getItemList posts a request, and its response string reaches the handler as message 1.
 * handleMessage parses it, replaces the shared list and sets a CourseAdapter built from it on the
 * grid. The list field is shared by the handler, the adapter and onItemClick, so a tapped position
 * maps to the same bean the grid drew. Pull-to-refresh calls getItemList again, and the header
 * icons lead to messages or login, and to search.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题页面
 */
public class FragmentZhuanti extends BaseFragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private GridView mGvCourse;
    private SwipeRefreshLayout mRefreshView;
    private CourseAdapter adapter;
    /**
     * Replaced as a whole by each successful parse rather than filled in place. The adapter built
     * at that moment keeps a reference to this same list object, which is why the clear() in
     * getItemList also empties the grid.
     */
    private List<ZhuantiBean> list = new ArrayList<>();
    /**
     * Created without a Looper argument, so it binds to the thread that builds the fragment, the
     * main thread, and handleMessage can touch views. Only what 1, carrying the raw response
     * string, is handled; other codes fall through.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    // Casting null to String is allowed, so this check after the cast still
                    // catches a message with no payload.
                    if (msg.obj == null){
                        return;
                    }
                    try {
                        ResultBaseBean basebean = GsonUtils.getBean(result, ResultBaseBean.class);
                        // Only a code of "ok" updates the grid. Any other code, or an exception
                        // caught below (a null code included), leaves the grid as getItemList left
                        // it.
                        if (basebean.getCode().equals("ok")){
                            // The data part is turned back into JSON text by GsonUtils.getJson and
                            // then read again as a list of ZhuantiBean.
                            list = GsonUtils.getBeans(GsonUtils.getJson(basebean.getData()), ZhuantiBean.class);
                            // A new adapter is made only for a non-empty result. With an empty
                            // one, setAdapter gets whatever adapter existed before, whose list was
                            // already cleared.
                            if (list.size() > 0) {
                                adapter = new CourseAdapter(getActivity(), list);
                            }
                            mGvCourse.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private ImageView iv_message;
    private ImageView iv_search;
    public String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, wired and loaded only on the first call. Later calls reuse the
        // same mView and the data already loaded into it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zhuanti, null, false);
            mGvCourse = mView.findViewById(R.id.gv_study_course);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
            iv_message = mView.findViewById(R.id.iv_message);
            iv_search = mView.findViewById(R.id.iv_search);
            iv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login flag is read at click time, so a login done elsewhere takes effect
                    // without rebuilding the view. Logged-out users are sent to LoginActivity
                    // instead.
                    if (MyApplication.getInstance().getBoolean("isLogin")){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Function.openUrl takes a single JSON string that holds the page
                            // title and the address.
                            jsonObject.put("title","消息列表");
                            jsonObject.put("url","https://dj.hndyjyfw.gov.cn/message.html");
                            Function.openUrl(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });
        }
        // A cached mView may still be attached to the container from an earlier onCreateView. A
        // view can have only one parent, and adding it again would throw IllegalStateException, so
        // it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so iv_message is set. INVISIBLE rather than GONE keeps the
        // icon's space in the header while logged out.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears the list and fetches again, then stops the spinner after a fixed 1500 ms, whether or
     * not the response has arrived by then.
     */
    @Override
    public void onRefresh() {
        list.clear();
        getItemList();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }


    /**
     * Empties the list and notifies the adapter first, so the grid goes blank at once. The POST
     * carries no parameters, and the response string goes to the handler as message 1. Nothing is
     * posted on failure, so the grid stays empty until a later load succeeds.
     */
    private void getItemList() {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams request = new OkhttpUtils2.RequestParams();
        OkhttpUtils2.postAsync("https://api.hndyjyfw.gov.cn/djapi/ztxxData", request, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                handler.sendMessage(handler.obtainMessage(1, response));
                Log.e("aaa", "数据：" + response);

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Caches a row's three child views on the row through setTag, so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder {
        public TextView title;
        public ImageView image;
        public TextView mTvNum;
    }


    /**
     * Draws one grid cell for each bean in the list passed to its constructor. It keeps that
     * reference, so clearing the list outside and then calling notifyDataSetChanged empties the
     * grid.
     */
    private class CourseAdapter extends BaseAdapter {
        public List<ZhuantiBean> list;
        public Context context;
        private final LayoutInflater inflater;

        public CourseAdapter(Context context, List<ZhuantiBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reads as an empty grid.
            return list == null ? 0 : list.size();
        }

        @Override
        public ZhuantiBean getItem(int i) {
            return list == null ? null : list.get(i);

        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0; onItemClick uses the position, not this id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows arrive with their ViewHolder in the tag, and only new rows are
            // inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_zhuanti, null, false);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.image = (ImageView) view.findViewById(R.id.iv_img);
                holder.mTvNum = (TextView) view.findViewById(R.id.tv_num_study);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(list.get(i).getMenu_title());
            // The description is shown only for a non-null, non-empty menu_desc. Otherwise the
            // text is cleared and set GONE, so a recycled cell shows neither the previous row's
            // text nor its space.
            if (!(list.get(i).getMenu_desc() == null || list.get(i).getMenu_desc().equals(""))) {
                holder.mTvNum.setText(list.get(i).getMenu_desc());
                holder.mTvNum.setVisibility(View.VISIBLE);
            } else {
                holder.mTvNum.setText("");
                holder.mTvNum.setVisibility(View.GONE);
            }
            if (!(list.get(i).getMenu_img() == null || list.get(i).getMenu_img().equals(""))) {
                // menu_img is a file name appended to the fixed media image path.
                Glide.with(getActivity()).load("https://media.hndyjyfw.gov.cn/new_media/images/" + list.get(i).getMenu_img()).into(holder.image);
            } else {
                // Loading null clears any image Glide set on this recycled ImageView for an
                // earlier row.
                Glide.with(getActivity()).load((String) null).into(holder.image);
            }
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped bean's childmenu list and menu_title go to ZhuantiActivity. The Serializable
        // cast picks that putExtra overload, so the list's runtime class must be Serializable.
        Intent intent = new Intent(getActivity(), ZhuantiActivity.class);
        intent.putExtra("list", (Serializable) list.get(i).getChildmenu());
        intent.putExtra("title",list.get(i).getMenu_title());
        startActivity(intent);
    }

}
