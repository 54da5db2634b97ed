/*
 * List adapter for StudyEducation categories. Each row shows the category name, a "more" view and
 * a PicGridView of the category's items. Tapping "more" opens StudyEducationMoreActivity with the
 * category id and name in a Bundle. Every bind builds a fresh StudyEducationItemGridViewAdapter
 * for the grid, or clears and hides the grid when the category has no items. Rows are recycled
 * through a holder that tags itself onto the view.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.StudyEducation;
import com.unicom.cleverparty.bean.StudyEducationItem;
import com.unicom.cleverparty.ui.home.StudyEducationMoreActivity;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

public class StudyEducationAdapter extends BaseAdapter {
    private ArrayList<StudyEducation> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Overwritten on every getView call, so these fields only hold whichever row was bound last.
     */
    private List<StudyEducationItem> seitems;
    private StudyEducationItemGridViewAdapter mItemAdapter;

    public StudyEducationAdapter(Context context, ArrayList<StudyEducation> dataList) {
        mContext = context;
        mDataList = dataList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        StudyEducationItemViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.studyeducation_listitem, parent, false);
            // No setTag is needed here because the holder's constructor stores itself as the
            // view's tag. The else branch reads that tag back.
            mViewHolder = new StudyEducationItemViewHolder(convertView);
        } else {
            mViewHolder = (StudyEducationItemViewHolder) convertView.getTag();
        }
        final StudyEducation itembean = mDataList.get(position);
        if (itembean != null) {
            seitems = itembean.getVideoManageList();
            mViewHolder.mTitleTv.setText(itembean.getVideotypeName());
            // The listener is replaced on every bind and captures this row's final bean, so a
            // recycled "more" view opens the category now shown.
            mViewHolder.mMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, StudyEducationMoreActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("typeId", itembean.getId());
                    mBundle.putString("typeName", itembean.getVideotypeName());
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            });
            // 根据具体数据items长度判断是否显示数据
            if (seitems != null && seitems.size() > 0) {
                mViewHolder.mPGView.setVisibility(View.VISIBLE);
                // The cast requires getVideoManageList to return an ArrayList, or a
                // ClassCastException is thrown. A new item adapter is created for each bind.
                mItemAdapter = new StudyEducationItemGridViewAdapter(mContext, (ArrayList<StudyEducationItem>) seitems);
                mViewHolder.mPGView.setAdapter(mItemAdapter);
            } else {
                // Null or empty item lists remove the grid's child views and hide it, so a
                // recycled row shows no leftover images.
                mViewHolder.mPGView.removeAllViewsInLayout();
                mViewHolder.mPGView.setVisibility(View.GONE);
            }
        } else {
            // A null category only logs an error. The row's views keep whatever they showed
            // before.
            Log.e("cleverparty", "StudyEducationAdapter---mDataList.get(position) == null");
        }
        return convertView;
    }

    private class StudyEducationItemViewHolder {
        public TextView mTitleTv;
        public TextView mMoreTv;
        public PicGridView mPGView;

        /**
         * Finds the title, "more" and grid views once per inflated row and registers itself as the
         * view's tag.
         */
        public StudyEducationItemViewHolder(View view) {
            mTitleTv = (TextView) view.findViewById(R.id.studyeducation_listitem_title);
            mMoreTv = (TextView) view.findViewById(R.id.studyeducation_listitem_more);
            mPGView = (PicGridView) view.findViewById(R.id.studyeducation_listitem_gridview);
            view.setTag(this);
        }
    }
}
