/*
 * Binds a list of StudyEducationItem beans to grid cells, showing no more than the first three
 * entries. Each cell shows an image loaded from the server host on port 8080, the title and the
 * formatted creation time. Tapping the cell's frame opens VedioDetailActivity with the item's id
 * in the extras. Inflated cells are reused through a holder kept in the view tag.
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
import com.unicom.cleverparty.bean.StudyEducationItem;
import com.unicom.cleverparty.ui.home.VedioDetailActivity;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class StudyEducationItemGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<StudyEducationItem> mDataList;
    private LayoutInflater mInflater;


    public StudyEducationItemGridViewAdapter(Context context, ArrayList<StudyEducationItem> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Caps the count at three: a list of 5 gives 3 and a list of 2 gives 2, so getView is only
        // asked for positions 0 to 2.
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
        // Only a new cell is inflated and given a holder; a recycled cell brings its holder in the
        // tag, so findViewById runs once per cell.
        if(convertView== null){
            convertView = mInflater.inflate(R.layout.homerecommend_gridviewitem, parent,false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (GridViewHolder)convertView.getTag();
        }
        StudyEducationItem itembean = mDataList.get(position);
        // A null entry leaves a recycled cell showing the previous item's image, text and click
        // listener.
        if(itembean!=null){
            // The image path is concatenated directly after the ":8080" port.
            GlideImgManager.loadVImage(mContext,"http://" + Common.HOST + ":8080"+itembean.getImg(),mHolder.mItemIv);
            mHolder.mContentTv.setText(itembean.getTitle());
            mHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            //点击事件：打开视频详情
            mHolder.mImageFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle itembundle = new Bundle();
                    // The id goes in the Bundle under the key "vedioid".
                    itembundle.putString("vedioid",itembean.getId());
                    Intent sIntent = new Intent(mContext, VedioDetailActivity.class);
                    sIntent.putExtras(itembundle);
                    mContext.startActivity(sIntent);
                }
            });
        }
        return convertView;
    }


    private class GridViewHolder{

        public FrameLayout mImageFl;
        public ImageView mItemIv;
        public TextView  mContentTv;
        public TextView  mTimeTv;

        public GridViewHolder(View view){
            mImageFl      = (FrameLayout) view.findViewById(R.id.homerecommend_gridviewitem_fl);
            mItemIv       = (ImageView) view.findViewById(R.id.recommend_image);
            mContentTv    = (TextView) view.findViewById(R.id.recommend_content);
            mTimeTv       = (TextView)view.findViewById(R.id.recommend_time);
            view.setTag(this);
        }
    }
}
