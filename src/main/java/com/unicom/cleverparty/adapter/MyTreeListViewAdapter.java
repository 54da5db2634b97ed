package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.widgets.tree.Node1;

import java.util.List;

/**
 * 接收人机构树的列表: one row with the name of each node.
 */
public class MyTreeListViewAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Node1> mNodes;

    public MyTreeListViewAdapter(Context context, List<Node1> nodes) {
        mInflater = LayoutInflater.from(context);
        mNodes = nodes;
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mNodes.get(position).getName());
        return convertView;
    }
}
