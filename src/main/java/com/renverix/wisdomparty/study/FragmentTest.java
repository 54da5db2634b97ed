package com.renverix.wisdomparty.study;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习页的“考试”：登录用户的在线考试，点击打开考试页
 */
public class FragmentTest extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private GridView mGvTest;
    private SwipeRefreshLayout mRefreshView;
    private TestAdapter adapter;
    private List<JSONObject> list = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (!"0".equals(json.getString("code"))) {
                    Toast.makeText(getActivity(), json.optString("msg", "暂无考试"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray arr = json.getJSONArray("data");
                list.clear();
                for (int i = 0; i < arr.length(); i++) {
                    list.add(arr.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvTest = (GridView) mView.findViewById(R.id.gv_study_course);
            mGvTest.setNumColumns(1);
            adapter = new TestAdapter(getActivity());
            mGvTest.setAdapter(adapter);
            mGvTest.setOnItemClickListener(this);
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
        if (MyApplication.getInstance().getBoolean("isLogin")) {
            Function.getExamData(handler);
        }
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
        try {
            JSONObject json = new JSONObject();
            json.put("title", "考试");
            json.put("url", "http://portal.example:8080/messageDetail.html?id=" + list.get(position).getString("noticeId")
                    + "&infoId=" + list.get(position).getString("id") + "&type=3");
            Function.openUrl(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class TestAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        TestAdapter(Context context) {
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
            ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).optString("title"));
            return convertView;
        }
    }
}
