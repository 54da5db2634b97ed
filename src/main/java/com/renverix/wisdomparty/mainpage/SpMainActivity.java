/*
 * Lists the news items of one news type, whose id and title arrive as intent extras. initView
 * wires the title bar and a pull-to-refresh list, then initData requests the news through
 * Function. A parsed reply becomes mBean and is cached per type id; on a parse or network failure,
 * that cache is read instead. initRvAdapter then switches to the UI thread and installs a fresh
 * RvListAdapter, which reads mBean from the activity directly. Tapping an item packs its details
 * into JSON and hands them to Function.openUrl.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.util.SystemUtil;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

import io.vov.vitamio.utils.Log;

import org.json.JSONObject;

public class SpMainActivity extends BaseActivity {
    public View rootView;
    /**
     * Holds the news currently shown. It stays null until the first reply or cache read, and while
     * it is null the adapter reports zero items.
     */
    public BeanConvience mBean = null;
    String newsTypeId;
    public RecyclerView mRecyclerView;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ImageButton mLeftButton;
    public ImageButton mRightButton;
    public TextView mTitle;

    RecyclerView.Adapter<RecyclerView.ViewHolder> rvAdapter;

    public boolean canLoadLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_main);

        newsTypeId = getIntent().getStringExtra("id");

        initView();
    }

    public void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);

        String title = getIntent().getStringExtra("name");
        // An absent or empty name extra falls back to a fixed default title.
        if (title != null && !title.equals("")) {
            mTitle.setText(title);
        } else {
            mTitle.setText("党建手机报");
        }

        mLeftButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_direction_left"));
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swp);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared after a fixed 1.5 s, not when the fetch returns. A slow
                // reply can therefore still arrive and replace the list after the spinner has
                // gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        initData();
    }

    public void initData() {
        Log.e("aaa", "newsTypeId=" + newsTypeId);

        // Both callbacks end in initRvAdapter, so the list is rebuilt whether the request succeeds
        // or fails.
        Function.findNewsByNewsTypeId(newsTypeId, 1000, new Function.CallBack() {
            @Override
            public void success(String str) {
                Log.e("aaa", "str=" + str);
                mBean = BeanConvience.praseBeanConvience(str);
                // A reply that parses to null is treated like a network error and the last copy
                // saved for this type id is shown instead. The cache is overwritten only with a
                // successfully parsed reply.
                if (mBean == null) {
                    mBean = BeanConvience.getBeanConvience(newsTypeId);
                } else {
                    BeanConvience.saveBeanConvience(mBean, newsTypeId);
                }
                initRvAdapter();
            }

            @Override
            public void error(String str) {
                mBean = BeanConvience.getBeanConvience(newsTypeId);
                initRvAdapter();
            }
        });
    }

    public void initRvAdapter() {
        try {
            // The callback may not run on the main thread, so view work is posted to it, because
            // the RecyclerView may only be touched from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initWidget();
                }
            });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public void initWidget() {
        // Each fetch replaces the adapter and layout manager outright instead of notifying the old
        // adapter, so the list also returns to the top.
        rvAdapter = new RvListAdapter(SpMainActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SpMainActivity.this));
        mRecyclerView.setAdapter(rvAdapter);
    }


    /**
     * Counts and binds rows from the activity's mBean rather than its own mBeanConvience field, so
     * it always follows whatever the activity last loaded.
     */
    public class RvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public BeanConvience mBeanConvience;

        public RvListAdapter(Context context) {
            this.context = context;
        }

        public void setData(BeanConvience mBeanConvience) {
            this.mBeanConvience = mBeanConvience;
        }

        public boolean isValid() {
            if (mBeanConvience == null || mBeanConvience.data == null || mBeanConvience.data.newsInfos == null) {
                return false;
            }
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without being attached, so the item root's layout_* attributes apply.
            View convertView = LayoutInflater.from(context).inflate(R.layout.hot_main_list_item, parent, false);
            return new ListHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ListHolder mHolder = (ListHolder) holder;
            // Copied into a final local so the click listener can capture it. The listener reads
            // mBean at click time, so it uses the bean that is current when tapped.
            final int realPostion =position;
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("title", "详情");
                        // The detail page URL carries the news id as a query parameter. param
                        // repeats the id behind a percent-encoded question mark, for example %3F42
                        // for id 42.
                        json.put("url", "https://portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(realPostion).newsInfoId + "&remark=1");
                        json.put("web_title", mBean.data.newsInfos.get(realPostion).title);
                        json.put("content", mBean.data.newsInfos.get(realPostion).bodyDigest);
                        json.put("imgurl", mBean.data.newsInfos.get(realPostion).imgPath);
                        json.put("param", "%3F" + mBean.data.newsInfos.get(realPostion).newsInfoId);
                        // Any JSON or missing-item exception is caught and only logged, so a
                        // failed tap does nothing visible.
                        Function.openUrl(json.toString());
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
            mHolder.title.setText(mBean.data.newsInfos.get(realPostion).title);
            mHolder.time.setText(mBean.data.newsInfos.get(realPostion).pushTime);

            // Image paths in the reply are relative and get the portal prefix here; if loading
            // fails, ic_none is shown instead.
            Glide.with(SpMainActivity.this).load("https://portal.example//zhdj/" + mBean.data.newsInfos.get(position).imgPath).error(R.mipmap.ic_none).into(mHolder.iv);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Any missing link in mBean.data.newsInfos, or an empty list, gives zero rows, so
            // onBindViewHolder is never reached without data.
            if (mBean == null || mBean.data == null || mBean.data.newsInfos == null || mBean.data.newsInfos.size() <= 0) {
                return 0;
            }
            return mBean.data.newsInfos.size();
        }

        class ListHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public TextView title;
            public ImageView iv;
            public TextView time;

            public ListHolder(View v) {
                super(v);
                this.itemView = v;
                title = (TextView) v.findViewById(R.id.tv_item_title);
                iv = (ImageView) v.findViewById(R.id.iv_image);
                time = (TextView) v.findViewById(R.id.tv_item_time);
            }
        }

        private com.renverix.wisdomparty.mainpage.RvListAdapter.OnItemClickListener mOnItemClickLitener;

        public void setmOnItemClickLitener(com.renverix.wisdomparty.mainpage.RvListAdapter.OnItemClickListener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }
    }
}
