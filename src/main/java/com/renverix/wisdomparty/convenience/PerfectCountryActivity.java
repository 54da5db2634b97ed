/*
 * Shows organization names fetched for the menu named by the "title" extra, and opens
 * VillageDetialListActivity for a tapped row. onCreate binds the views in initView and puts the
 * title on the header. It then passes the header text to getNewsTypeById, which requests data
 * through Function.getDataByMenuId. On the first success the result is parsed, stored under the
 * title, turned into rows by initListView and attached to the RecyclerView. Every callback ends by
 * hiding the swipe spinner.
 */
package com.renverix.wisdomparty.convenience;

import android.content.Intent;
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

/**
 * 查看详情界面
 */
public class PerfectCountryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  public ImageButton mLeftButton;

  public ImageButton mRightButton;

  public ImageButton mRightImageButton;

  public TextView mTvTitle;

  RecyclerView mRecyclerView;
  StringRvAdapter rvAdapter;
  SwipeRefreshLayout mSwipeRefreshLayout;
  public BeanConvience mBeanConvience;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_base_view);
    // Must run first, since mTvTitle stays null until initView looks it up.
    initView();
    try {
      mTvTitle.setText(getIntent().getStringExtra("title"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The header text, not the raw extra, is sent as the menu id, so the header has to be set just
    // above.
    getNewsTypeById(mTvTitle.getText().toString());

  }

  String newsTypeId = "";

  private void getNewsTypeById(final String title) {

    Function.getDataByMenuId(title, new Function.CallBack() {
      @Override
      public void success(final String result) {
        // UI work is posted with runOnUiThread so it runs on the main thread, whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Only the first success builds the adapter, layout manager and divider; later
            // successes redraw the existing rows and do not parse the new result.
            if (rvAdapter == null) {
              rvAdapter = new StringRvAdapter();
              mBeanConvience = BeanConvience.praseBeanConvience(result);
              BeanConvience.saveBeanConvience(mBeanConvience, title);
              // Must come after mBeanConvience is assigned, because initListView reads the rows
              // from it and returns early when it is null or fails isValid(5), which leaves the
              // adapter empty.
              initListView(rvAdapter);
              mRecyclerView.setLayoutManager(new LinearLayoutManager(PerfectCountryActivity.this));
              mRecyclerView.setAdapter(rvAdapter);
              mRecyclerView.addItemDecoration(new RecycleViewDivider(PerfectCountryActivity.this, LinearLayoutManager.VERTICAL,
                  1, getResources().getColor(R.color._dddddd)));
            } else {
              rvAdapter.notifyDataSetChanged();
            }
            mSwipeRefreshLayout.setRefreshing(false);
          }
        });

      }

      @Override
      public void error(String error) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A failed request only stops the spinner, and the list stays as it was.
            mSwipeRefreshLayout.setRefreshing(false);
          }
        });
      }
    });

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
    mSwipeRefreshLayout = findViewById(R.id.swp);
    // The spinner shows from the start and is stopped by the first request callback.
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mRecyclerView = findViewById(R.id.rv);
    mRightButton.setVisibility(View.GONE);
    rvAdapter = null;
    mSwipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {

          @Override
          public void onRefresh() {
            // A swipe hides the spinner after a fixed 1500 ms delay.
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

    if (mBeanConvience == null || !mBeanConvience.isValid(5)) {
      return;
    }

    StringAdapterBean bean = new StringAdapterBean();
    bean.mList = new ArrayList<>();
    // Names are copied in orgList order, so adapter position i matches orgList.get(i); three
    // organizations give a bean with three names and size 3.
    for (int i = 0; i < mBeanConvience.data.orgList.size(); i++) {
      bean.mList.add(mBeanConvience.data.orgList.get(i).organizationName);
    }
    bean.size = bean.mList.size();

    adatper.setmOnItemClickLitener(new StringRvAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, final int position) {
        Intent intent = new Intent(PerfectCountryActivity.this,VillageDetialListActivity.class);
         // Tapping row 1 sends the second organization's id as newstypeid and its name as the next
         // screen's title.
         intent.putExtra("newstypeid",mBeanConvience.data.orgList.get(position).organizationId);
         intent.putExtra("title",mBeanConvience.data.orgList.get(position).organizationName);
         startActivity(intent);
      }

      @Override
      public void onItemLongClick(View view, int postion) {
      }
    });
    adatper.addAdapterBean(bean);
  }


  @Override
  public void onRefresh() {
    // Reissues the request with the header text and hides the spinner 1500 ms later, whether or
    // not the request has answered.
    getNewsTypeById(mTvTitle.getText().toString());
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    }, 1500);
  }


}
