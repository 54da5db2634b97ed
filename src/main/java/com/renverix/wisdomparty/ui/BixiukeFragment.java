/*
 * Shows one month's plans as a pull-to-refresh list in which each row holds a grid of programs,
 * and a tapped grid cell opens that program's detail screen. newInstance stores the month in the
 * arguments, and onCreateView inflates the layout once and starts getItemList. getItemList clears
 * the list, posts the month and any saved userid, and hands the response body to the handler as
 * message 1. The handler parses the body into RecommendBean rows and attaches a CourseAdapter,
 * which gives every row a GridAdapter over that row's program list.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity_Bixiuke;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The fragment is its own item-click and refresh listener. The list field is shared by the
 * handler, onRefresh, getItemList and the CourseAdapter built from it.
 */
public class BixiukeFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView mGvCourse;
    private CourseAdapter adapter;
    private View mView;
    /**
     * This value is overwritten from the arguments on every getItemList call, so the month passed
     * to newInstance is the one actually sent.
     */
    public String month = "";
    /**
     * Each successful response replaces this list, and the new CourseAdapter is handed this same
     * object, so clearing it also empties the adapter's rows.
     */
    private List<RecommendBean> list = new ArrayList<>();
    private SwipeRefreshLayout mRefreshView;

    /**
     * Create the fragment through this method, because getItemList calls getArguments().getString
     * and would throw a NullPointerException if there were no arguments bundle.
     */
    public static final BixiukeFragment newInstance(String month) {
        BixiukeFragment f = new BixiukeFragment();
        Bundle bdl = new Bundle();
        bdl.putString("month", month);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in mView, so when the fragment's view is recreated the same
        // views are returned and the first load runs only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_recommend1, null, false);
            mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }

        // A reused view may still be attached to the container from the previous pass, and a View
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    /**
     * The no-argument Handler constructor binds the handler to the looper of the thread that
     * constructs the fragment. The network callback posts the raw body here, so parsing and
     * setAdapter run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = (String) msg.obj;
                    // A null body ends handling without touching the list or the adapter.
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        ResultBaseBean resultBaseBean = GsonUtils.getBean(str, ResultBaseBean.class);
                        // Only a code of "ok" updates the view. Any other code is skipped, and a
                        // null code or a parse error lands in the catch, so the list keeps
                        // whatever getItemList left in it.
                        if (resultBaseBean.getCode().equals("ok")) {
                            list = GsonUtils.getBeans(GsonUtils.getJson(resultBaseBean.getData()), RecommendBean.class);
                            // An empty data array builds no new adapter, so setAdapter below
                            // reattaches the previous CourseAdapter, or null on the first load.
                            if (list.size() > 0) {
                                adapter = new CourseAdapter(getActivity(), list);
                            }

                            mGvCourse.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // This clears the same object the current adapter holds, so the old rows are gone before
        // the new request is sent.
        list.clear();
        getItemList();
        // The spinner stops after a fixed 1500 ms, whether or not the response has arrived by
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    /**
     * The holder is stored as each CourseAdapter row view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        public TextView title;
        public TextView more;

        public NoScrollGridView gridView;
    }

    /**
     * Each RecommendBean becomes one row showing the plan title above a grid of that plan's
     * programs.
     */
    private class CourseAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        public List<RecommendBean> list;
        public Context context;

        public CourseAdapter(Context context, List<RecommendBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
            return null == list ? 0 : list.size();
        }

        @Override
        public RecommendBean getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // convertView is null only when the ListView has no recycled row to offer. In that
            // case a layout is inflated and its holder saved as the tag; otherwise the holder is
            // read back from the tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_recommend_02, null, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.more = (TextView) convertView.findViewById(R.id.more);
                holder.gridView = convertView.findViewById(R.id.gridview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(list.get(position).getPlan_title());
            Log.e("aaa", "数据："+list.get(position).getProgram().size());
            // A new GridAdapter is created on every bind, so a recycled row always shows the
            // programs of the position being bound.
            holder.gridView.setAdapter(new GridAdapter(context, list.get(position).getProgram()));
            return convertView;
        }
    }

    /**
     * Each cell binds one RecommendBaseBean: its title, its image, and a click that opens the
     * detail screen. The study-count view is hidden on every bind.
     */
    private class GridAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public List<RecommendBaseBean> list;
        public Context context;

        public GridAdapter(Context context, List<RecommendBaseBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public RecommendBaseBean getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder2();
                convertView = inflater.inflate(R.layout.item_course, null, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_view);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            viewHolder.title.setText(list.get(position).getProgram_title());
            viewHolder.mTvNum.setVisibility(View.GONE);
            // The image is requested only when program_img is non-null and non-empty, in which
            // case the name is appended to a fixed image base path. Without a name no load starts,
            // so a recycled ImageView keeps its current drawable.
            if (list.get(position).getProgram_img() != null && !list.get(position).getProgram_img().equals("")) {
                Glide.with(getActivity()).load("https://media.hndyjyfw.gov.cn/new_media/images/" + list.get(position).getProgram_img()).into(viewHolder.image);
            }

            // The listener is replaced on every bind and captures the final position, so a
            // recycled cell opens the program it now shows. voteModel is always sent as true.
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is the Activity from getActivity(), passed down through
                    // CourseAdapter, so startActivity needs no new-task flag.
                    Intent intent = new Intent(context, TopicVideoDetailActivity_Bixiuke.class);
                    intent.putExtra("id", list.get(position).getProgram_id());
                    intent.putExtra("voteModel", true);
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * This holder is stored as each GridAdapter cell view's tag.
     */
    class ViewHolder2 {
        public TextView title;
        public RelativeLayout rl;
        public ImageView image;
        public TextView mTvNum;
    }

    public String id = "";

    private void getItemList() {
        Socket soc = new Socket();
        InetSocketAddress addr = new InetSocketAddress("", 100);
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        connectThread.start();

        // Clearing the list and notifying the adapter first shows an empty list until the response
        // arrives.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        // The month is reread from the arguments each time, so the field always matches the bundle
        // given to newInstance.
        month = getArguments().getString("month");
        params.add("month", month);
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        // Without saved user info, the request carries only the month.
        if (mUserInfo != null) {
            params.add("userid", mUserInfo.getData().getUt());
        }

        // https://api.hndyjyfw.gov.cn/djapi/bxkData
        OkhttpUtils2.postAsync("https://api.hndyjyfw.gov.cn/djapi/bxkData", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String str) {
                // Message 1 carries the body to handleMessage, which ignores a null body.
                handler.sendMessage(handler.obtainMessage(1, str));
                Log.e("aaa", "数据："+month+str);
            }

            // A failed request is ignored, so the list stays empty as it was cleared above.
            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }
}
