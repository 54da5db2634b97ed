/*
 * Concrete row renderer for the contact-selection tree. It inflates one row per node with a name
 * label and a checkbox. The checkbox is shown or hidden from the node's hide flag, and its
 * background depends on whether the node is a department. Its checked state mirrors the node. The
 * base adapter calls getConvertView from its own getView and then attaches the checkbox click
 * handling.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.Node;

import java.util.HashMap;
import java.util.List;

public class SelectContactAdapter<T> extends SelectContactTreeListViewAdapter<T> {

    public SelectContactAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel,
                                boolean isHide, HashMap<String, Node> selectcontacts) throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, isHide, selectcontacts);
        initCheckedNodesMap(mAllNodes);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The base getView casts this row's root to RelativeLayout and takes child 0 as the
        // CheckBox. The layout must keep the checkbox as that first child.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.selectcontact_lsitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.selectcontact_lsitem_name);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.selectcontact_lsitem_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set in both directions so a recycled row does not keep another node's visibility. The
        // base adapter's updateView changes this flag for every node.
        if (node.isHideChecked()) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // Department nodes get the group selector background and all other nodes get the member
        // selector.
        if (!node.isDept()) {
            viewHolder.checkBox.setBackground(mContext.getResources().getDrawable(
                    R.drawable.groupmanager_select_backselector));
        } else {
            viewHolder.checkBox.setBackground(mContext.getResources().getDrawable(
                    R.drawable.groupmanager_group_select_backselector));
        }
        // The checked state is rewritten on every bind, so the checkbox follows node.isChecked
        // even on a recycled view.
        setCheckBoxBack(viewHolder.checkBox, node.isChecked());
        viewHolder.label.setText(node.getName());
        return convertView;
    }

    /**
     * Applies the boolean directly: true checks the box and false unchecks it.
     */
    private void setCheckBoxBack(CheckBox cb, boolean b) {
        if (b) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    /**
     * Public because the base adapter's item-click handler casts a clicked row's tag to this type
     * to reach its checkbox.
     */
    public final class ViewHolder {
        public TextView label;
        public CheckBox checkBox;
    }

    public void initCheckedNodesMap(List<Node> allnodes) {
    }

}
