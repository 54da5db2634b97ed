/*
 * Builds the hot-news home tab from three requests: the main news list, the banner list and the
 * topic list. Each request falls back to a saved copy when it fails or its response cannot be
 * parsed, and saves a fresh copy when it parses. Each completion bumps currentState and calls
 * initRvAdapter, which does nothing until the third completion. It then creates RvListAdapter on
 * the UI thread and calls initWidget, which adds header views in a fixed order and attaches the
 * adapter. The adapter shows those headers first, then one row per main-list item from index 8 on.
 * News taps build a JSON description for Function.openUrl; topic taps start SpMainActivity.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.view.banner.BannerView;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.HotTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses newsTypeId, mBean and mRecyclerView inherited from BaseMainPageFragment; mBean holds the
 * main list that feeds both header grids and the adapter rows.
 */
public class HotMainFragment extends BaseMainPageFragment {
    /**
     * Built new on the UI thread once all three requests are done; the header builders add their
     * views to it, so it must exist before initWidget runs them.
     */
    RvListAdapter rvAdapter;
    /**
     * Number of the three startup requests that have finished, by success or error alike; set to 0
     * at the start of initData and compared against 3 in initRvAdapter.
     */
    public int currentState = 0;
    public BeanConvience mBeanBanner;//轮播
    public BeanConvience mBeanSp;//专题

    /**
     * Factory that stores the given id in the arguments bundle under the key "id".
     */
    public static final BaseMainPageFragment newInstance(String id) {
        BaseMainPageFragment fragment = new HotMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        currentState = 0;
        // Main news list for this tab's newsTypeId; the result lands in mBean, which the
        // three-item grid, the five-item grid and the list rows all read.
        Function.findNewsByNewsTypeId(newsTypeId, 1000, new Function.CallBack() {
            @Override
            public void success(final String jsonResult) {
                // Counted before initRvAdapter runs, so that this callback can be the one that
                // completes the set of three.
                currentState++;
                // A null parse result falls back to the last saved copy for the same id, and only
                // a parsed result overwrites that saved copy.
                mBean = BeanConvience.praseBeanConvience(jsonResult);
                if (mBean == null) {
                    mBean = BeanConvience.getBeanConvience(newsTypeId);
                } else {
                    BeanConvience.saveBeanConvience(mBean, newsTypeId);
                }
                initRvAdapter();
            }

            @Override
            public void error(final String errorMessage) {
                currentState++;
                // On a failed request the saved copy is used, which may be null; the header
                // builders then skip their section.
                mBean = BeanConvience.getBeanConvience(newsTypeId);
                initRvAdapter();
            }
        });
        // Banner list, saved and restored under the same id it is requested with.
        Function.findNewsByNewsTypeId("fbae345f-8f6d-49b0-b548-dfe5cee104cc", new Function.CallBack() {
            @Override
            public void success(String jsonResult) {
                currentState++;
                mBeanBanner = BeanConvience.praseBeanConvience(jsonResult);
                if (mBeanBanner == null) {
                    mBeanBanner = BeanConvience.getBeanConvience("fbae345f-8f6d-49b0-b548-dfe5cee104cc");
                } else {
                    BeanConvience.saveBeanConvience(mBeanBanner, "fbae345f-8f6d-49b0-b548-dfe5cee104cc");
                }
                initRvAdapter();
            }

            @Override
            public void error(String jsonResult) {
                currentState++;
                mBeanBanner = BeanConvience.getBeanConvience("fbae345f-8f6d-49b0-b548-dfe5cee104cc");
                initRvAdapter();
            }
        });
        // Topic list, fetched with findNewsTypeById rather than findNewsByNewsTypeId; initSp reads
        // its newsInfoType entries, not newsInfos.
        Function.findNewsTypeById("9be04cb1-22f9-40a9-89e3-22e7eb9748ec", new Function.CallBack() {
            @Override
            public void success(final String jsonResult) {
                currentState++;
                mBeanSp = BeanConvience.praseBeanConvience(jsonResult);
                if (mBeanSp == null) {
                    mBeanSp = BeanConvience.getBeanConvience("9be04cb1-22f9-40a9-89e3-22e7eb9748ec");
                } else {
                    BeanConvience.saveBeanConvience(mBeanSp, "9be04cb1-22f9-40a9-89e3-22e7eb9748ec");
                }
                initRvAdapter();
            }

            @Override
            public void error(final String errorMessage) {
                currentState++;
                mBeanSp = BeanConvience.getBeanConvience("9be04cb1-22f9-40a9-89e3-22e7eb9748ec");
                initRvAdapter();
            }
        });

    }

    @Override
    public void initRvAdapter() {
        // Any exception here is printed and swallowed, and the list is then left unbuilt.
        try {
            // 三个请求都返回后才构建列表
            if (currentState < 3) {
                return;
            }
            // The fragment may have no activity by the time the last callback fires; without one
            // there is nothing to run on the UI thread or to inflate views with.
            if (getActivity() == null) {
                return;
            }
            // The adapter and all headers are created inside runOnUiThread, so the view work runs
            // on the UI thread whichever thread delivered the callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvAdapter = new RvListAdapter(getActivity());
                    initWidget();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget() {
        // Header order here is the order on screen, because RvListAdapter maps positions to
        // headers in the order they were added. Each builder returns early and adds nothing when
        // its data is missing, so anywhere from 0 to 4 headers may result.
        initBannerTop();
        initNS();
        initSp();
        initNS5();
        // The adapter is attached only after every header is added, so getItemCount already sees
        // the final header count.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(rvAdapter);
    }

    private void initBannerTop() {
        // No banner header is added when the banner bean is null or fails isValid(1).
        if (mBeanBanner == null||!mBeanBanner.isValid(1)) {
            return;
        }
        BannerView bannerView = new BannerView(getActivity());
        {
            // Height comes from the banner_height dimension resource, converted to pixels; width
            // fills the parent.
            int height = (int) (getActivity().getResources().getDimension(R.dimen.banner_height));
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            bannerView.setLayoutParams(params);
        }
        bannerView.setBannerStyle(4);
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // If this second check fails, the banner is still added as a header but gets no images,
        // titles or delay.
        if(mBeanBanner.isValid()) {
            // At most five slides are shown. With 8 items, indexes 0 to 4 are used; with 3 items,
            // all three are used.
            for (int i = 0; i < mBeanBanner.data.newsInfos.size() && i < 5; i++) {
                // Image paths from the server are relative, so each one is appended to a fixed
                // base address; the same prefix is used for every image in this file.
                images.add("https://dj.party-portal.example//zhdj/" + mBeanBanner.data.newsInfos.get(i).imgPath);
                titles.add(mBeanBanner.data.newsInfos.get(i).title);
            }
            bannerView.mIndicatorSelectedResId = R.drawable.point_press_bg;
            bannerView.mIndicatorUnselectedResId = R.drawable.point_normal_bg;
            bannerView.setImages(images);
            bannerView.setBannerTitleList(titles);
            bannerView.setDelayTime(3000);
        }
        rvAdapter.addHeader(bannerView);

        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                try {
                    // The slide position is the index into newsInfos, matching the order in which
                    // images were added. An out-of-range index or a null digest throws and is
                    // caught below, so the tap does nothing.
                    String body =  mBeanBanner.data.newsInfos.get(position).bodyDigest ;

                    // 摘要格式为 "zhdj|参数1|参数2" 时打开专题页
                    if(body.contains("|") ){
                        // split takes a regular expression, so the pipe is escaped. "zhdj|a|b"
                        // yields three parts, and the second and third go to
                        // HotTopicActivity.start; "zhdj|a" has two parts and falls through to the
                        // detail page.
                        String [] cutBody = body.split("\\|");
                        if(cutBody.length==3 && TextUtils.equals(cutBody[0],"zhdj")){
                            HotTopicActivity.start(getActivity(),cutBody[1], cutBody[2] );
                            return;
                        }
                    }
                    // Default path: describe the item as JSON with a page title, a detail URL
                    // carrying the item id, the display title, the digest and the image path, then
                    // hand it to Function.openUrl.
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBeanBanner.data.newsInfos.get(position).newsInfoId+"&remark=1");
                    // param holds the item id behind a %3F prefix, while url carries the id as a
                    // query value.
                    json.put("param", "%3F" + mBeanBanner.data.newsInfos.get(position).newsInfoId);
                    json.put("web_title", mBeanBanner.data.newsInfos.get(position).title);
                    json.put("content", mBeanBanner.data.newsInfos.get(position).bodyDigest );
                    json.put("imgurl", mBeanBanner.data.newsInfos.get(position).imgPath );
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 轮播下的三个
     */
    public void initNS() {
        // Skipped when the main bean is null or fails isValid(1); initNS5 applies the same check.
        if (mBean == null||!mBean.isValid(1)) {
            return;
        }

        // Inflated with no parent, so layout params are set on the root by hand before it is added
        // as a header.
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hot_main_three_top, null);
        ImageView iv1 = (ImageView) gridLayout.findViewById(R.id.iv_state_image1);
        ImageView iv2 = (ImageView) gridLayout.findViewById(R.id.iv_state_image2);
        ImageView iv3 = (ImageView) gridLayout.findViewById(R.id.iv_state_image3);

        TextView tv1 = (TextView) gridLayout.findViewById(R.id.tv_state_title1);
        TextView tv2 = (TextView) gridLayout.findViewById(R.id.tv_state_title2);
        TextView tv3 = (TextView) gridLayout.findViewById(R.id.tv_state_title3);

        TextView time1 = (TextView) gridLayout.findViewById(R.id.tv_state_time1);
        TextView time2 = (TextView) gridLayout.findViewById(R.id.tv_state_time2);
        TextView time3 = (TextView) gridLayout.findViewById(R.id.tv_state_time3);

        RelativeLayout llyt1 = gridLayout.findViewById(R.id.llyt_state1);
        RelativeLayout llyt2 = gridLayout.findViewById(R.id.llyt_state2);
        RelativeLayout llyt3 = gridLayout.findViewById(R.id.llyt_state3);


        // Slots 1 to 3 show items 0 to 2, and a slot with no item is hidden. With 2 items, slots 1
        // and 2 are filled and slot 3 is GONE.
        if (mBean.data.newsInfos.size() >= 1) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(0).imgPath).into(iv1);
            tv1.setText(mBean.data.newsInfos.get(0).title);
            time1.setText(mBean.data.newsInfos.get(0).pushTime);
        } else {
            llyt1.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 2) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(1).imgPath).into(iv2);
            tv2.setText(mBean.data.newsInfos.get(1).title);
            time2.setText(mBean.data.newsInfos.get(1).pushTime);
        } else {
            llyt2.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 3) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(2).imgPath).into(iv3);
            tv3.setText(mBean.data.newsInfos.get(2).title);
            time3.setText(mBean.data.newsInfos.get(2).pushTime);
        } else {
            llyt3.setVisibility(View.GONE);
        }

        // Listeners are attached to every slot, but a slot set to GONE is not shown and receives
        // no taps, so a hidden slot cannot ask for an index past the end of the list.
        gridLayout.findViewById(R.id.llyt_state1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(0).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(0).title);
                    json.put("content", mBean.data.newsInfos.get(0).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(0).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(0).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(1).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(1).title);
                    json.put("content", mBean.data.newsInfos.get(1).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(1).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(1).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(2).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(2).title);
                    json.put("content", mBean.data.newsInfos.get(2).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(2).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(2).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // MATCH_PARENT width lets the grid span the list; height wraps the visible slots.
        gridLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the banner, so it is the second header when a banner exists and the first
        // when none does.
        rvAdapter.addHeader(gridLayout);
    }

    /**
     * 专题下的5个
     */
    public void initNS5() {
        // Continues where initNS stopped, showing the next five items of the same list.
        if (mBean == null || !mBean.isValid(1)) {
            return;
        }

        // The five slots show items 3 to 7, so slot n shows index n + 2. With 6 items, slots 1 to
        // 3 show indexes 3 to 5 and slots 4 and 5 are GONE. With 3 or fewer items every slot is
        // hidden, but the empty grid is still added.
        LinearLayout gridLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hot_main_five_top, null);
        ImageView iv1 = (ImageView) gridLayout.findViewById(R.id.iv_state_image1);
        ImageView iv2 = (ImageView) gridLayout.findViewById(R.id.iv_state_image2);
        ImageView iv3 = (ImageView) gridLayout.findViewById(R.id.iv_state_image3);
        ImageView iv4 = (ImageView) gridLayout.findViewById(R.id.iv_state_image4);
        ImageView iv5 = (ImageView) gridLayout.findViewById(R.id.iv_state_image5);

        TextView tv1 = (TextView) gridLayout.findViewById(R.id.tv_state_title1);
        TextView tv2 = (TextView) gridLayout.findViewById(R.id.tv_state_title2);
        TextView tv3 = (TextView) gridLayout.findViewById(R.id.tv_state_title3);
        TextView tv4 = (TextView) gridLayout.findViewById(R.id.tv_state_title4);
        TextView tv5 = (TextView) gridLayout.findViewById(R.id.tv_state_title5);

        TextView time1 = (TextView) gridLayout.findViewById(R.id.tv_state_time1);
        TextView time2 = (TextView) gridLayout.findViewById(R.id.tv_state_time2);
        TextView time3 = (TextView) gridLayout.findViewById(R.id.tv_state_time3);
        TextView time4 = (TextView) gridLayout.findViewById(R.id.tv_state_time4);
        TextView time5 = (TextView) gridLayout.findViewById(R.id.tv_state_time5);

        RelativeLayout llyt1 = gridLayout.findViewById(R.id.llyt_state1);
        RelativeLayout llyt2 = gridLayout.findViewById(R.id.llyt_state2);
        RelativeLayout llyt3 = gridLayout.findViewById(R.id.llyt_state3);
        RelativeLayout llyt4 = gridLayout.findViewById(R.id.llyt_state4);
        RelativeLayout llyt5 = gridLayout.findViewById(R.id.llyt_state5);

        if (mBean.data.newsInfos.size() >= 4) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(3).imgPath).into(iv1);
            tv1.setText(mBean.data.newsInfos.get(3).title);
            time1.setText(mBean.data.newsInfos.get(3).pushTime);
        } else {
            llyt1.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 5) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(4).imgPath).into(iv2);
            tv2.setText(mBean.data.newsInfos.get(4).title);
            time2.setText(mBean.data.newsInfos.get(4).pushTime);
        } else {
            llyt2.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 6) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(5).imgPath).into(iv3);
            tv3.setText(mBean.data.newsInfos.get(5).title);
            time3.setText(mBean.data.newsInfos.get(5).pushTime);
        } else {
            llyt3.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 7) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(6).imgPath).into(iv4);
            tv4.setText(mBean.data.newsInfos.get(6).title);
            time4.setText(mBean.data.newsInfos.get(6).pushTime);
        } else {
            llyt4.setVisibility(View.GONE);
        }
        if (mBean.data.newsInfos.size() >= 8) {
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(7).imgPath).into(iv5);
            tv5.setText(mBean.data.newsInfos.get(7).title);
            time5.setText(mBean.data.newsInfos.get(7).pushTime);
        } else {
            llyt5.setVisibility(View.GONE);
        }

        // Each listener repeats its slot's fixed index, 3 to 7, so a tap opens the same item the
        // slot displays.
        gridLayout.findViewById(R.id.llyt_state1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(3).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(3).title);
                    json.put("content", mBean.data.newsInfos.get(3).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(3).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(3).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(4).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(4).title);
                    json.put("content", mBean.data.newsInfos.get(4).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(4).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(4).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(5).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(5).title);
                    json.put("content", mBean.data.newsInfos.get(5).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(5).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(5).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(6).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(6).title);
                    json.put("content", mBean.data.newsInfos.get(6).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(6).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(6).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridLayout.findViewById(R.id.llyt_state5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("title", "详情");
                    json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(7).newsInfoId+"&remark=1");
                    json.put("web_title", mBean.data.newsInfos.get(7).title);
                    json.put("content", mBean.data.newsInfos.get(7).bodyDigest );
                    json.put("imgurl", mBean.data.newsInfos.get(7).imgPath );
                    json.put("param", "%3F" + mBean.data.newsInfos.get(7).newsInfoId);
                    Function.openUrl(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gridLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Last header; list rows start at index 8, right after the item in slot 5.
        rvAdapter.addHeader(gridLayout);
    }

    /**
     * 专题
     */
    private void initSp() {
        // Checked with isValid(0), where the other sections use isValid(1).
        if (mBeanSp == null||!mBeanSp.isValid(0)) {
            return;
        }
        // The outer layout holds llyt_hot_sp, into which one tile per topic type is added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_sp, null);

        LinearLayout llyt_hot_sp = view.findViewById(R.id.llyt_hot_sp);
        // Tiles are added in list order; with an empty newsInfoType list the section is added with
        // no tiles.
        for (int i = 0; i < mBeanSp.data.newsInfoType.size(); i++) {
            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.hot_sp_item, null);
            view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView ivItemBg = view2.findViewById(R.id.iv_home_second_left);
            Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBeanSp.data.newsInfoType.get(i).imgPath).into(ivItemBg);
            llyt_hot_sp.addView(view2);
            // Copied to a final local so that each click listener keeps its own index.
            final int position = i;
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The activity is started from the application context rather than from
                        // the activity. Android allows that only with FLAG_ACTIVITY_NEW_TASK set,
                        // so removing the flag below would make startActivity throw. The type's id
                        // and name go in the extras "id" and "name".
                        Intent intent = new Intent( MyApplication.getInstance().getApplicationContext(), SpMainActivity.class);
                        intent.putExtra("id", mBeanSp.data.newsInfoType.get(position).newsTypeId);
                        intent.putExtra("name", mBeanSp.data.newsInfoType.get(position).name);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().getApplicationContext().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Set by hand because the view was inflated with no parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rvAdapter.addHeader(view);
    }


    /**
     * Adapter whose first positions are the prebuilt header views and whose later positions are
     * rows drawn from the enclosing fragment's mBean. It reads mBean directly each time it binds
     * or counts, so a new mBean shows on the next bind.
     */
    public class RvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        public BeanConvience mBeanConvience;
        public Context context;
        /**
         * Created on the first addHeader call; until then it stays null and getItemCount returns
         * 0.
         */
        public List<View> mHeadViewList;

        public RvListAdapter(Context context) {
            this.context = context;
        }

        public void setData(BeanConvience beanConvience) {
            mBeanConvience = beanConvience;
        }

        /**
         * The order of calls fixes header positions: the first header added is position 0.
         */
        public void addHeader(View view) {
            if (mHeadViewList == null) {
                mHeadViewList = new ArrayList<View>();
            }
            mHeadViewList.add(view);
        }

        public boolean isValid() {
            if (mBeanConvience == null || mBeanConvience.data == null || mBeanConvience.data.newsInfos == null) {
                return false;
            }

            return true;
        }

        /**
         * getItemViewType returns the position, so viewType here equals the adapter position, and
         * a viewType below the header count selects that header directly.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 即位置，前面的位置对应头部视图
            if (mHeadViewList != null && viewType < mHeadViewList.size()) {
                // Wraps the header's single View instance, which is already filled in and is not
                // inflated again.
                HeadHolder headHolder = new HeadHolder(mHeadViewList.get(viewType));
                return headHolder;
            }
            // Inflated against the parent without being attached, so the item root's layout attributes apply.
            ListHolder normalHolder = new ListHolder(LayoutInflater.from(context).inflate(R.layout.hot_main_list_item, parent, false));
            return normalHolder;
        }

        /**
         * Header holders need no binding; only positions at or past the header count are bound as
         * rows.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (mHeadViewList != null && position >= mHeadViewList.size()){
                ListHolder normalHolder = (ListHolder) holder;
                // Rows read the fragment's mBean at position minus the header count plus 8. The
                // first row therefore reads index 8, the first item after the eight (indexes 0 to
                // 7) already shown in the two header grids.
                final int realPostion = position - mHeadViewList.size() + 8;
                // getItemCount counts only items past index 7, so realPostion stays within the
                // list: with 4 headers and 20 items, position 19 reads index 23.
                normalHolder.title.setText(mBean.data.newsInfos.get(realPostion).title);
                normalHolder.time.setText(mBean.data.newsInfos.get(realPostion).pushTime);
                // Shows the ic_none image when the load fails.
                Glide.with(getActivity()).load("https://dj.party-portal.example//zhdj/" + mBean.data.newsInfos.get(realPostion).imgPath).error(R.mipmap.ic_none).into(normalHolder.iv);
                // The new listener replaces the one from any earlier bind, so a reused holder
                // opens the item it now shows.
                normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", "详情");
                            json.put("url", "https://dj.party-portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(realPostion).newsInfoId + "&remark=1");
                            json.put("web_title", mBean.data.newsInfos.get(realPostion).title);
                            json.put("content", mBean.data.newsInfos.get(realPostion).bodyDigest );
                            json.put("imgurl", mBean.data.newsInfos.get(realPostion).imgPath );
                            json.put("param", "%3F" + mBean.data.newsInfos.get(realPostion).newsInfoId);
                            Function.openUrl(json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }

        /**
         * Every position gets its own view type, which lets onCreateViewHolder recover the
         * position. It also means row holders are never reused by a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            if (mHeadViewList == null) {
                return 0;
            }
            // With no usable items, only the headers are counted.
            if (mBean == null || mBean.data == null || mBean.data.newsInfos == null || mBean.data.newsInfos.size() <= 0) {
                return mHeadViewList.size();
            }
            // Row count is headers plus the items after the first eight, which the two header grids
            // show. For example, 4 headers and 20 items give 16 rows. The count stays 0 while no
            // header has been added, even when items exist.
            return mHeadViewList.size() + Math.max(0, mBean.data.newsInfos.size() - 8);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Holds the title, image and time views of one inflated list row, looked up once when the
         * holder is made.
         */
        class ListHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView title;
            public ImageView iv;
            public TextView time;

            public ListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                title = (TextView) itemView.findViewById(R.id.tv_item_title);
                iv = (ImageView) itemView.findViewById(R.id.iv_image);
                time = (TextView) itemView.findViewById(R.id.tv_item_time);

            }
        }

        /**
         * Wraps a header view exactly as the fragment built it; nothing is looked up or bound.
         */
        class HeadHolder extends RecyclerView.ViewHolder {
            public HeadHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
