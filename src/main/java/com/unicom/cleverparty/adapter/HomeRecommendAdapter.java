/*
 * Shows at most the first three HomeVedio records as recommendation cells, each with a remote
 * image, title text and the creation time. Tapping a cell's image frame opens VedioDetailActivity
 * for that record. If the preference stored under the key "fangke" equals "fangke", a toast
 * refuses entry instead. Cells are recycled through a holder kept as the view's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.HomeVedio;
import com.unicom.cleverparty.ui.home.VedioDetailActivity;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class HomeRecommendAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HomeVedio> mDataList;

    public HomeRecommendAdapter(Context context, ArrayList<HomeVedio> datalist){
        mContext = context;
        mDataList = datalist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Same cap as the recent adapter, but at three: 7 items give 3 cells, and 2 items give 2.
        return mDataList.size()<=3?mDataList.size():3;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.homerecommend_gridviewitem, parent, false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the item of this bind.
        final HomeVedio itembean = mDataList.get(position);
        if (itembean != null) {
            GlideImgManager.loadVImage(mContext, "http://" + Common.HOST + ":8080" + itembean.getImg(), mHolder.mItemIv);
            mHolder.mContentTv.setText(itembean.getTitle());
            mHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            // The listener is replaced on every bind, so a recycled cell opens the item it shows
            // now, not the one it was first made for.
            mHolder.mImageFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored value with an empty-string default. Only an exact match
                    // with "fangke" blocks the detail screen; any other value, including the
                    // default, lets it open.
                    Object userType = SharedPreferencesUtils.getParams("fangke", "");
                    if (!userType.equals("fangke")) {
                        Bundle itembundle = new Bundle();
                        // The detail screen receives the record id under the key "vedioid".
                        itembundle.putString("vedioid", itembean.getId());
                        Intent sIntent = new Intent(mContext, VedioDetailActivity.class);
                        sIntent.putExtras(itembundle);
                        mContext.startActivity(sIntent);
                    }else {
                        Tools.showToast("你没有权限进入");
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * The click target is the FrameLayout around the image, not the image view itself.
     */
    private class GridViewHolder {
        public TextView mContentTv;
        public ImageView mItemIv;
        public TextView mTimeTv;
        public FrameLayout mImageFl;
        public GridViewHolder(View view){
            mImageFl = (FrameLayout) view.findViewById(R.id.homerecommend_gridviewitem_fl);
            mItemIv = (ImageView)view.findViewById(R.id.recommend_image);
            mContentTv = (TextView)view.findViewById(R.id.recommend_content);
            mTimeTv = (TextView)view.findViewById(R.id.recommend_time);
            view.setTag(this);
        }
    }
}
