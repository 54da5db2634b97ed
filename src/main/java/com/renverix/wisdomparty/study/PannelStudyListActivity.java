/*
 * Shows a grid of programs for the column id passed in the intent extra "id". The data is fetched
 * from the server on a worker thread. The thread posts the raw reply to a main-thread Handler,
 * which parses its data array into PannelStudy items, refills the list shared with the adapter and
 * refreshes the grid. Tapping a cell opens the detail screen with that item's entity id, and
 * swipe-to-refresh empties the grid and repeats the fetch.
 */
package com.renverix.wisdomparty.study;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.OkHttp;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题学习列表
 */
public class PannelStudyListActivity extends BaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    private PannelListAdapter adapter;
    public ImageButton mBtnLeft;
    private GridView mLvPannelList;
    /**
     * Shared by reference with the adapter. Only main-thread code (onCreate, handleMessage,
     * onRefresh) changes it; the worker thread never touches it.
     */
    private List<PannelStudy> list;
    /**
     * Column id from the launching intent, sent as the column_id form field on every fetch,
     * including refreshes; it is null when the extra is absent.
     */
    private String catgId;
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pannel_list);
        ((TextView) findViewById(R.id.tv_title)).setText("学习");
        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.title_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("学习");

        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_view);
        mRefreshView.setOnRefreshListener(PannelStudyListActivity.this);

        iv =(ImageView) findViewById(R.id.iv_study_title);
        iv.setVisibility(View.GONE);
        mLvPannelList = (GridView) findViewById(R.id.gv_study_course);
        list = new ArrayList<>();
        catgId = getIntent().getStringExtra("id");
        // Starting the fetch before the adapter exists is fine: the reply comes back through the
        // main-thread message queue, so handleMessage cannot run until onCreate has returned and
        // adapter is set.
        getItemList();
        adapter = new PannelListAdapter(this, list);
        mLvPannelList.setAdapter(adapter);
        mLvPannelList.setOnItemClickListener(this);
    }

    /**
     * The blocking POST runs off the main thread and hands the unparsed reply to the handler as
     * message 1, so parsing and all list changes happen on the main thread.
     */
    private void getItemList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://api.study.example:3000/Mobile/Program/list";
                String sync = OkHttp.postSync(url, "column_id", catgId);
                Log.e("aaa", "专题数据："+sync);
                handler.sendMessage(handler.obtainMessage(1, sync));
            }
        }).start();
    }

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing the
     * activity, the main thread; only message 1 is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Log.i("test", "专题学习列表"+result);
                    try {
                        JSONObject js = new JSONObject(result);
                        // The reply must be an object whose data field holds a JSON array, or its
                        // text. Otherwise the JSONException is caught and the list keeps whatever
                        // state it had.
                        String data = js.getString("data");
                        JSONArray arr = new JSONArray(data);
                        list.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            PannelStudy course = new PannelStudy();
                            JSONObject obj = (JSONObject) arr.get(i);
                            // getString throws if title, poster_big or entity_id is missing.
                            // Parsing then stops: items added before that entry stay in the list,
                            // but notifyDataSetChanged is skipped.
                            course.title = obj.getString("title");
                            course.from = "";
                            course.time = "";
                            course.iconUrl = obj.getString("poster_big");
                            course.id = obj.getString("entity_id");
                            // Appends to the list the adapter also holds. Each reply clears the
                            // list first, so a refresh does not double the entries.
                            list.add(course);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Binds each PannelStudy to an item_course cell: the title text, the poster image loaded by
     * Glide, and the study-count view hidden.
     */
    private class PannelListAdapter extends BaseAdapter {
        private List<PannelStudy> list;
        private LayoutInflater inflater;

        public PannelListAdapter(Context mContext, List<PannelStudy> list) {
            this.list = list;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public PannelStudy getItem(int i) {
            return list == null ? null : list.get(i);
        }

        /**
         * Every row reports id 0, so onItemClick looks items up by position instead.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Recycled cells carry their ViewHolder in the tag, so the findViewById lookups run
            // only when a cell is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_course, null, false);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.image = (ImageView) convertView.findViewById(R.id.iv_image);
                vh.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.title.setText(list.get(position).getTitle());
            vh.mTvNum.setVisibility(View.GONE);
            Glide.with(PannelStudyListActivity.this).load(list.get(position).iconUrl).into(vh.image);
            return convertView;
        }
    }

    class ViewHolder {
        public TextView title;
        public TextView mTvNum;
        public ImageView image;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same list the adapter shows, so it maps straight to the tapped
        // item's entity_id.
        String id = list.get(i).id;
        TopicVideoDetailActivity.start(this,id);

    }

    private SwipeRefreshLayout mRefreshView;
    @Override
    public void onRefresh() {
        // Emptying the grid first means the old items vanish until the new reply is parsed.
        list.clear();
        adapter.notifyDataSetChanged();
        getItemList();
        // The spinner is stopped by a fixed 1.5 s timer, not by the reply, so it can stop before
        // or after the grid refills.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        },1500);
    }
}
