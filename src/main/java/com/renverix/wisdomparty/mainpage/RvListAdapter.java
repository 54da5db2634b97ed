/*
 * Adapts header views plus a shared normal view to a RecyclerView, with an OnItemClickListener for
 * taps and long presses. Each position is its own view type: types below the header count wrap the
 * matching header, and other types wrap normalView. The item count is the header count, and
 * setData stores a BeanConvience that isValid checks.
 */
package com.renverix.wisdomparty.mainpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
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

    public boolean isValid() {
        return mBeanConvience != null && mBeanConvience.data != null && mBeanConvience.data.newsInfos != null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so it indexes the header list directly.
        if (mHeadViewList != null && viewType < mHeadViewList.size())
            return new HeadHolder(mHeadViewList.get(viewType));
        // Past the headers, every holder wraps the same normalView; without it, null is returned.
        if (normalView != null) {
            return new ListHolder(normalView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Positions past the headers are shifted back by the header count before they reach the
        // listener; for example, with 2 headers, position 5 is reported as 3.
        if (mHeadViewList != null && position >= mHeadViewList.size()) {
            HeadHolder headHolder = (HeadHolder) holder;
            final int realPostion = position - mHeadViewList.size();
            // Listeners are attached only if one was set before binding.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, realPostion);

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickLitener.onItemLongClick(holder.itemView, realPostion);
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero until a header is added.
        if (mHeadViewList == null) return 0;
        return mHeadViewList.size();
    }

    @Override
    public void onClick(View v) {

    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView title;
        public TextView time;
        public TextView content;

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


    /**
     * Must be set before any non-header holder is created.
     */
    public View normalView;
}
