/*
 * Shows news titles from a JSON string passed in the "data" extra and opens a tapped item through
 * Function.openUrl. onCreate parses that string once and checks it with isValid(7). It then builds
 * the adapter through initListView and attaches it with a divider; nothing is fetched here. A
 * swipe refresh only rebuilds or redraws rows from the bean already parsed and hides the spinner.
 */
package com.renverix.wisdomparty.convenience;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.js.util.Function;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.BeanConvience;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 查看详情界面
 */
public class PerfectCountryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  public ImageButton mLeftButton;

  public ImageButton mRightButton;

  public ImageButton mRightImageButton;

  public TextView mTvTitle;

  RecyclerView mRecyclerView;
  StringRvAdapter rvAdapter;
  SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Set once in onCreate from the data extra; the row builder and the click handler both read it.
   */
  public BeanConvience mBeanConvience;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_base_view);
    initView();
    try {
      // Parsing runs before the header is set; if it throws, the catch below prints the trace and
      // the spinner started in initView keeps turning.
      mBeanConvience = BeanConvience.praseBeanConvience(getIntent().getStringExtra("data"));
      mTvTitle.setText(getIntent().getStringExtra("title"));
      // An early return leaves no adapter attached, but hides the spinner from initView.
      if (mBeanConvience == null || !mBeanConvience.isValid(7)) {
        mSwipeRefreshLayout.setRefreshing(false);
        return;
      }
      // initView has just set rvAdapter to null, so on creation this branch always builds the
      // adapter.
      if (rvAdapter == null) {
        rvAdapter = new StringRvAdapter();
        // initListView fills the adapter before setAdapter, so the first layout already sees the
        // row count.
        initListView(rvAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PerfectCountryListActivity.this));
        mRecyclerView.setAdapter(rvAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(PerfectCountryListActivity.this, LinearLayoutManager.VERTICAL,
            1, getResources().getColor(R.color._dddddd)));
      } else {
        rvAdapter.notifyDataSetChanged();
      }
      mSwipeRefreshLayout.setRefreshing(false);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void initView() {
    findViewById(R.id.btn_title_right).setVisibility(View.GONE);
    mLeftButton = findViewById(R.id.title_left);
    mRightButton = findViewById(R.id.title_right);
    mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
    mTvTitle = findViewById(R.id.tv_title);
    mLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mRightButton.setVisibility(View.GONE);
    mSwipeRefreshLayout = findViewById(R.id.swp);
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mRecyclerView = findViewById(R.id.rv);
    rvAdapter = null;
    mSwipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {

          @Override
          public void onRefresh() {
            // A swipe hides the spinner after 1500 ms.
            new Handler().postDelayed(new Runnable() {

              @Override
              public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
              }
            }, 1500);
          }
        });
  }

  public void initListView(StringRvAdapter adatper) {

    if (mBeanConvience == null || !mBeanConvience.isValid(7)) {
      return;
    }

    StringAdapterBean bean = new StringAdapterBean();
    bean.mList = new ArrayList<>();
    // Titles are copied in branchNewsList order, so row i refers to branchNewsList.get(i); two
    // news items give a bean of size 2.
    for (int i = 0; i < mBeanConvience.data.branchNewsList.size(); i++) {
      bean.mList.add(mBeanConvience.data.branchNewsList.get(i).title);
    }
    bean.size = bean.mList.size();

    adatper.setmOnItemClickLitener(new StringRvAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, final int position) {
        try {
          // The tap is handed to Function.openUrl as one JSON string. It holds a header title, the
          // page address, the item's title, image path and digest, and an empty prama field.
          JSONObject json = new JSONObject();
          json.put("title", "详情");
          // The page address carries the tapped item's branchNewsId.
          json.put("url", "https://news.portal.example/newsDetail.html?id=" + mBeanConvience.data.branchNewsList.get(position).branchNewsId + "&remark=0");
          json.put("web_title",mBeanConvience.data.branchNewsList.get(position).title);
          json.put("imgurl",mBeanConvience.data.branchNewsList.get(position).mobImagePath);
          json.put("content",mBeanConvience.data.branchNewsList.get(position).bodyDigest);
          json.put("prama", "");
          Function.openUrl(json.toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onItemLongClick(View view, int postion) {
      }
    });
    adatper.addAdapterBean(bean);
  }


  @Override
  public void onRefresh() {
    // Uses the bean parsed in onCreate; it builds the adapter only if onCreate left it null, and
    // otherwise redraws the same rows.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (rvAdapter == null) {
          rvAdapter = new StringRvAdapter();
          initListView(rvAdapter);
          mRecyclerView.setLayoutManager(new LinearLayoutManager(PerfectCountryListActivity.this));
          mRecyclerView.setAdapter(rvAdapter);
          mRecyclerView.addItemDecoration(new RecycleViewDivider(PerfectCountryListActivity.this, LinearLayoutManager.VERTICAL,
              1, getResources().getColor(R.color._dddddd)));
        } else {
          rvAdapter.notifyDataSetChanged();
        }
      }
    });
    // The spinner is cleared at once and again after 1500 ms.
    mSwipeRefreshLayout.setRefreshing(false);

    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    }, 1500);
  }


}
