/*
 * Lists groups by name and implements BaseSlideListAdapter by allowing sliding on every position.
 * getView inflates a row only when none is recycled and reads the cached name view back from the
 * row's tag. A null entry is logged instead of bound.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.widgets.slide.BaseSlideListAdapter;

import java.util.ArrayList;

/**
 * 说明:群组管理列表adapter
 */

public class GroupManagerAdapter extends BaseAdapter implements BaseSlideListAdapter{

    private Context mContext;
    private ArrayList<GroupManagerBean> mDataList;
    private LayoutInflater mInflater;


    /**
     * The list is held by reference, so the caller's later changes to it show up the next time
     * rows are bound.
     */
    public GroupManagerAdapter(Context context, ArrayList<GroupManagerBean> dataList){
        mContext = context;
        mDataList = dataList;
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
        GroupManagerViewHolder mViewHolder = null;
        // There is no setTag here: the GroupManagerViewHolder constructor tags the view itself,
        // and the recycled branch relies on that.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.groupmanager_listitem, parent, false);
            mViewHolder = new GroupManagerViewHolder(convertView);
        } else {
            mViewHolder = (GroupManagerViewHolder) convertView.getTag();
        }
        GroupManagerBean itembean = mDataList.get(position);
        // When the entry is null, the name is not set, so a recycled row keeps showing the
        // previous group's name.
        if (itembean != null) {
            mViewHolder.mGroupNameTv.setText(itembean.getGroupName());
        }else{
            Log.e("cleverparty", "GroupManagerAdapter---mDataList.get(position) == null");
        }

        return convertView;
    }

    @Override
    public boolean getSlideEnableByPosition(int position) {
        // The answer does not depend on the position or the item, so every row can slide.
        return true;
    }

    private class GroupManagerViewHolder {
        public TextView mGroupNameTv;

        public GroupManagerViewHolder(View view) {
            mGroupNameTv = (TextView) view.findViewById(R.id.groupmanager_name);
            view.setTag(this);
        }
    }
}
