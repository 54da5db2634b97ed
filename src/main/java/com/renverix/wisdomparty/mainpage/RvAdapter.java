/*
 * Adapts a list of header views to a RecyclerView. Every position is its own view type, and the
 * item count is the number of headers added through addHeader. setData stores a BeanConvience that
 * isValid checks, and onBindViewHolder returns early when it is not valid.
 */
package com.renverix.wisdomparty.mainpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public BeanConvience mBeanConvience;
    public List<View> mHeadViewList;

    public void setData(BeanConvience beanConvience) {
        mBeanConvience = beanConvience;
    }

    public void addHeader(View view) {
        if (mHeadViewList == null) {
            mHeadViewList = new ArrayList<>();
        }
        mHeadViewList.add(view);
    }


    /**
     * True only when the bean, its data and its newsInfos list are all present.
     */
    public boolean isValid() {
        return mBeanConvience != null && mBeanConvience.data != null && mBeanConvience.data.newsInfos != null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view type equals the position, it indexes straight into the header list; any
        // other type yields null.
        if (mHeadViewList != null && viewType < mHeadViewList.size())
            return new HeadHolder(mHeadViewList.get(viewType));

        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!isValid()) return;

    }


    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps each header view tied to its own position.
        return position;
    }

    @Override
    public int getItemCount() {
        // With no header added, the list is empty.
        if (mHeadViewList == null) return 0;
        return mHeadViewList.size();
    }

    @Override
    public void onClick(View v) {

    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        public ListHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
