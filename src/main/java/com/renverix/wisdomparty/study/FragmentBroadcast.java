package com.renverix.wisdomparty.study;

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

import com.bumptech.glide.Glide;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.LiveDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播频道：频道列表，点击进入该频道的直播
 */
public class FragmentBroadcast extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private GridView mGvChannel;
    private SwipeRefreshLayout mRefreshView;
    private ChannelAdapter adapter;
    private List<JSONObject> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvChannel = (GridView) mView.findViewById(R.id.gv_study_course);
            adapter = new ChannelAdapter(getActivity());
            mGvChannel.setAdapter(adapter);
            mGvChannel.setOnItemClickListener(this);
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
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        OkhttpUtils2.postAsync("https://api.example/djapi/liveChannel", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray arr = new JSONObject(response).getJSONArray("data");
                    list.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(arr.getJSONObject(i));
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
        JSONObject channel = list.get(position);
        LiveDetailActivity.start(getActivity(), channel.optString("channel_id"), channel.optString("play_url"));
    }

    private class ChannelAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ChannelAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public JSONObject getItem(int position) {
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
            ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).optString("channel_name"));
            String img = list.get(position).optString("img");
            if (!img.equals("")) {
                Glide.with(getActivity()).load("https://media.example/new_media/images/" + img)
                        .into((ImageView) convertView.findViewById(R.id.iv_image));
            }
            return convertView;
        }
    }
}
