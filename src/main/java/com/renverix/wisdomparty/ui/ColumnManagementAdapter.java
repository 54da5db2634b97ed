/*
 * Adapts the first-level menu list of an IndexMenuResult to a grid, one title cell per menu entry,
 * reusing recycled views.
 */
package com.renverix.wisdomparty.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.mainView.IndexMenuResult;

/**
 * 栏目管理页上方的一级栏目格子
 */
public class ColumnManagementAdapter extends BaseAdapter {

    private IndexMenuResult mResult;
    private LayoutInflater mInflater;

    public ColumnManagementAdapter(IndexMenuResult result, LayoutInflater inflater) {
        this.mResult = result;
        this.mInflater = inflater;
    }

    @Override
    public int getCount() {
        // Any missing link in the result chain counts as zero items, so a result that has not
        // loaded shows an empty grid.
        if (mResult == null || mResult.getData() == null || mResult.getData().getFirstmenu() == null) {
            return 0;
        }
        return mResult.getData().getFirstmenu().size();
    }

    @Override
    public IndexMenuResult.MenuBean getItem(int position) {
        // This has no null guard; the grid only asks for positions below getCount, which is zero
        // when data is absent.
        return mResult.getData().getFirstmenu().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and a new one is inflated only when none is supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_first_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(getItem(position).getMenu_title());
        return convertView;
    }
}
