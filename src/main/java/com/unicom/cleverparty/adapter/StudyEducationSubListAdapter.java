/*
 * Binds every StudyEducationListBean entry to a list row. Each row shows an image fetched from the
 * server host on port 8080, plus the title, content, creator and modification time taken from the
 * bean. Rows have no click handling here. Inflated rows are reused through a holder kept in the
 * view tag.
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
import com.unicom.cleverparty.bean.StudyEducationListBean;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class StudyEducationSubListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<StudyEducationListBean> mDataList;
    private LayoutInflater mInflater;



    public StudyEducationSubListAdapter(Context context, ArrayList<StudyEducationListBean> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Unlike the capped grid adapter, every entry in the list gets a row; an empty list shows
        // nothing.
        return mDataList.size();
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
        // Inflate and create the holder only for a fresh row; a recycled row already carries its
        // holder as its tag.
        if(convertView== null){
            convertView = mInflater.inflate(R.layout.studyeducation_sublistitem, parent,false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (GridViewHolder)convertView.getTag();
        }
        StudyEducationListBean itembean = mDataList.get(position);
        // A null entry skips binding, so a recycled row keeps the previous entry's image and text.
        if(itembean!=null){
            GlideImgManager.loadHImage(mContext,"http://" + Common.HOST + ":8080"+itembean.getImg(),mHolder.mItemIv);
            mHolder.mTitleTv.setText(itembean.getTitle());
            mHolder.mContentTv.setText(itembean.getContent());
            mHolder.mCreaterTv.setText(itembean.getCreater());
            // The modification time is shown exactly as the bean returns it, with no date parsing
            // or formatting.
            mHolder.mTimeTv.setText(itembean.getModify_time());
        }
        return convertView;
    }


    private class GridViewHolder{

        public ImageView mItemIv;
        public TextView  mTitleTv;
        public TextView  mContentTv;
        public TextView  mCreaterTv;
        public TextView  mTimeTv;

        public GridViewHolder(View view){
            mItemIv       = (ImageView) view.findViewById(R.id.sublistitem_image);
            mTitleTv       = (TextView) view.findViewById(R.id.sublistitem_title);
            mContentTv   = (TextView) view.findViewById(R.id.sublistitem_content);
            mCreaterTv     = (TextView)view.findViewById(R.id.sublistitem_creater);
            mTimeTv     = (TextView)view.findViewById(R.id.sublistitem_time);
            view.setTag(this);
        }
    }
}
