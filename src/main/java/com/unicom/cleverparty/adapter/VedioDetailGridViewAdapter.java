/*
 * Fills a grid of episode cells for a video. Each cell shows its 1-based position and is marked
 * activated when its VedioEpisodeItem reports itself selected, so state-based styling can
 * highlight that episode. Selection lives in the item objects, and a change only appears when a
 * cell is bound again. Cells are reused through a holder stored in the view tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.VedioEpisodeItem;

import java.util.ArrayList;

public class VedioDetailGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VedioEpisodeItem> mDataList;
    private LayoutInflater mInflater;

    public VedioDetailGridViewAdapter(Context context, ArrayList<VedioEpisodeItem> list) {
        mContext = context;
        mDataList = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder;
        if(convertView== null){
            convertView = mInflater.inflate(R.layout.vediodetail_episode_gridviewitem, parent,false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (GridViewHolder)convertView.getTag();
        }
        VedioEpisodeItem itembean = mDataList.get(position);
        final int clickPosition = position;
        if(itembean!=null){
            // The number comes from the position, not the item: position 0 shows "1" and position
            // 4 shows "5".
            mHolder.mEpisodeItemTv.setText(""+(clickPosition+1));
            // Both branches set the activated state, so a recycled cell never keeps the previous
            // episode's highlight.
            if(itembean.isSelected()){
                mHolder.mEpisodeItemTv.setActivated(true);
            }else {
                mHolder.mEpisodeItemTv.setActivated(false);
            }
        }
        return convertView;
    }


    /**
     * This holder does not set the tag itself; getView stores it on the cell right after creating
     * it.
     */
    public class GridViewHolder{
        public TextView mEpisodeItemTv;

        public GridViewHolder(View view){
            mEpisodeItemTv = (TextView) view.findViewById(R.id.vediodetail_episode_gridviewitem);
        }
    }
}
