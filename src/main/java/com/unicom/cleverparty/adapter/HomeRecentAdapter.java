/*
 * Shows at most the first two HomeVedio records as grid cells, each with a remote image, a title,
 * content and the creation time. getView reuses cells through a holder kept in the view's tag and
 * builds each image address from Common.HOST.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.HomeVedio;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class HomeRecentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HomeVedio> mDataList;

    public HomeRecentAdapter(Context context, ArrayList<HomeVedio> datalist){
        mContext = context;
        mDataList = datalist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the cell count at two: a list of 5 gives 2 cells, a list of 1 gives 1, and an empty
        // list gives 0. getView only receives positions below this count, so items after index 1
        // are never shown.
        return mDataList.size()<=2?mDataList.size():2;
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
            convertView = mInflater.inflate(R.layout.homerecent_gridviewitem, parent, false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        HomeVedio itembean = mDataList.get(position);
        if (itembean != null) {
            GlideImgManager.loadHImage(mContext, "http://" + Common.HOST + ":8080" + itembean.getImg(), mHolder.mItemIv);
            mHolder.mTitleTv.setText(itembean.getTitle());
            mHolder.mContentTv.setText(itembean.getContent());
            mHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
        }
        return convertView;
    }

    /**
     * Holds the four child views of one cell, so they are looked up once per inflation.
     */
    private class GridViewHolder {
        public TextView mTitleTv;
        public TextView mContentTv;
        public ImageView mItemIv;
        public TextView mTimeTv;
        public GridViewHolder(View view){
            mItemIv = (ImageView)view.findViewById(R.id.recent_image);
            mTitleTv = (TextView)view.findViewById(R.id.recent_title);
            mContentTv = (TextView)view.findViewById(R.id.recent_content);
            mTimeTv = (TextView)view.findViewById(R.id.recent_time);
            view.setTag(this);
        }
    }
}
