/*
 * Grid adapter for a list of image path strings. Each cell prefixes its path with the server host
 * on port 8080 and loads it through GlideImgManager. The same default drawable is passed for both
 * resource arguments of that call. Cells are recycled through a holder kept in the view's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

//特别政务动态具体信息中页面图片区域的具体图片部分的adapter
public class SpecialInfoDetailPicImageAdapter extends BaseAdapter {
    private ArrayList<String> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    public SpecialInfoDetailPicImageAdapter(Context context, ArrayList<String> datalist) {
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
            convertView = mInflater.inflate(R.layout.specialinfodetail_item_gridviewitem, parent, false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        String itembean = mDataList.get(position);
        if (itembean != null) {
            GlideImgManager.loadImage(mContext, "http://" + Common.HOST + ":8080" + itembean, R.mipmap.specialinfo_topview_default,
                    R.mipmap.specialinfo_topview_default, mHolder.mItemIv, null);
        }
        return convertView;
    }

    public class GridViewHolder {
        public ImageView mItemIv;

        /**
         * The holder sets itself as the view's tag, so the later setTag in getView stores the same
         * object again.
         */
        public GridViewHolder(View view) {
            mItemIv = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(this);
        }

    }
}
