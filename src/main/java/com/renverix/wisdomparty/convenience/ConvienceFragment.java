/*
 * Builds the convenience screen as a pull-to-refresh RecyclerView. Its RvAdapter receives headers:
 * a news banner, one four-column icon grid for each service group except the last, and a list for
 * the last group. initData starts two loads, the banner news through handler and the service
 * groups through a Function callback. When offline it reads both from the BeanConvience cache
 * after a delay. Each finished load calls initRvAdapter, which counts the loads in currentState
 * and builds a fresh adapter only once two have arrived. Fresh data is saved to the cache, and an
 * empty or failed response falls back to it.
 */
package com.renverix.wisdomparty.convenience;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.js.util.Function;
import com.js.util.LogUtil;
import com.js.util.SystemUtil;
import com.js.view.banner.BannerView;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.BeanConvience;
import com.renverix.wisdomparty.mainpage.RvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConvienceFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RvAdapter.OnItemClickListener {

    /**
     * The id sent with the banner news request, and also the cache key for its parsed result.
     */
    private static final String newsTypeId = "f3f2afd7-22f9-4b41-881f-bba01eff1ad0";

    RecyclerView mRecyclerView;
    /**
     * Banner news data, set by handler or by the offline path before initRvAdapter reads it on the
     * second load.
     */
    public BeanConvience mBeanConvience;
    public BannerView bannerView;
    /**
     * Service groups; each entry of data.bianminList has a name, a height and a childList of
     * services.
     */
    public BeanConvience mBeanGrid;

    /**
     * Receives the banner response passed to getNewsTypeByNewsId. Because it is built with no
     * Looper argument, it runs on the looper of the thread that created the fragment.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String hotData = (String) msg.obj;
            // A null or empty body means there is no fresh data, so the last cached banner data is
            // loaded instead of parsing.
            if (hotData == null || hotData.equals("")) {
                mBeanConvience = BeanConvience.getBeanConvience(newsTypeId);
            } else {
                mBeanConvience = BeanConvience.praseBeanConvience(hotData);
                BeanConvience.saveBeanConvience(mBeanConvience, newsTypeId);
            }

            mSwipeRefreshLayout.setRefreshing(false);
            // Counts as one of the two loads that initRvAdapter waits for.
            initRvAdapter();
        }

        ;
    };
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent; its views are looked up later in initView,
        // after onActivityCreated.
        View view = inflater.inflate(R.layout.hot_main, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getView(), which returns the layout only after onCreateView has run.
        initView();
    }

    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swp);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows at once and is cleared when the list is built or by onRefresh's timer.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
    }

    // counts finished loads; the list is built once both requests are done
    public int currentState = 0;

    /**
     * Called once per finished load. The count rises before the activity check, so a load that
     * ends while the fragment is detached still counts. The list is built only once currentState
     * reaches 2.
     */
    public void initRvAdapter() {
        currentState++;
        if (getActivity() == null)
            return;
        if (currentState < 2)
            return;
        // The thread that delivers the grid callback is not set here, so all view work is posted
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                // A new adapter is made on each build, so a refresh replaces the old headers
                // instead of adding to them.
                RvAdapter rvAdapter = new RvAdapter();
                rvAdapter.setmOnItemClickLitener(ConvienceFragment.this);
                // The banner goes first, and it is added even when the grid data is missing or
                // fails isValid(8).
                initBannerTop(rvAdapter);
                if (mBeanGrid != null && mBeanGrid.isValid(8)) {
                    // The loop stops one short of the end. With 5 groups, indices 0 to 3 become
                    // grids and group 4 is left for initList.
                    for (int i = 0; i < mBeanGrid.data.bianminList.size() - 1; i++)
                        initGridClassify(rvAdapter, i);

                    initList(rvAdapter);
                }
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecyclerView.setAdapter(rvAdapter);
            }
        });
    }

    public void initData() {
        // Resetting the count means a refresh again needs two loads before the list is rebuilt.
        currentState = 0;
        // Network or cache is chosen by the "hasnet" flag read from MyApplication.
        if (MyApplication.getInstance().getBoolean("hasnet")) {
            // handler is passed here, and its handleMessage treats msg.obj as the response string.
            Function.getNewsTypeByNewsId(newsTypeId, handler);
            Function.getConvienceData(new Function.CallBack() {
                @Override
                public void success(String str) {
                    LogUtil.e(str);
                    // On success the parsed data replaces the cache entry under "convience_data".
                    // On error the cached copy is reloaded instead. Either way the load is
                    // counted.
                    mBeanGrid = BeanConvience.praseBeanConvience(str);
                    BeanConvience.saveBeanConvience(mBeanGrid, "convience_data");
                    initRvAdapter();
                }

                @Override
                public void error(String str) {
                    LogUtil.e(str);
                    mBeanGrid = BeanConvience.getBeanConvience("convience_data");
                    initRvAdapter();
                }
            });
        } else {
            // Without network nothing is requested. After 1.5 s the banner and grid data are read
            // from the cache instead, each counting as one load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBeanConvience = BeanConvience.getBeanConvience(newsTypeId);
                    initRvAdapter();
                    mBeanGrid = BeanConvience.getBeanConvience("convience_data");
                    initRvAdapter();
                }
            }, 1500);
        }
    }

    /**
     * Builds the banner header from mBeanConvience.data.newsInfos. Each image URL is the server's
     * path prefix plus that item's imgPath, the titles pair with the images by index, and slides
     * change every 3000 ms.
     */
    private void initBannerTop(RvAdapter rvAdapter) {
        bannerView = new BannerView(getActivity());
        // The banner height comes from the banner_height dimension, and its width fills the
        // parent.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.banner_height)));
        bannerView.setBannerStyle(4);
        Log.i("test", "mBeanConvience.isValid()" + mBeanConvience.isValid());
        // When the banner data is not valid, the view is still added, but as an empty header.
        if (mBeanConvience.isValid()) {
            List<String> bannerList = new ArrayList<>();
            List<String> bannerTitleList = new ArrayList<>();
            for (int i = 0; i < mBeanConvience.data.newsInfos.size(); i++) {
                bannerList.add("https://dj.party.example//zhdj/" + mBeanConvience.data.newsInfos.get(i).imgPath);
                bannerTitleList.add(mBeanConvience.data.newsInfos.get(i).title);
            }
            bannerView.mIndicatorSelectedResId = R.drawable.point_press_bg;
            bannerView.mIndicatorUnselectedResId = R.drawable.point_normal_bg;
            bannerView.setImages(bannerList);
            bannerView.setBannerTitleList(bannerTitleList);
            bannerView.setDelayTime(3000);
        }
        rvAdapter.addHeader(bannerView);
        // A click position indexes newsInfos directly, because the images were added in that same
        // order.
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The request goes to Function.openUrl as one JSON string; any JSON or index error
                // is caught and only printed.
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "便民");
                    json.put("url", "https://dj.party.example/newsDetail.html?id=" + mBeanConvience.data.newsInfos.get(position).newsInfoId + "&remark=1");
                    json.put("web_title", mBeanConvience.data.newsInfos.get(position).title);
                    json.put("imgurl", mBeanConvience.data.newsInfos.get(position).imgPath);
                    json.put("content", mBeanConvience.data.newsInfos.get(position).bodyDigest);
                    // %3F is the percent-encoded '?', so once decoded, param carries '?' followed
                    // by the news id.
                    json.put("param", "%3F" + mBeanConvience.data.newsInfos.get(position).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds one header for the service group at position: a titled four-column GridView with a
     * button per childList entry. position is final so the inner adapter can read the group index.
     * That adapter's getItem and getItemId parameters shadow it, and getView uses itemPosition for
     * the cell.
     */
    public void initGridClassify(RvAdapter rvAdapter, final int position) {
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.convience_grid_classify, null);
        GridView gridView = (GridView) gridLayout
                .findViewById(R.id.grid_convience);
        TextView title = (TextView) gridLayout.findViewById(R.id.convience_title);
        title.setText(mBeanGrid.data.bianminList.get(position).name);
        gridView.setNumColumns(4);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        BaseAdapter gridAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // A group with no childList gives an empty grid instead of reading a null list.
                if (mBeanGrid != null && mBeanGrid.isValid(8) && mBeanGrid.data.bianminList.get(position).childList != null)
                    return mBeanGrid.data.bianminList.get(position).childList.size();
                else
                    return 0;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int itemPosition, View convertView, ViewGroup parent) {
                // A new Button is made on every call and convertView is not reused. So each call,
                // including the measuring pass in setListViewHeightBasedOnChildren, starts its own
                // image load.
                final Button btn = new Button(getActivity());
                // The row height measured in setListViewHeightBasedOnChildren comes from this
                // button.
                btn.setMinHeight(200);
                // The icon arrives asynchronously; once ready it is bounded to 116 by 116 px and
                // placed above the text.
                Glide.with(getActivity()).load("https://dj.party.example//zhdj/" + mBeanGrid.data.bianminList.get(position).childList.get(itemPosition).mobImagePath).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable img_off = new BitmapDrawable(resource);
                        img_off.setBounds(0, 0, 116, 116);
                        btn.setCompoundDrawables(null, img_off, null, null);
                    }

                });

                btn.setText(mBeanGrid.data.bianminList.get(position).childList.get(itemPosition).name);
                btn.setTextSize(12);

                // Removing the default background leaves only the icon and the label visible.
                btn.setBackground(null);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject json = new JSONObject();
                            // A click opens the service's mobLink through Function.openUrl, with
                            // the service name as the title.
                            json.put("title", mBeanGrid.data.bianminList.get(position).childList.get(itemPosition).name);
                            json.put("url", mBeanGrid.data.bianminList.get(position).childList.get(itemPosition).mobLink);
                            Function.openUrl(json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return btn;
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setBackgroundColor(Color.WHITE);
        // This call must come after setAdapter, because the sizing reads the grid's adapter and
        // returns early without one.
        setListViewHeightBasedOnChildren(gridView, position);
        gridAdapter.notifyDataSetChanged();

        rvAdapter.addHeader(gridLayout);
    }

    /**
     * Adds a fixed grid of four local entries built from GridClassifyEntry. Unlike
     * initGridClassify, it is not sized by setListViewHeightBasedOnChildren.
     */
    public void initGridClassify2(RvAdapter rvAdapter) {
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.convience_grid_classify, null);
        GridView gridView = (GridView) gridLayout
                .findViewById(R.id.grid_convience);
        TextView title = (TextView) gridLayout.findViewById(R.id.convience_title);
        title.setText("生活服务");
        gridView.setNumColumns(4);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The order of these entries must match the cases of the click switch below, since one
        // position picks both the icon and the page.
        final List<GridClassifyEntry> gridList = new ArrayList<GridClassifyEntry>();
        gridList.add(new GridClassifyEntry(R.drawable.sl_weather, "天气"));
        gridList.add(new GridClassifyEntry(R.drawable.sl_life, "生活缴费"));
        gridList.add(new GridClassifyEntry(R.drawable.sl_ticket, "车票预订"));
        gridList.add(new GridClassifyEntry(R.drawable.sl_violationr, "违章查询"));

        BaseAdapter gridAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object getItem(int arg0) {
                return 4;
            }

            @Override
            public long getItemId(int position) {
                return 4;
            }

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                Button btn = new Button(getActivity());
                GridClassifyEntry grid = gridList.get(position);
                // Drawables are read from resources synchronously, unlike the Glide-loaded icons
                // in initGridClassify.
                Drawable img_off = getActivity().getResources().getDrawable(grid.regid);
                img_off.setBounds(0, 0, 116, 116);
                btn.setCompoundDrawables(null, img_off, null, null);
                btn.setText(grid.name);

                btn.setBackground(null);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject json = new JSONObject();
                            // Cases 0 to 3 follow the order of gridList, so each button opens the
                            // page matching its own label.
                            switch (position) {
                                case 0:
                                    json.put("title", "天气");
                                    json.put("url", "http://weather1.sina.cn/?vt=4");
                                    break;
                                case 1:
                                    json.put("title", "生活缴费");
                                    json.put("url", "https://billcloud.unionpay.com/ccfront/entry/jiaofei?areaId=4900&winzoom=1");
                                    break;
                                case 2:
                                    json.put("title", "车票预订");
                                    json.put("url", "http://m.114piaowu.com");
                                    break;
                                case 3:
                                    json.put("title", "违章查询");
                                    json.put("url", "http://m2.weizhang8.cn");
                                    break;
                            }
                            Function.openUrl(json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return btn;
            }
        };
        gridView.setAdapter(gridAdapter);
        gridView.setBackgroundColor(Color.WHITE);
        gridAdapter.notifyDataSetChanged();

        rvAdapter.addHeader(gridLayout);
    }

    /**
     * Adds the last service group as a vertical list of image-and-name rows; this is the group the
     * grid loop in initRvAdapter skips.
     */
    public void initList(RvAdapter rvAdapter) {
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.convience_list, null);
        ListView gridView = (ListView) gridLayout
                .findViewById(R.id.grid_convience);
        TextView tv = (TextView) gridLayout.findViewById(R.id.convience_title);
        // Index size - 1 is the last group, which supplies both the title and the rows.
        // initRvAdapter calls this only after mBeanGrid passed isValid(8).
        tv.setText(mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).name);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        BaseAdapter gridAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // A last group with no childList gives an empty list.
                if (mBeanGrid != null && mBeanGrid.isValid(8) && mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList != null)
                    return mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList.size();
                else
                    return 0;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each row is inflated fresh without a parent, and the whole row, not just the
                // image, takes the click.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.convience_list_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_convience_item);
                TextView title = (TextView) view.findViewById(R.id.tv_convience_item);
                Glide.with(getActivity()).load("https://dj.party.example//zhdj/" + mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList.get(position).mobImagePath).into(iv);
                title.setText(mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList.get(position).name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList.get(position).name);
                            json.put("url", mBeanGrid.data.bianminList.get(mBeanGrid.data.bianminList.size() - 1).childList.get(position).mobLink);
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
        // Called after setAdapter and notifyDataSetChanged, with the same adapter the list now
        // uses.
        SystemUtil.setListViewHeight(gridAdapter, gridView);
        rvAdapter.addHeader(gridLayout);
    }

    /**
     * Sizes a four-column grid by rows. Only the first item of each row (i = 0, 4, 8, and so on)
     * is built, measured unconstrained, and added at its height plus 10 px. With 10 children,
     * items 0, 4 and 8 are measured; at 200 each the total is 630. The group's own height field
     * wins when it is larger, so 800 against 630 gives 800.
     */
    public void setListViewHeightBasedOnChildren(GridView listView, int position) {

        // 获取listview的adapter
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        // With no adapter there is nothing to measure, so the layout height stays as it was set.
        if (listAdapter == null) {
            return;
        }
        // This must match setNumColumns(4) in initGridClassify, or rows would be counted wrongly.
        int col = 4;
        int totalHeight = 0;

        // listAdapter.getCount()返回数据项的数目
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // listAdapter.getView(i, null, listView)得到每个listView的视图
            View listItem = listAdapter.getView(i, null, listView);
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // 计算子项View的宽高
            listItem.measure(width, height);
            totalHeight += listItem.getMeasuredHeight() + 10;
        }
        // These are the LayoutParams set in initGridClassify, so only their height changes.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        //设置分类高度
        if (mBeanGrid.data.bianminList.get(position).height > totalHeight) {
            totalHeight = mBeanGrid.data.bianminList.get(position).height;
        }
        params.height = totalHeight;

        LogUtil.e("便民height" + params.height);

        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reloads both sources. The timer clears the spinner after 1.5 s even while the loads are
     * still running.
     */
    @Override
    public void onRefresh() {
        initData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1500);

    }

    /**
     * Item clicks from RvAdapter are received but do nothing; the header views handle clicks with
     * their own listeners.
     */
    @Override
    public void onItemClick(View v, int postion) {

    }

    @Override
    public void onItemLongClick(View v, int postion) {

    }
}
