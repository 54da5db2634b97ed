/*
 * Lists MarkBean entries in item_mark_list rows showing name, maintainer and modify time. setData
 * swaps in the caller's list and refreshes the view at once. getView builds rows on demand and
 * reuses them through a static ViewHolder kept in the tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;

import java.util.ArrayList;

/**
 * 站点列表：名称、维护人、更新时间
 */
public class MarkListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MarkBean> mDataList = new ArrayList<MarkBean>();

    public MarkListAdapter(Context context, String type) {
        mContext = context;
    }

    /**
     * 设置数据，列表直接使用传入的集合
     */
    public void setData(ArrayList<MarkBean> dataList) {
        mDataList = dataList;
        // Because it notifies here, callers need no separate refresh after handing over a new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mDataList == null ? 0 : mDataList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // A fresh inflater is taken from the stored context each time a new row has to be
            // created.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mark_list, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_mark_name);
            holder.maintainerTv = (TextView) convertView.findViewById(R.id.item_mark_maintainer);
            holder.timeTv = (TextView) convertView.findViewById(R.id.item_mark_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarkBean bean = mDataList.get(position);
        holder.nameTv.setText(bean.getName());
        // A null maintainer shows as 维护人： with nothing after it, rather than the text null.
        holder.maintainerTv.setText("维护人：" + (bean.getUnicom_maintainer() == null ? "" : bean.getUnicom_maintainer()));
        holder.timeTv.setText(bean.getModify_time());
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView maintainerTv;
        TextView timeTv;
    }
}
