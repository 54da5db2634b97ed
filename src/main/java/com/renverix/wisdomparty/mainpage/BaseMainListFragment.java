/*
 * Shows one news category as a vertical list. The base fragment fetches or restores a
 * BeanConvience into mBean, then calls initWidget on the UI thread. This subclass overrides
 * initWidget to build an RvListAdapter and attach it to the RecyclerView found by the base
 * initView. The adapter reads its rows from the enclosing fragment's mBean.data.newsInfos. Tapping
 * a row packs the item's fields and a detail-page URL into a JSON string for Function.openUrl, and
 * long presses go to an optional listener.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.renverix.wisdomparty.R;

import org.json.JSONObject;

public class BaseMainListFragment extends BaseMainPageFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class keeps one rootView and reuses it, but this version inflates a new view on
        // every call and does not store it; the base initView still finds the list inside it
        // through getView.
        View view = inflater.inflate(R.layout.hot_main, null);
        return view;
    }

    @Override
    public void initWidget() {
        // A new adapter is built on every load, because initWidget runs after each fetch or
        // refresh.
        rvAdapter = new RvListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(rvAdapter);
    }

    public class RvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;

        public BeanConvience mBeanConvience;

        public RvListAdapter(Context context) {
            this.context = context;
        }


        public void setData(BeanConvience beanConvience) {
            this.mBeanConvience = beanConvience;
        }

        public boolean isValid() {
            return mBeanConvience != null && mBeanConvience.data != null && mBeanConvience.data.newsInfos != null;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each item view is inflated against the parent without being attached to it.
            return new ListHolder(LayoutInflater.from(context).inflate(R.layout.hot_main_list_item, parent, false));


        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // This is captured as final so the anonymous listeners can use it; each listener keeps
            // the position from this bind.
            final int realPostion = position;
            ListHolder normalHolder = (ListHolder) holder;
            //点击事件
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = realPostion;
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = realPostion;
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        return true;
                    }
                });

            }
            // This replaces the click listener set above on the same item view, so taps open the
            // detail page while long presses still reach mOnItemClickLitener when one is set.
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any failure while building the JSON, such as an index no longer in the list,
                    // is printed and the tap does nothing more.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("title", "详情");
                        json.put("url", "https://news.portal.example/newsDetail.html?id=" + mBean.data.newsInfos.get(realPostion).newsInfoId + "&remark=1");
                        json.put("web_title", mBean.data.newsInfos.get(realPostion).title);
                        json.put("content", mBean.data.newsInfos.get(realPostion).bodyDigest);
                        json.put("imgurl", mBean.data.newsInfos.get(realPostion).imgPath);
                        // %3F is the percent-encoded question mark, so once decoded this value
                        // reads as ?<newsInfoId>.
                        json.put("param", "%3F" + mBean.data.newsInfos.get(realPostion).newsInfoId);
                        Function.openUrl(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            normalHolder.title.setText(mBean.data.newsInfos.get(realPostion).title);
            normalHolder.time.setText(mBean.data.newsInfos.get(realPostion).pushTime);

            // The image path is appended to a fixed base URL; if loading fails, Glide shows
            // ic_none instead.
            Glide.with(getActivity()).load("https://news.portal.example//zhdj/" + mBean.data.newsInfos.get(position).imgPath).error(R.mipmap.ic_none).into(normalHolder.iv);



        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports its own view type, so a holder is reused only for the same
            // position; onCreateViewHolder ignores the type and always builds a ListHolder.
            return position;
        }

        @Override
        public int getItemCount() {
            // Returns zero when mBean, its data or its newsInfos is missing, otherwise the list
            // size; a list of 5 items gives 5 rows.
            return mBean != null && mBean.data != null && mBean.data.newsInfos != null && mBean.data.newsInfos.size() > 0 ?
                    mBean.data.newsInfos.size() : 0;
        }


        class ListHolder extends RecyclerView.ViewHolder {

            public View itemView;


            public TextView title,time;
            public ImageView iv;


            public ListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                title = (TextView) itemView.findViewById(R.id.tv_item_title);
                iv = (ImageView) itemView.findViewById(R.id.iv_image);
                time = (TextView) itemView.findViewById(R.id.tv_item_time);
            }
        }



        /**
         * Optional; while it is null, onBindViewHolder attaches no long-click handler.
         */
        private com.renverix.wisdomparty.mainpage.RvListAdapter.OnItemClickListener mOnItemClickLitener;

        public void setmOnItemClickLitener(com.renverix.wisdomparty.mainpage.RvListAdapter.OnItemClickListener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }
    }
}
