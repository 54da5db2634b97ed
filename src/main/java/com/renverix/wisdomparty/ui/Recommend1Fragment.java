/*
 * Recommendation tab that lists categories, each with a title, a grid of programs and a more link.
 * getItemList posts an empty request to the recommendation endpoint and hands the raw reply to the
 * handler as message 1. The handler parses it into RecommendBean entries and binds them through
 * CourseAdapter. Each row's grid is filled by a GridAdapter over that category's programs. Tapping
 * a program opens its video detail, and more opens ZhuantiActivity for that category.
 * Pull-to-refresh reloads the list, and the inflated view is kept and reused across onCreateView
 * calls.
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
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 推荐
 *
 */

public class Recommend1Fragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
    private ListView mGvCourse;
    private CourseAdapter adapter;
    private SwipeRefreshLayout mRefreshView;
    private View mView;

    /**
     * Handed by reference to CourseAdapter when the adapter is built, so clearing it in
     * getItemList also empties the rows on screen until a new reply arrives.
     */
    private List<RecommendBean> list=new ArrayList<>();
    public String id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, and the first load started, only once; later calls return the same
        // view with whatever data it holds.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_recommend1, null,false);
            mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();

        }

       // A cached view may still be attached to its previous container; removing it first avoids
       // the exception Android throws when a view that has a parent is added again.
       ViewGroup parent = (ViewGroup) mView.getParent();
        if(parent !=null){
            parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    @Override
    public void onRefresh() {
        // getItemList clears the list again and refreshes the adapter, so the list goes blank
        // while the request runs.
        list.clear();
        getItemList();
        // The spinner stops after a fixed 1500 ms rather than when the reply arrives, so it may
        // stop before or after the new data appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);

    }

    /**
     * Bound to the looper of the thread that constructs the fragment; replies forwarded from the
     * network callback are handled there, where the list view is updated.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String result=(String)msg.obj;
                    // A null reply is ignored, and the list view keeps what it currently shows.
                    if(msg.obj==null) return;
                    try{
                        ResultBaseBean response=GsonUtils.getBean(result,ResultBaseBean.class);
                        if(response.getCode().equals("ok")){
                            // The field is replaced by a new list object: the data part is turned
                            // back into JSON and parsed as an array of RecommendBean.
                            list=GsonUtils.getBeans(GsonUtils.getJson(response.getData()),RecommendBean.class);
                            // An empty result keeps the previous adapter, whose list getItemList
                            // already cleared, so the view shows no rows; on the first load with
                            // empty data, adapter is still null.
                            if(list.size()>0){
                                adapter=new CourseAdapter(getActivity(),list);
                            }
                            mGvCourse.setAdapter(adapter);
                        }
                    }catch (Exception e){
                        // Parse errors are only logged, and the list stays in its cleared state.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**获取推荐专题列表
     *
     */
    private void getItemList(){
        list.clear();
        if(adapter!=null) adapter.notifyDataSetChanged();
        OkhttpUtils2.RequestParams params=new OkhttpUtils2.RequestParams();
        // The request carries no parameters; the raw reply string goes to the handler as message
        // 1, with the string in obj.
        OkhttpUtils2.postAsync("https://api.partyapp.example/djapi/mztjData", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String result) {
                handler.sendMessage(handler.obtainMessage(1,result));
                Log.e("aaa","数据："+result);
            }

            // Network failures are dropped without a message, so the list stays empty until the
            // next refresh.
            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Holds a row's views in the convert view's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class   ViewHolder{
        public TextView title;
        public TextView more;
        public NoScrollGridView  gridView;
    }

    /**
     * One row per RecommendBean category; a null list counts as zero rows.
     */
    private class CourseAdapter extends BaseAdapter {
        public List<RecommendBean> list;

        private final LayoutInflater inflater;
        public Context context;
        public CourseAdapter(Context context, List<RecommendBean> list){
            this.context=context;
            this.list=list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list == null?0:list.size();
        }

        @Override
        public RecommendBean getItem(int position) {
            return list == null?null:list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //填充布局
                convertView = inflater.inflate(R.layout.item_recommend_01, null, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.more = (TextView) convertView.findViewById(R.id.more);
                viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(list.get(position).getMenu_title());
            // A new GridAdapter is set on every bind, because a recycled row may have shown
            // another category's programs.
            viewHolder.gridView.setAdapter(new GridAdapter(context,list.get(position).getProgram()));
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // more passes a one-element list holding only this category's code and title,
                    // plus the title for the screen header.
                    List<ZhuantiBean> listObj=new ArrayList<>();
                    ZhuantiBean itemBean=new ZhuantiBean();
                    itemBean.setMenu_code(list.get(position).getMenu_code());
                    itemBean.setMenu_title(list.get(position).getMenu_title());
                    listObj.add(itemBean);
                    Intent intent = new Intent(getActivity(), ZhuantiActivity.class);
                    // The ArrayList cast makes this resolve to the Serializable overload of
                    // putExtra.
                    intent.putExtra("list",(ArrayList<ZhuantiBean>)listObj);
                    intent.putExtra("title",list.get(position).getMenu_title());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }




    /**
     * The same kind of view cache, for one program cell in the grid.
     */
    class   ViewHolder2{
        public ImageView image;
        public TextView title;
        public TextView mTvNum;
        public RelativeLayout rl;
    }

    private class GridAdapter extends BaseAdapter {
        public List<RecommendBaseBean> list;
        private final LayoutInflater inflater;
        public Context context;
        public GridAdapter(Context context, List<RecommendBaseBean> list){
            this.context=context;
            this.list=list;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // 每个分类最多显示 3 项
            if( list.size()>3)  return  3;
            // With five programs the check above returns 3, so only positions 0 to 2 are bound; a
            // category with fewer programs shows all of them.
            return list.size();
        }

        @Override
        public RecommendBaseBean getItem(int position) {
            return list == null?null:list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder2 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                //填充布局
                convertView = inflater.inflate(R.layout.item_course, null, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
                viewHolder.rl=(RelativeLayout)convertView.findViewById(R.id.rl_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            viewHolder.title.setText(list.get(position).getProgram_title());
            // The study count view is always hidden in this grid.
            viewHolder.mTvNum.setVisibility(View.GONE);

            // An image is loaded only when the program has a non-empty file name, which is
            // appended to the media image path; otherwise no load starts and the image view is
            // left as it is.
            if(list.get(position).getProgram_img()!=null&&!list.get(position).getProgram_img().equals("")){
                Glide.with(getActivity()).load("https://media.partyapp.example/new_media/images/"+list.get(position).getProgram_img()).into(viewHolder.image);
            }
            // A tap anywhere on the cell opens the video detail screen for this program's id.
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicVideoDetailActivity.start(getActivity(), list.get(position).getProgram_id());
                }
            });
            return convertView;
        }
    }
}
