/*
 * Fetches topic menu entries from a second endpoint, sending no request fields, and shows them in
 * a grid. A tapped cell opens ZhuantiActivity with that entry's child menu and title. onCreateView
 * inflates and wires the cached view once and starts getItemList, which empties the shared list
 * and posts the async request. The raw response reaches handler as message 1, where an "ok" result
 * is parsed into a new list and a new CourseAdapter. Pull-to-refresh repeats the fetch.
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
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FragmentNoTiileZhuanti extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private SwipeRefreshLayout mRefreshView;
    private GridView mGvCourse;
    private CourseAdapter adapter;
    private List<ZhuantiBean> list=new ArrayList<>();
    /**
     * The Handler uses the looper of the thread that creates the fragment, so JSON parsing and
     * setAdapter run there. Any message other than 1 is ignored.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String json=(String)msg.obj;
                    if(msg.obj==null){
                        return;
                    }
                    try {
                        ResultBaseBean bean= GsonUtils.getBean(json,ResultBaseBean.class);
                        if(bean.getCode().equals("ok")){
                            // The parsed list replaces the field, and the adapter created next
                            // keeps a reference to the same object, so a later clear in
                            // getItemList empties it too.
                            list=GsonUtils.getBeans(GsonUtils.getJson(bean.getData()),ZhuantiBean.class);
                            if(list.size()>0){
                                adapter=new CourseAdapter(getActivity(),list);
                            }
                            // When nothing was parsed, no new adapter is created and the old one
                            // (null on the first load) is set again. That adapter's list was
                            // cleared before the request, so the grid is empty.
                            mGvCourse.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    public String id="";

    /**
     * 设置父视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, listener setup and the first request happen only while mView is null, that
        // is, once per fragment instance.
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvCourse = (GridView) mView.findViewById(R.id.gv_study_course);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }
        // The cached view may still belong to its previous parent. Removing it first avoids an
        // error when the framework attaches it again.
        ViewGroup parent = (ViewGroup) mView.getParent();//找到其所在的ViewGroup
        if(parent!=null) {
            parent.removeView(mView);//将自己从ViewGroup清除
        }
        return mView;
    }

    @Override
    public void onRefresh() {
        list.clear();
        getItemList();
        // The spinner is turned off 1500 ms after the pull, whatever state the request is in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        },1500);
    }

    //获取数据
    private void getItemList(){
        // Clearing the list shared with the adapter and notifying it blanks the grid until the new
        // response is parsed.
        list.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // The parameter set stays empty, so the request carries no form fields.
        OkhttpUtils2.RequestParams params=new OkhttpUtils2.RequestParams();
        OkhttpUtils2.postAsync("https://api.example/djapi/ztxxData",params,new OkhttpUtils2.ResultCallback(){
            @Override
            public void onResponse(String response) {
                handler.sendMessage(handler.obtainMessage(1,response));
                Log.e("aaa","数据："+response);
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // position indexes the list shown by the adapter, so it picks the tapped entry. The
        // child-menu list must be Serializable at runtime for the cast to succeed.
        Intent intent=new Intent(getActivity(), ZhuantiActivity.class);
        intent.putExtra("list",(Serializable) list.get(position).getChildmenu());
        intent.putExtra("title",list.get(position).getMenu_title());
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
            ViewHolder viewHolder=null;
            // Cell views are looked up once and cached in a ViewHolder tag. Recycled cells reuse
            // them.
            if (convertView == null) {
                viewHolder=new ViewHolder();
                convertView= inflater.inflate(R.layout.item_zhuanti, null, false);
                viewHolder.title=((TextView) convertView.findViewById(R.id.title));
                viewHolder.image=((ImageView) convertView.findViewById(R.id.iv_img));
                viewHolder.mTvNum=((TextView) convertView.findViewById(R.id.tv_num_study));
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.title.setText(list.get(position).getMenu_title());
            // The description is written on every bind, so a recycled cell never shows the
            // previous entry's text.
            viewHolder.mTvNum.setText(list.get(position).getMenu_desc());

            // An image name is joined to the media base address. Without one, loading null makes
            // Glide clear the recycled cell's previous picture.
            if(list.get(position).getMenu_img()!=null&&!list.get(position).getMenu_img().equals("")){
                Glide.with(getActivity())
                        .load("https://media.example/new_media/images/"+list.get(position).getMenu_img())
                        .into(viewHolder.image);
            }else{
                Glide.with(getActivity())
                        .load((String) null)
                        .into(viewHolder.image);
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
