package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏：用户收藏的视频，点击打开视频详情
 */
public class FragmentSoucang extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private GridView mGvCourse;
    private SwipeRefreshLayout mRefreshView;
    private CourseAdapter adapter;
    private List<String[]> list = new ArrayList<>();
    private String ut = "";

    public static FragmentSoucang newInstance(String ut) {
        FragmentSoucang fragment = new FragmentSoucang();
        fragment.setArguments(args(ut));
        return fragment;
    }

    static Bundle args(String ut) {
        Bundle bundle = new Bundle();
        bundle.putString("ut", ut);
        return bundle;
    }

    /**
     * 列表的接口地址
     */
    protected String getUrl() {
        return "https://api.example/djapi/favoriteList";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            if (getArguments() != null) {
                ut = getArguments().getString("ut");
            }
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvCourse = (GridView) mView.findViewById(R.id.gv_study_course);
            adapter = new CourseAdapter(getActivity());
            mGvCourse.setAdapter(adapter);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从详情页返回时列表可能已变
        getItemList();
    }

    private void getItemList() {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("ut", ut);
        OkhttpUtils2.postAsync(getUrl(), params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!"ok".equals(json.getString("code"))) {
                        Toast.makeText(getActivity(), json.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray arr = json.getJSONArray("data");
                    list.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        list.add(new String[]{obj.getString("program_set_id"), obj.getString("title"), obj.optString("img")});
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    public void onRefresh() {
        getItemList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicVideoDetailActivity.start(getActivity(), list.get(position)[0]);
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
        public String[] getItem(int position) {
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
            ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position)[1]);
            String img = list.get(position)[2];
            if (!img.equals("")) {
                Glide.with(getActivity()).load("https://media.example/new_media/images/" + img)
                        .into((ImageView) convertView.findViewById(R.id.iv_image));
            }
            return convertView;
        }
    }
}
