/*
 * Shows FindListBean entries as find_list_item rows, each with a title and a time, in list order.
 * setData swaps in the caller's list, and getView reuses rows through a ViewHolder kept in the
 * row's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.FindListBean;

import java.util.ArrayList;

/**
 * 发现页新闻列表的Adapter，mTitle为所属频道名称。
 */
public class FindListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<FindListBean> mDataList = new ArrayList<FindListBean>();

    public FindListAdapter(Context context, String title) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<FindListBean> datalist) {
        // The list is kept by reference and no change is signalled, so call notifyDataSetChanged
        // afterwards.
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
        // Ids are positions, not values taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.find_list_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.mTitleTv = (TextView) convertView.findViewById(R.id.find_item_title);
            mHolder.mTimeTv = (TextView) convertView.findViewById(R.id.find_item_time);
            // The holder on the tag saves recycled rows from looking up the two TextViews again.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FindListBean itembean = mDataList.get(position);
        // A null entry leaves a reused row's previous title and time in place.
        if (itembean != null) {
            mHolder.mTitleTv.setText(itembean.getTitle());
            mHolder.mTimeTv.setText(itembean.getTime());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTitleTv;
        TextView mTimeTv;
    }
}
