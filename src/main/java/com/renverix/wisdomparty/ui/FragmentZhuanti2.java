package com.renverix.wisdomparty.ui;

import android.content.Context;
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
import com.js.util.OkHttp;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.renverix.wisdomparty.study.PannelStudy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题页的一页：列出一个栏目(menu_code)下的节目，点击打开视频详情
 */
public class FragmentZhuanti2 extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private GridView mGvCourse;
    private SwipeRefreshLayout mRefreshView;
    private CourseAdapter adapter;
    private List<PannelStudy> list = new ArrayList<>();
    private String code = "";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            try {
                JSONArray arr = new JSONObject((String) msg.obj).getJSONArray("data");
                list.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    PannelStudy course = new PannelStudy();
                    course.title = obj.getString("title");
                    course.iconUrl = obj.getString("poster_big");
                    course.id = obj.getString("entity_id");
                    list.add(course);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static FragmentZhuanti2 newInstance(String code) {
        FragmentZhuanti2 fragment = new FragmentZhuanti2();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            if (getArguments() != null) {
                code = getArguments().getString("code");
            }
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvCourse = (GridView) mView.findViewById(R.id.gv_study_course);
            adapter = new CourseAdapter(getActivity());
            mGvCourse.setAdapter(adapter);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void getItemList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = OkHttp.postSync("http://api.study.example:3000/Mobile/Program/list", "column_id", code);
                Log.e("aaa", "专题栏目数据：" + result);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        getItemList();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicVideoDetailActivity.start(getActivity(), list.get(position).id);
    }

    private class CourseAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        CourseAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PannelStudy getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_more, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
            Glide.with(getActivity()).load(list.get(position).iconUrl).into((ImageView) convertView.findViewById(R.id.iv_image));
            return convertView;
        }
    }
}
