/*
 * Adds footer cells to a GridView by wrapping whatever adapter is set in an inner adapter that
 * reports the data items first and the footers after them. Footers live in three parallel lists of
 * view, item data and selectability. Adding a footer after an adapter is set wraps the adapter
 * again, so the grid sees the new count. setAdapter keeps the original adapter so it can be
 * wrapped again later.
 */
package com.js.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以在末尾添加footer的GridView：footer排在数据项之后，各占一格
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * The three lists are indexed together: footer i's view, data and selectable flag share
     * position i.
     */
    private final List<View> mFooterViews = new ArrayList<>();
    private final List<Object> mFooterData = new ArrayList<>();
    private final List<Boolean> mFooterSelectable = new ArrayList<>();
    /**
     * The caller's adapter before wrapping, kept so addFooterView can wrap it again.
     */
    private ListAdapter mWrapped;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mFooterViews.add(v);
        mFooterData.add(data);
        mFooterSelectable.add(isSelectable);
        if (mWrapped != null) {
            // Setting a new wrapper makes the grid lay out again with the larger count; footers
            // added before any adapter are picked up when setAdapter is called.
            super.setAdapter(new FooterAdapter(mWrapped));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mWrapped = adapter;
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    private class FooterAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            // e.g. 10 data items and 2 footers give 12 cells, with positions 10 and 11 being
            // footers.
            return mAdapter.getCount() + mFooterViews.size();
        }

        @Override
        public Object getItem(int position) {
            int n = mAdapter.getCount();
            // Footer positions map to footer index position - n; with n = 10, position 11 returns
            // the second footer's data.
            return position < n ? mAdapter.getItem(position) : mFooterData.get(position - n);
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int n = mAdapter.getCount();
            if (position < n) {
                return mAdapter.getView(position, convertView, parent);
            }
            // The same footer view is returned every time and convertView is ignored, so each
            // footer is a single shared instance.
            return mFooterViews.get(position - n);
        }

        @Override
        public int getItemViewType(int position) {
            int n = mAdapter.getCount();
            // IGNORE_ITEM_VIEW_TYPE keeps footer views out of recycling, so they are never handed
            // to the wrapped adapter as convertView.
            return position < n ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            // Footers add no view type, since they are excluded from recycling.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because footers can be unselectable, which makes the grid ask isEnabled for
            // each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int n = mAdapter.getCount();
            return position < n ? mAdapter.isEnabled(position) : mFooterSelectable.get(position - n);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the grid
            // with the footers included.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
