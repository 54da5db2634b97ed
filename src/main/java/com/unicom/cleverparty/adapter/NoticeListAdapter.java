/*
 * Binds NoticeBean entries to item_notice rows and picks which sender, time and status fields to
 * show from the type fixed at construction. setData swaps the backing list, and getView fills new
 * or recycled rows through a ViewHolder kept in the tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.NoticeBean;

import java.util.ArrayList;

/**
 * 通知列表: type "" 显示发布人和创建时间, "weifabu" 另显示审核状态, "yishenhe" 显示审核的通知的
 * 创建人和修改时间.
 */
public class NoticeListAdapter extends BaseAdapter {
    private LayoutInflater li;
    private String type;
    private ArrayList<NoticeBean> data;

    public NoticeListAdapter(Context c, String type) {
        li = LayoutInflater.from(c);
        this.type = type;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<NoticeBean> aData) {
        // A null list is ignored and the previous one is kept; nothing is notified, so callers
        // refresh the view themselves.
        if (aData != null)
            this.data = aData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeBean notice = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_notice, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(notice.getTitle());
        // equals is called on the literal, so a null type falls to the default branch. For
        // example, type "yishenhe" shows getCreator and getModification_time, while "weifabu", ""
        // or null show getCreater and getCreateTime.
        if ("yishenhe".equals(type)) {
            holder.tv_from.setText(notice.getCreator());
            holder.tv_time.setText(notice.getModification_time());
        } else {
            holder.tv_from.setText(notice.getCreater());
            holder.tv_time.setText(notice.getCreateTime());
        }
        if ("weifabu".equals(type)) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(notice.getStatus());
        } else {
            // Hidden for every type except weifabu, including yishenhe and the default.
            holder.tv_status.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_from;
        TextView tv_time;
        TextView tv_status;
    }
}
