/*
 * Shows first-level menus in a grid. An item whose menu_state is "1" is marked selected and drawn
 * in colorPrimary, and every other item is drawn in gray. updateState swaps in a new list and
 * redraws.
 */
package com.renverix.wisdomparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.FirstMenuItemBean;

import java.util.List;

/**
 * 一级栏目的格子，选中的一项(menu_state为"1")用主题色显示
 */
public class FirstMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<FirstMenuItemBean> mDataList;

    public FirstMenuAdapter(Context mContext, List<FirstMenuItemBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Keeps the given list reference rather than a copy, then notifies so every visible cell
     * re-reads its state.
     */
    public void updateState(List<FirstMenuItemBean> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public FirstMenuItemBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_menu, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_menu_title);
        FirstMenuItemBean bean = mDataList.get(position);
        title.setText(bean.getMenu_title());
        // Written as "1".equals(...) so a null state counts as unselected instead of throwing.
        boolean selected = "1".equals(bean.getMenu_state());
        title.setSelected(selected);
        // Both the selected flag and the text color are set on every bind, because a recycled cell
        // may still carry the previous item's look.
        title.setTextColor(mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.gray));
        return convertView;
    }
}
