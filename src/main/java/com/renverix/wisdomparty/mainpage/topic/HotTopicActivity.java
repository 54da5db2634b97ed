/*
 * Shows a hot-topic column as a grid of sub-column images with a footer image. start packs the
 * topic id and title into the intent. onCreate sets up the title bar, and initData builds the
 * grid, footer and adapter before asking Function.getVoteTopic for the column. The reply is posted
 * to the handler, which on a result of 1 retitles the screen, loads the footer background, appends
 * each child as a TopicBean to list and refreshes the adapter. Tapping a child opens
 * TopicChildrenListActivity with the column name, the child's id and its background URL.
 */
package com.renverix.wisdomparty.mainpage.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.view.GridViewWithHeaderAndFooter;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点专题
 */
public class HotTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridViewWithHeaderAndFooter mGv;
    private PanelAdapter adapter;
    /**
     * This must be the same list object the adapter holds. initData replaces it just before
     * creating the adapter, and the handler only appends to it, so new items appear after
     * notifyDataSetChanged.
     */
    private List<TopicBean> list = new ArrayList<>();
    ImageButton mLeftButton;
    ImageButton mRightButton;
    TextView mTitleView;
    /**
     * The parent column's name from the reply; it stays null until the reply arrives and is passed
     * on to child screens.
     */
    String mTopicNameText;
    FrameLayout mFlTopicName;
    TextView mTvTopicName;
    View footerView;
    ImageView footerImage;

    /**
     * The handler is created on the main thread, so handleMessage runs there and may touch views
     * even if the network callback does not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            String str = (String) msg.obj;
            Log.i("test", "pannelstudy" + str);
            try {
                JSONObject json2 = new JSONObject(msg.obj.toString());
                int result = json2.getInt("result");
                // Any result other than 1 counts as no data: a toast is shown and neither the
                // title nor the grid changes.
                if (result != 1) {
                    Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = json2.getJSONObject("data");
                String baseImageUrl = "http://media.example/new_media/images/";
                mTopicNameText = jsonObject.getString("column_name");

                // The server's column name replaces the title taken from the intent, but only when
                // it is not empty.
                if (mTitleView != null && !TextUtils.isEmpty(mTopicNameText)) {
                    mTitleView.setText(mTopicNameText);
                }
                if (footerImage != null) {
                    String imageUrlBottom = baseImageUrl + jsonObject.getString("column_background");
                    Glide.with(HotTopicActivity.this).load(imageUrlBottom).into(footerImage);
                }

                JSONArray jsonArray = jsonObject.getJSONArray("children");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TopicBean course = new TopicBean();
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    course.setColumn_id(o.getString("column_id"));
                    course.setColumn_name(o.getString("column_name"));
                    // Image names in the reply are relative. The base URL is prepended here, so
                    // each TopicBean already holds a full URL ready for Glide.
                    course.setColumn_background(baseImageUrl + o.getString("column_background"));
                    list.add(course);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public static void start(Context context, String topicId, String title) {
        Intent starter = new Intent(context, HotTopicActivity.class);
        starter.putExtra("id", topicId);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

        initData();
    }

    private void initData() {
        mGv = (GridViewWithHeaderAndFooter) findViewById(R.id.gv);

        list = new ArrayList<>();

        adapter = new PanelAdapter(this, list);

        mGv.setOnItemClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.panel_study, null);
        footerImage = (ImageView) footerView.findViewById(R.id.iv_panel_study);
        mGv.addFooterView(footerView, null, false);
        mGv.setAdapter(adapter);

        String topicId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        mTitleView.setText(title);

        // Only the success path posts a message. On error nothing is shown, and the grid stays
        // empty apart from the footer.
        Function.getVoteTopic(topicId, new Function.CallBack() {
            @Override
            public void success(String str) {
                handler.sendMessage(handler.obtainMessage(1, str));
            }

            @Override
            public void error(String str) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size belong to the footer, so taps there are ignored.
        if (position >= list.size()) {
            return;
        }

        TopicBean topicBean = list.get(position);
        TopicChildrenListActivity.start(HotTopicActivity.this, mTopicNameText, topicBean.getColumn_id(), topicBean.getColumn_background());
    }

    private class PanelAdapter extends BaseAdapter {
        public List<TopicBean> list;
        public Context context;
        private final LayoutInflater inflater;

        public PanelAdapter(Context context, List<TopicBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public TopicBean getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // The same panel_study layout serves as both grid cell and footer, so both find
                // their image through iv_panel_study.
                convertView = inflater.inflate(R.layout.panel_study, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_panel_study);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Glide replaces any earlier request on a reused ImageView, so a recycled cell ends up
            // showing this position's image rather than the previous one.
            Glide.with(HotTopicActivity.this).load(list.get(position).getColumn_background()).into(viewHolder.image);
            return convertView;
        }

    }

    /**
     * Caches the cell's ImageView in the view's tag so that recycled cells skip findViewById.
     */
    class ViewHolder {
        public ImageView image;
    }
}
