/*
 * Fills a grid of home-screen entries from HomeGridBean records. Each cell shows the bean's name
 * and an image loaded by resource id through GlideImgManager. Cells are recycled through a
 * GridViewHolder kept in the view's tag.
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
import com.unicom.cleverparty.bean.HomeGridBean;
import com.unicom.cleverparty.utils.GlideImgManager;

import java.util.ArrayList;

public class HomePicImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HomeGridBean> mDataList;

    public HomePicImageAdapter(Context context, ArrayList<HomeGridBean> datalist){
        mContext = context;
        mDataList = datalist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Every bean becomes a cell, with no cap, unlike the recent and recommended adapters.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its bean if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gridviewitem, parent, false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        HomeGridBean itembean = mDataList.get(position);
        // A null entry leaves the cell's previous name and image in place.
        if (itembean != null) {
            mHolder.mItemName.setText(itembean.getName());
            GlideImgManager.loadImage(mContext, itembean.getImgResourceId(), mHolder.mItemIv);
        }
        return convertView;
    }

    /**
     * Looks up the name and image views once per inflated cell, and getView fetches the holder
     * back through getTag when a cell is reused.
     */
    public class GridViewHolder {
        public TextView mItemName;
        public ImageView mItemIv;
        public GridViewHolder(View view){
            mItemName = (TextView)view.findViewById(R.id.item_name);
            mItemIv = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(this);
        }
    }
}
