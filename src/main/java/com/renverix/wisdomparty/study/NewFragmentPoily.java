package com.renverix.wisdomparty.study;

import android.content.Context;
import android.content.Intent;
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

import com.js.util.Function;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习页的栏目格子：模板下的栏目，点击打开该栏目的节目列表。
 * 类型"0"(本地学习)先列出各地，点一个地方再列出该地的栏目。
 */
public class NewFragmentPoily extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int COLUMNS = 1;
    private static final int SITES = 2;

    private View mView;
    private GridView mGvColumn;
    private SwipeRefreshLayout mRefreshView;
    private ColumnAdapter adapter;
    /** 每项为 {id, 名称} */
    private List<String[]> list = new ArrayList<>();
    private String templateId = "";
    private String type = "";
    private boolean showSites;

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
                if (msg.what == COLUMNS && msg.arg1 == 0) {
                    // 模板下的栏目，各带子栏目
                    for (StudyCourse course : StudyCourse.getStudyCourseList(arr.toString())) {
                        if (course.column != null) {
                            for (StudyCourse.Column column : course.column) {
                                list.add(new String[]{column.column_id, column.column_name});
                            }
                        }
                    }
                } else {
                    // 各地，或一地的栏目
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        if (msg.what == SITES) {
                            list.add(new String[]{obj.getString("site_id"), obj.getString("site_name")});
                        } else {
                            list.add(new String[]{obj.getString("column_id"), obj.getString("column_name")});
                        }
                    }
                }
                showSites = msg.what == SITES;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static NewFragmentPoily newInstance(String templateId) {
        return newInstance(templateId, "");
    }

    public static NewFragmentPoily newInstance(String templateId, String type) {
        NewFragmentPoily fragment = new NewFragmentPoily();
        fragment.setArguments(args(templateId, type));
        return fragment;
    }

    static Bundle args(String templateId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", templateId);
        bundle.putString("type", type);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            templateId = getArguments().getString("id");
            type = getArguments().getString("type");
            mView = inflater.inflate(R.layout.fragment_zhuanti3, null, false);
            mGvColumn = (GridView) mView.findViewById(R.id.gv_study_course);
            adapter = new ColumnAdapter(getActivity());
            mGvColumn.setAdapter(adapter);
            mGvColumn.setOnItemClickListener(this);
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
        Function.CallBack callBack = new Function.CallBack() {
            @Override
            public void success(String result) {
                handler.sendMessage(handler.obtainMessage("0".equals(type) ? SITES : COLUMNS, result));
            }

            @Override
            public void error(String err) {
            }
        };
        if ("0".equals(type)) {
            Function.getEpgById3(templateId, callBack);
        } else {
            Function.getEpgById2(templateId, callBack);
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
        final String itemId = list.get(position)[0];
        if (showSites) {
            // 点击地方：列出该地的栏目
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = Function.getEpgById5(itemId);
                    handler.sendMessage(handler.obtainMessage(COLUMNS, 1, 0, result));
                }
            }).start();
        } else {
            Intent intent = new Intent(getActivity(), PannelStudyListActivity.class);
            intent.putExtra("id", itemId);
            startActivity(intent);
        }
    }

    private class ColumnAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ColumnAdapter(Context context) {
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
            return convertView;
        }
    }
}
