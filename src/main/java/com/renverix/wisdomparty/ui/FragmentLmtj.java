/*
 * Loads topic menu entries from a remote endpoint, shows them as a grid and opens ZhuantiActivity
 * with an entry's child menu and title when its cell is tapped. onCreateView inflates and wires
 * the view once, then getItemList empties the shared list and posts an async request. The raw
 * response is sent to handler as message 1, and handleMessage parses it and installs a new
 * CourseAdapter over the parsed list. The header's message icon is shown only while the "isLogin"
 * flag is set; it opens a web page through Function.openUrl, or the login screen when not logged
 * in. The search icon opens SearchActivity.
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

public class FragmentLmtj extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private SwipeRefreshLayout mRefreshView;
    private GridView mGvCourse;
    private CourseAdapter adapter;
    private List<ZhuantiBean> list = new ArrayList<>();
    /**
     * The Handler is built on the thread that creates the fragment, so parsing and grid updates
     * run on that thread. Only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        // Only a code of "ok" updates the grid. A parse failure or any other
                        // exception is caught and printed, and the grid stays as it was.
                        ResultBaseBean bean = GsonUtils.getBean(json, ResultBaseBean.class);
                        if (bean.getCode().equals("ok")) {
                            // This replaces the list reference. The adapter built next holds this
                            // same object, which is why the clear in getItemList later empties the
                            // grid too.
                            list = GsonUtils.getBeans(GsonUtils.getJson(bean.getData()), ZhuantiBean.class);
                            if (list.size() > 0) {
                                adapter = new CourseAdapter(getActivity(), list);
                            }
                            // With an empty result no new adapter is made, and the previous one
                            // (null on the first load) is set again. Its list was already cleared
                            // by getItemList, so the grid ends up empty.
                            mGvCourse.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    public String id = "";
    private ImageView iv_message, iv_search;

    /**
     * 设置父视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so inflation, listeners and the first
        // fetch run once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zhuanti, null, false);
            mGvCourse = (GridView) mView.findViewById(R.id.gv_study_course);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
            iv_message = (ImageView) mView.findViewById(R.id.iv_message);
            iv_search = (ImageView) mView.findViewById(R.id.iv_search);
            iv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getBoolean("isLogin")) {
                        JSONObject jObject = new JSONObject();
                        try {
                            jObject.put("title", "消息列表");
                            jObject.put("url", "https://web.example/message.html");
                            Function.openUrl(jObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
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
        // A cached mView can still be attached to its former container. Detaching it here keeps
        // the framework from failing when it adds the view again.
        ViewGroup parent = (ViewGroup) mView.getParent();//找到其所在的ViewGroup
        if (parent != null) {
            parent.removeView(mView);//将自己从ViewGroup清除
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked on every resume, so the icon appears after the user returns from the
        // login screen. INVISIBLE keeps the icon's space in the header.
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        list.clear();
        getItemList();
        // The spinner stops after a fixed 1500 ms, whether or not the response has arrived. The
        // runnable is posted to handler, so it runs on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    //获取数据
    private void getItemList() {
        // Because the adapter shares this list object, clearing it and notifying empties the grid
        // at once while the new request is in flight.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("template_id", "f5ab206d-009d-43ce-b268-04db44bd137e");
        OkhttpUtils2.postAsync("https://api.example/djapi/lmtjData", params, new OkhttpUtils2.ResultCallback() {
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // position indexes the same list the adapter shows, so it matches the tapped cell. The
        // cast needs the child-menu list's runtime type to be Serializable.
        Intent intent = new Intent(getActivity(), ZhuantiActivity.class);
        intent.putExtra("list", (Serializable) list.get(position).getChildmenu());
        intent.putExtra("title", list.get(position).getMenu_title());
        startActivity(intent);
    }

    private class CourseAdapter extends BaseAdapter {
        public Context context;
        public List<ZhuantiBean> list;
        private final LayoutInflater inflater;

        public CourseAdapter(Context context, List<ZhuantiBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public ZhuantiBean getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates its views once and stores them in a holder with setTag. A
            // recycled row gets them back with getTag.
            if (convertView == null) {
                viewHolder = new FragmentLmtj.ViewHolder();
                convertView = inflater.inflate(R.layout.item_zhuanti, null, false);
                viewHolder.title = ((TextView) convertView.findViewById(R.id.title));
                viewHolder.image = ((ImageView) convertView.findViewById(R.id.iv_img));
                viewHolder.mTvNum = ((TextView) convertView.findViewById(R.id.tv_num_study));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FragmentLmtj.ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(list.get(position).getMenu_title());
            // A null or empty description hides the count line with GONE so the cell shrinks. Both
            // branches set visibility because a recycled row keeps its last state.
            if (list.get(position).getMenu_desc() == null || list.get(position).getMenu_desc().equals("")) {
                viewHolder.mTvNum.setText("");
                viewHolder.mTvNum.setVisibility(View.GONE);
            } else {
                viewHolder.mTvNum.setText(list.get(position).getMenu_desc());
                viewHolder.mTvNum.setVisibility(View.VISIBLE);
            }
            // A non-empty image name is appended to the media base address. Otherwise, loading
            // null makes Glide replace whatever picture the recycled row still shows.
            if (list.get(position).getMenu_img() != null && !list.get(position).getMenu_img().equals("")) {
                Glide.with(getActivity())
                        .load("https://media.example/new_media/images/" + list.get(position).getMenu_img())
                        .into(viewHolder.image);
            } else {
                Glide.with(getActivity()).load((String) null).into(viewHolder.image);
            }
            return convertView;
        }
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView mTvNum;
    }

}
