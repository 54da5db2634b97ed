/*
 * Lists departments as "name(num)" rows; a row whose department can expand shows an expand area
 * that opens GetDeptActivity for that department. The id goes into the extras under "id" and the
 * canfinish flag under "canfinish". The same flag, set through setCanfinish, also decides whether
 * the launch uses CLEAR_TOP and SINGLE_TOP. Row views are inflated only when none is recycled, and
 * their children are cached in a GetDeptHolder kept as the row's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.Dept;
import com.unicom.cleverparty.ui.home.GetDeptActivity;

import java.util.ArrayList;

/**
 * 选择部门
 */
public class GetDeptAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Dept> mDataList;
    private LayoutInflater mInflater;
    /**
     * Read inside the click handler, not when the row is bound, so changing it also affects rows
     * that are already on screen.
     */
    private boolean canfinish;

    public boolean isCanfinish() {
        return canfinish;
    }

    public void setCanfinish(boolean canfinish) {
        this.canfinish = canfinish;
    }

    public GetDeptAdapter(Context context, ArrayList<Dept> datalist) {
        mContext = context;
        mDataList = datalist;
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
        final GetDeptHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.getdept_listitem, parent, false);
            mHolder = new GetDeptHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GetDeptHolder) convertView.getTag();
        }

        final Dept itembean = mDataList.get(position);
        if (itembean != null) {
            // A name "Office" with num 12 is shown as "Office(12)".
            mHolder.mTitleTv.setText(itembean.getName() + "(" + itembean.getNum() + ")");
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the department it showed before.
            if (itembean.isCanExpand()) {
                mHolder.mExpandLl.setVisibility(View.VISIBLE);
            } else {
                mHolder.mExpandLl.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and captures this row's Dept, so a recycled
            // row opens the department it now shows. When the area is GONE it cannot be clicked,
            // so the listener has no effect there.
            mHolder.mExpandLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP with SINGLE_TOP makes an existing GetDeptActivity in the task come
                    // forward and receive this intent, and closes the activities above it, instead
                    // of stacking a new instance.
                    if (canfinish) {
                        Intent intent = new Intent(mContext, GetDeptActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Bundle itembundle = new Bundle();
                        itembundle.putString("id", itembean.getId());
                        itembundle.putBoolean("canfinish", canfinish);
                        intent.putExtras(itembundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent sintent = new Intent(mContext, GetDeptActivity.class);
                        Bundle itembundle = new Bundle();
                        itembundle.putString("id", itembean.getId());
                        itembundle.putBoolean("canfinish", canfinish);
                        sintent.putExtras(itembundle);
                        mContext.startActivity(sintent);
                    }
                }
            });
        }

        return convertView;
    }

    private class GetDeptHolder {
        public TextView mTitleTv;
        public LinearLayout mExpandLl;

        public GetDeptHolder(View view) {
            mTitleTv = (TextView) view.findViewById(R.id.getdept_listitem_title);
            mExpandLl = (LinearLayout) view.findViewById(R.id.getdept_listitem_expand_ll);
            view.setTag(this);
        }
    }
}
