/*
 * Shows a branch page: a banner, a three-column grid of function entries and a news list, all
 * stacked as headers of one RecyclerView. onCreate picks the branch id, either from the intent or
 * from the logged-in member's organization. initData then fetches the branch's function list,
 * falling back to a cached copy on error. initOtherData sends one request per function and stores
 * each parsed result in mList under that function's index. Each finished request raises
 * currentState through initRvAdapter, which builds the page on the UI thread once the count
 * reaches eight; pull-to-refresh restarts the chain.
 */
package com.renverix.wisdomparty.convenience;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.js.util.Function;
import com.js.util.LogUtil;
import com.js.util.SystemUtil;
import com.js.view.banner.BannerView;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.BeanConvience;
import com.renverix.wisdomparty.mainpage.RvAdapter;
import com.renverix.wisdomparty.share.ShareUtil;
import com.renverix.wisdomparty.usercenter.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives swipe-refresh, view-click and RecyclerView item callbacks; the click and item handlers
 * have empty bodies, so the only active listeners are the inline ones set on the title buttons and
 * header views.
 */
public class VillageDetialListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RvAdapter.OnItemClickListener {

    public BannerView bannerView;

    public ImageButton mBtnLeft;

    public Button mRightButton;
    public ImageButton mRightImageButton;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    RvAdapter rvAdapter;

    public BeanConvience mBeanConvience;

    /**
     * Counts function requests that have finished, whether they succeeded or failed, since the
     * last initData; initData resets it to 0 and initRvAdapter compares it with 8.
     */
    public int currentState = 0;

    /**
     * Keyed by index in functionList. Only successful requests add an entry, so get on a failed
     * index returns null. Key 0 feeds the banner, key 1 the news list and keys 2 to 7 the grid
     * cells.
     */
    public HashMap<Integer, BeanConvience> mList;

    String title = "支部";

    /**
     * Branch id used for the function-list request, as that list's cache key and as the id in the
     * share link.
     */
    public String mNewsInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_detial);
        mNewsInfoId = getIntent().getStringExtra("newstypeid");

        // When the title extra equals this fixed text, the id from the intent is replaced by the
        // member's org_id read from the saved user info. This runs before initView, so both the
        // requests and the share link use the replaced id.
        if (getIntent().hasExtra("title") && getIntent().getStringExtra("title").equals("我的支部")) {
            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
            mNewsInfoId = mUserInfo.getData().getMember().getOrg_id();
        }
        initView();
    }

    public void initView() {
        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (Button) findViewById(R.id.btn_title_right);
        mRightImageButton = (ImageButton) findViewById(R.id.title_right);
        mBtnLeft.setBackgroundResource(R.mipmap.ic_direction_left);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.title_right).setVisibility(View.GONE);

        // The title extra is read again here; a missing or empty value falls back to the default
        // text.
        title = getIntent().getStringExtra("title");
        if (title == null || title.equals("")) {
            title = "支部";

        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swp);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRightButton.setVisibility(View.GONE);
        mRightImageButton.setVisibility(View.VISIBLE);
        // The share icon is looked up by resource name through SystemUtil rather than by a
        // generated R id.
        mRightImageButton.setBackgroundResource(SystemUtil.getResourdIdByName(this, "mipmap", "ic_main_share"));
        mRightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built when the button is clicked, so it carries whatever mNewsInfoId
                // holds at that moment.
                ShareUtil.showShare(VillageDetialListActivity.this, "https://portal.example/branchShare.html?id=" + mNewsInfoId, title, "", "", mNewsInfoId);
            }
        });
        initData();
    }


    public void initRvAdapter() {
        // One call per finished request from initOtherData. The work is posted to the UI thread
        // because the callbacks may arrive on another thread.
        currentState++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // build the page only once at least eight function requests have finished
                if (currentState < 8) {
                    return;
                }
                if (rvAdapter == null) {
                    // Hides the pull-to-refresh spinner once the page content is built.
                    mSwipeRefreshLayout.setRefreshing(false);
                    RvAdapter rvAdapter = new RvAdapter();
                    rvAdapter.setmOnItemClickLitener(VillageDetialListActivity.this);
                    // Headers are added in this order, so the page shows the banner first, then
                    // the grid, then the news list.
                    initBannerTop(rvAdapter);
                    initGridClassify(rvAdapter);
                    initListView(rvAdapter);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(VillageDetialListActivity.this));
                    mRecyclerView.setAdapter(rvAdapter);
                } else {
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * currentState is reset before the request so counts from an earlier load do not add to the
     * new one. Success parses the response and caches it under mNewsInfoId; error reloads that
     * cached copy. Both paths continue into initOtherData.
     */
    public void initData() {
        currentState = 0;
        Function.getFunctionId(mNewsInfoId, new Function.CallBack() {
            @Override
            public void success(String s) {
                mBeanConvience = BeanConvience.praseBeanConvience(s);
                BeanConvience.saveBeanConvience(mBeanConvience, mNewsInfoId);
                initOtherData();
            }

            @Override
            public void error(String s) {
                mBeanConvience = BeanConvience.getBeanConvience(mNewsInfoId);
                initOtherData();
            }
        });
    }

    public void initOtherData() {
        // A fresh map per load keeps results from an earlier load out of the new page.
        mList = new HashMap<>();
        // Requests are sent only when the bean passes isValid(6). Otherwise no callback runs,
        // currentState stays 0 and initRvAdapter is never called, so the page is not built.
        if (mBeanConvience != null && mBeanConvience.isValid(6)) {
            for (int i = 0; i < mBeanConvience.data.functionList.size(); i++) {
                // Copied to a final local so each anonymous callback keeps its own index.
                final int position = i;
                Function.getDataByFuncIdAndOgnId(mBeanConvience.data.functionList.get(i).functionId, mBeanConvience.data.functionList.get(i).organizationId, new Function.CallBack() {
                    @Override
                    public void success(String s) {
                        BeanConvience beanConvience = BeanConvience.praseBeanConvience(s);
                        // Each response is cached under functionId and organizationId joined by an
                        // underscore; for example, ids 12 and 34 give the key "12_34".
                        BeanConvience.saveBeanConvience(beanConvience, mBeanConvience.data.functionList.get(position).functionId + "_" + mBeanConvience.data.functionList.get(position).organizationId);
                        // Results are stored by index, not by arrival order. If request 5 answers
                        // first it still lands under key 5, where initGridClassify reads it as
                        // grid cell 3.
                        mList.put(position, beanConvience);
                        initRvAdapter();

                    }

                    @Override
                    public void error(String s) {
                        // A failed request is logged and still counts towards currentState.
                        LogUtil.e(s);
                        initRvAdapter();
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Reloads everything; the spinner is hidden after 1500 ms whether or not the responses
        // have arrived by then.
        initData();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);

    }

    private void initBannerTop(RvAdapter rvAdapter) {
        // Key 0 of mList is the banner source; it is null if that request failed.
        final BeanConvience banner = mList.get(0);
        bannerView = new BannerView(this);
        List<String> bannerList = new ArrayList<>();
        List<String> bannerTitleList = new ArrayList<>();
        // The banner's height comes from the banner_height dimension resource, converted to
        // pixels.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.banner_height)));
        bannerView.setBannerStyle(4);
        // The banner view is created and added as a header even when the data fails isValid(7); in
        // that case it gets no images or titles.
        if (banner != null && banner.isValid(7)) {
            for (int i = 0; i < banner.data.branchNewsList.size(); i++) {
                // Each image URL is the portal image path prefix followed by the item's
                // mobImagePath.
                bannerList.add("https://portal.example//zhdj/" + banner.data.branchNewsList.get(i).mobImagePath);
                bannerTitleList.add(banner.data.branchNewsList.get(i).title);
            }

            bannerView.mIndicatorSelectedResId = R.drawable.point_press_bg;
            bannerView.mIndicatorUnselectedResId = R.drawable.point_normal_bg;
            bannerView.setImages(bannerList);
            bannerView.setBannerTitleList(bannerTitleList);
            // Slides advance every 3000 ms.
            bannerView.setDelayTime(3000);
        }
        rvAdapter.addHeader(bannerView);
        // A banner click packs the tapped item's title, detail URL (with its branchNewsId and
        // remark=0), image path and digest into a JSON string for Function.openUrl. Any exception
        // thrown while building it is caught and printed.
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {

                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("web_title", banner.data.branchNewsList.get(position).title);
                    json.put("url", "https://portal.example/newsDetail.html?id=" + banner.data.branchNewsList.get(position).branchNewsId + "&remark=0");
                    json.put("imgurl", banner.data.branchNewsList.get(position).mobImagePath);
                    json.put("content", banner.data.branchNewsList.get(position).bodyDigest);
                    json.put("param", "");

                    Function.openUrl(json.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a grid of six cells. Cell p reads mList key p+2 and functionList index p+2, so cell 0
     * uses function 2 and cell 5 uses function 7.
     */
    public void initGridClassify(RvAdapter rvAdapter) {
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.village_grid_classify, null);
        GridView gridView = (GridView) gridLayout.findViewById(R.id.grid_convience);
        gridView.setNumColumns(3);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseAdapter gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                return 0;
            }

            @Override
            public long getItemId(int position) {


                return 0;
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final BeanConvience bean = mList.get(position + 2);
                final BeanConvience.FunctionList beanConvience = mBeanConvience.data.functionList.get(position + 2);
                View view = LayoutInflater.from(VillageDetialListActivity.this).inflate(R.layout.village_grid_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_village_grid_item);
                TextView tv = (TextView) view.findViewById(R.id.tv_village_grid_item);
                // A cell is shown only when its function has both a non-empty image path and a
                // non-empty client name; otherwise the inflated view is hidden.
                if (beanConvience != null && beanConvience.mobImagePath != null && !beanConvience.mobImagePath.equals("") && beanConvience.clientName != null && !beanConvience.clientName.equals("")) {
                    Glide.with(VillageDetialListActivity.this).load("https://portal.example//zhdj/" + beanConvience.mobImagePath).into(iv);
                    tv.setText(beanConvience.clientName);
                } else {
                    view.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject json = new JSONObject();
                            // With more than one news item, the cell opens
                            // PerfectCountryListActivity, passing the whole result as Gson JSON
                            // and the client name as its title. Otherwise the first news item
                            // opens directly.
                            if (bean.data.branchNewsList.size() > 1) {
                                Intent intent = new Intent(VillageDetialListActivity.this, PerfectCountryListActivity.class);
                                intent.putExtra("data", new Gson().toJson(bean));
                                intent.putExtra("title", beanConvience.clientName);
                                startActivity(intent);
                            } else {
                                json.put("title", bean.data.branchNewsList.get(0).title);
                                json.put("url", "https://portal.example/newsDetail.html?id=" + bean.data.branchNewsList.get(0).branchNewsId + "&remark=0");
                                json.put("web_title", bean.data.branchNewsList.get(0).title);
                                json.put("imgurl", bean.data.branchNewsList.get(0).mobImagePath);
                                json.put("content", bean.data.branchNewsList.get(0).bodyDigest);
                                // "%3F" is the URL-encoded '?' placed before the news id.
                                json.put("param", "%3F" + bean.data.branchNewsList.get(0).branchNewsId);
                                Function.openUrl(json.toString());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return view;
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setBackgroundColor(Color.WHITE);
        // The grid is sized before it becomes a header, so it shows at full height instead of
        // scrolling inside the RecyclerView.
        setListViewHeightBasedOnChildren(gridView);
        gridAdapter.notifyDataSetChanged();
        rvAdapter.addHeader(gridLayout);

    }


    public void initListView(RvAdapter rvAdapter) {
        // Key 1 of mList is the news list source.
        final BeanConvience beanGrid = mList.get(1);
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.village_detial_list_item, null);
        ListView gridView = (ListView) gridLayout.findViewById(R.id.grid_convience);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseAdapter gridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Rows come from branchNewsList when the data passes isValid(7); otherwise the
                // list is empty.
                return beanGrid != null && beanGrid.isValid(7) ? beanGrid.data.branchNewsList.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return beanGrid.data.newsInfoType.size();
            }

            @Override
            public long getItemId(int position) {
                return beanGrid.isValid() ? beanGrid.data.newsInfos.size() : 0;
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(VillageDetialListActivity.this).inflate(R.layout.village_list_item_newstate, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_village_grid_item);
                TextView title = (TextView) view.findViewById(R.id.tv_village_grid_item_title);
                TextView time = (TextView) view.findViewById(R.id.tv_village_grid_item_time);
                // Each row shows the item's image, title and pushTime; a tap opens the item's
                // detail page through Function.openUrl.
                Glide.with(VillageDetialListActivity.this).load("https://portal.example//zhdj/" + beanGrid.data.branchNewsList.get(position).mobImagePath).into(iv);
                title.setText(beanGrid.data.branchNewsList.get(position).title);
                time.setText(beanGrid.data.branchNewsList.get(position).pushTime);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", "详情");
                            json.put("url", "https://portal.example/newsDetail.html?id=" + beanGrid.data.branchNewsList.get(position).branchNewsId + "&remark=0");
                            json.put("web_title", beanGrid.data.branchNewsList.get(position).title);
                            json.put("imgurl", beanGrid.data.branchNewsList.get(position).mobImagePath);
                            json.put("content", beanGrid.data.branchNewsList.get(position).bodyDigest);
                            json.put("prama", "");
                            Log.i("test",json.toString());
                            Function.openUrl(json.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return view;
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setBackgroundColor(Color.WHITE);
        gridAdapter.notifyDataSetChanged();
        // Called after the adapter is set, so the height is computed from the rows that are
        // actually shown.
        setHeight(gridAdapter, gridView);
        rvAdapter.addHeader(gridLayout);

    }

    /**
     * Inflates every row through getView and measures it with measure(0, 0), which leaves the size
     * unconstrained. The summed height is written into the existing layout params; for example,
     * four rows of 80 px give 320.
     */
    public void setHeight(BaseAdapter adapter, ListView listview) {
        int count = adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View temp = adapter.getView(i, null, listview);
            temp.measure(0, 0);
            height += temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
    }

    /**
     * Measures only the first cell of each row of three and adds 20 px per row. With six cells, i
     * takes the values 0 and 3, so cells at 100 px give a total of (100+20)*2 = 240. Returns early
     * when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int col = 3;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + (col)) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 20;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        // The 10 px top padding is applied on top of the computed height.
        listView.setPadding(0,10,0,0);
        listView.setLayoutParams(params);
    }


    /**
     * RvAdapter item taps have an empty handler; taps are handled by listeners on the header views
     * themselves.
     */
    @Override
    public void onItemClick(View v, int postion) {

    }

    /**
     * Long presses on items have an empty handler and do nothing.
     */
    @Override
    public void onItemLongClick(View v, int postion) {

    }
}
