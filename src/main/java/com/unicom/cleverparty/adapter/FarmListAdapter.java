/*
 * Binds a list of FarmBean entries to farm_list_item rows for a ListView, one row per entry in
 * list order. setData replaces the backing list, and getView fills new or recycled rows through a
 * ViewHolder stored as the row's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.FarmBean;

import java.util.ArrayList;

/**
 * 掌上农商供求信息列表的Adapter。
 */
public class FarmListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<FarmBean> mDataList = new ArrayList<FarmBean>();

    public FarmListAdapter(Context context, String type) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<FarmBean> datalist) {
        // Keeps the caller's list itself and sends no notification, so the caller must call
        // notifyDataSetChanged before the ListView shows the new list.
        mDataList = datalist;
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
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.farm_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.mTitleTv = (TextView) convertView.findViewById(R.id.farm_item_title);
            mHolder.mContentTv = (TextView) convertView.findViewById(R.id.farm_item_content);
            mHolder.mLinkmanTv = (TextView) convertView.findViewById(R.id.farm_item_linkman);
            mHolder.mTimeTv = (TextView) convertView.findViewById(R.id.farm_item_time);
            // Storing the holder as the tag lets recycled rows skip the four findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FarmBean itembean = mDataList.get(position);
        // A null entry is skipped, so a reused row keeps the text it already had.
        if (itembean != null) {
            mHolder.mTitleTv.setText(itembean.getTitle());
            mHolder.mContentTv.setText(itembean.getContent());
            // Name and phone are joined with two spaces; for example, linkman A and phone 1 give
            // 联系人：A  1.
            mHolder.mLinkmanTv.setText("联系人：" + itembean.getLinkman() + "  " + itembean.getPhone());
            mHolder.mTimeTv.setText(itembean.getCreateTime());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
        TextView mLinkmanTv;
        TextView mTimeTv;
    }
}
