/*
 * Base adapter for a collapsible, checkable tree shown in a ListView. The constructor builds a
 * sorted list of all nodes through SelectContactTreeHelper and derives the visible subset from it.
 * getView, getCount and getItem read from that visible subset. Tapping a non-leaf node flips its
 * expanded flag and refilters the visible list. Tapping a non-department leaf, or its checkbox,
 * toggles its checked state and reports every checked node across the full list. Subclasses supply
 * each row through getConvertView.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.utils.SelectContactTreeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 树形VIewAdapter
 *
 * @param <T>
 */
public abstract class SelectContactTreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * 存储所有需要显示的Node
     */
    protected List<Node> mNodes;
    protected LayoutInflater mInflater;
    /**
     * 存储所有的Node
     */
    protected List<Node> mAllNodes;
    /**
     * 点击的回调接口
     */
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * 条目点击回调
     *
     * @param onTreeNodeClickListener
     */
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 构造方法 - 完成相关初始化配置
     *
     * @param context -上下文对象
     * @param datas -数据
     * @param defaultExpandLevel -默认展开层级
     * @param isHide -是否隐藏所有checkBox选项
     * @param selectcontacts -已选择联系人
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public SelectContactTreeListViewAdapter(final ListView mTree, Context context, List<T> datas, int defaultExpandLevel,
                                            boolean isHide, HashMap<String, Node> selectcontacts)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        // Order matters here. The full sorted list must exist before filterVisibleNode can derive
        // the visible list from it.
        mAllNodes = SelectContactTreeHelper.getSortedNodes(datas, defaultExpandLevel, isHide, selectcontacts);
        mNodes = SelectContactTreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
        // Each visible node that is already checked is passed to setNodeChecked with true once
        // more. Null entries are skipped.
        for (Node n : mNodes) {
            if (n != null && n.isChecked()) {
                SelectContactTreeHelper.setNodeChecked(n, true);
            }
        }
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted to index mNodes.
                // With one header, tapping position 3 reads mNodes index 2.
                int i = position - mTree.getHeaderViewsCount();
                Node n = mNodes.get(i);
                if (n != null) {
                    // Non-leaf nodes expand or collapse. Non-department leaves toggle their
                    // checkbox. Department leaves do nothing.
                    if (!n.isLeaf()) {
                        n.setExpand(!n.isExpand());//点击一级分组及其以上时(非叶子节点时)展开
                        mNodes = SelectContactTreeHelper.filterVisibleNode(mAllNodes);//过滤数据
                        notifyDataSetChanged();
                        if (onTreeNodeClickListener != null) {
                            // Reads index i again from the refiltered list, so the listener
                            // receives whatever node sits at that index after the refresh.
                            onTreeNodeClickListener.onClick(mNodes.get(i), i);
                        }
                    } else if (!n.isDept()) {
                        // The row's tag must be SelectContactAdapter.ViewHolder. The checkbox is
                        // toggled first so that onCustomItemClick reads the new checked state.
                        SelectContactAdapter.ViewHolder mItemViewHolder = (SelectContactAdapter.ViewHolder) view.getTag();
                        // 切换选中状态
                        mItemViewHolder.checkBox.toggle();
                        // 监听器回调
                        onCustomItemClick(n, mItemViewHolder.checkBox, i);
                    }
                }
            }

        });
    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     *
     * @param position
     */
    public void expandOrCollapse(int position) {
        // The position indexes mNodes directly, with no header offset, unlike the click handler.
        // Leaf nodes are ignored.
        Node n = mNodes.get(position);

        if (n != null) {//排除传入参数错误异常
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                mNodes = SelectContactTreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();//刷新视图
            }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Node node = mNodes.get(position);
        final int currentposi = position;

        // The subclass builds or recycles the row. The padding that follows indents it by level
        // times 30 pixels, so a level-2 node gets 60 pixels on the left and 3 pixels on each other
        // side.
        convertView = getConvertView(node, position, convertView, parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        // Only rows with a visible checkbox get a click listener. The cast assumes the row root is
        // a RelativeLayout whose first child is the CheckBox.
        if (!node.isHideChecked()) {
            CheckBox cb = (CheckBox) ((RelativeLayout) convertView).getChildAt(0);
            // The listener is reassigned on every bind, so a recycled checkbox reports this row's
            // node and position rather than the previous one's.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 监听器回调
                    onCustomItemClick(node, (CompoundButton) v, currentposi);
                }
            });
        }
        return convertView;
    }

    /**
     * With a listener set, it copies the button's checked state into the node and then collects
     * checked nodes from the full list, including collapsed ones. It passes them to onCheckChange.
     * Without a listener the node is not updated, but the views still refresh.
     */
    public void onCustomItemClick(final Node node, CompoundButton view, final int position) {
        if (onTreeNodeClickListener != null) {
            SelectContactTreeHelper.setNodeChecked(node, view.isChecked());
            List<Node> checkedNodes = new ArrayList<>();
            for (Node n : mAllNodes) {
                if (n.isChecked()) {
                    checkedNodes.add(n);
                }
            }
            onTreeNodeClickListener.onCheckChange(node, position, checkedNodes);
        }
        notifyDataSetChanged();
    }

    /**
     * 由用户自己设置
     *
     * @param node
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);

        void onCheckChange(Node node, int position, List<Node> checkedNodes);
    }

    /**
     * Sets the hide-checkbox flag on every node, shown or not, then refreshes. While the flag is
     * on, getView attaches no checkbox listener.
     */
    public void updateView(boolean b) {
        for (Node node : mAllNodes) {
            node.setHideChecked(b);
        }
        notifyDataSetChanged();
    }
}
