/*
 * Renders a breadcrumb of group names as a horizontal list, one TextView per IGroupBean in
 * mTitleList. Entries before the last are grey and end in " > ", while the last uses the primary
 * colour. Taps report the entry's position to the listener. There is only one view type, so every
 * holder this adapter creates is a HorizontalTitleViewHolder.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.longshinelib.entity.IGroupBean;
import com.selmenix.ucpmeeting.R;

import java.util.List;

public class HorizontalTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<IGroupBean> mTitleList;
    private OnItemTitleClickListener onItemTitleClickListener;

    public HorizontalTitleAdapter(Context mContext, List<IGroupBean> titleList) {
        this.mContext = mContext;
        mTitleList = titleList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check always passes, because onCreateViewHolder builds only this holder type.
        if (holder instanceof HorizontalTitleViewHolder) {
            // The style is first reset to the grey arrow form, and the last entry then overrides
            // it, so a recycled holder never keeps last-entry styling. A path of A, B gives "A > "
            // then "B".
            final String title = mTitleList.get(position).getGroupName();
            ((HorizontalTitleViewHolder) holder).title.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
            ((HorizontalTitleViewHolder) holder).title.setText(title + " > ");
            if(position == mTitleList.size()-1){
                ((HorizontalTitleViewHolder) holder).title.setTextColor(mContext.getResources().getColor(R.color.primary));
                ((HorizontalTitleViewHolder) holder).title.setText(title);
            }
            ((HorizontalTitleViewHolder) holder).title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTitleClickListener.onItemTitleClick(position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mTitleList == null ? 0 : mTitleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default, which gives every row type 0.
        return super.getItemViewType(position);
    }

    /**
     * Replaces the list by reference and redraws every row, because adding or removing a level
     * changes which entry is last; the range notice then covers the new list's positions.
     */
    public void setTitleList(List<IGroupBean> titleList) {
        mTitleList = titleList;
        notifyDataSetChanged();
        this.notifyItemRangeChanged(0, titleList.size());
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener onItemTitleClickListener) {
        this.onItemTitleClickListener = onItemTitleClickListener;
    }

    /**
     * Holds the title view from item_horizontal_title.
     */
    public class HorizontalTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public HorizontalTitleViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }
    /**
     * 点击事件回调
     */
    public interface OnItemTitleClickListener {
        /**
         * Receives the index of the tapped entry in the title list.
         */
        void onItemTitleClick(int position);
    }
}
