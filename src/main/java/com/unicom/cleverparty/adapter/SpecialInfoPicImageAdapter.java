/*
 * Grid adapter for HomeGridBean items. Each cell shows the item's name and loads its image from
 * the bean's resource id through GlideImgManager. The grid reads the caller's list directly, so
 * its size and contents come from that list on every pass. Cells are recycled through a holder
 * kept in the view's tag.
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

//政务特别动态  对应中间GridView小组件的adapter适配器
public class SpecialInfoPicImageAdapter extends BaseAdapter {
    private ArrayList<HomeGridBean> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public SpecialInfoPicImageAdapter(Context context, ArrayList<HomeGridBean> datalist) {
        mContext = context;
        mDataList = datalist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.specialinfo_item_gridviewitem, parent,
                    false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        HomeGridBean itembean = mDataList.get(position);
        // Null entries are skipped and leave the cell's current name and image as they are.
        if (itembean != null) {
            mHolder.mItemName.setText(itembean.getName());
            // The image comes from getImgResourceId, a resource reference rather than a server
            // URL.
            GlideImgManager.loadImage(mContext,itembean.getImgResourceId(), mHolder.mItemIv);
        }
        return convertView;
    }

    public class GridViewHolder {
        public TextView mItemName;
        public ImageView mItemIv;

        /**
         * Looks up both child views once per inflated cell and registers itself as the view's tag.
         */
        public GridViewHolder(View view) {
            mItemName = (TextView) view.findViewById(R.id.item_name);
            mItemIv = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(this);
        }
    }
}
