/*
 * Binds a list of ReleaseAndApprovalBeanLi records to rows of hasrelease_listviewitem for a list
 * widget. getView reuses recycled rows through a holder stored as the row's tag. It then fills in
 * the creation time, the creator and, depending on the message type, an icon and a title line. The
 * type test compares against the two constants kept in NoApprovalAdapter, so the release and
 * approval adapters share one set of type values.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBeanLi;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;

import java.util.ArrayList;

public class HasReleaseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so later changes the caller makes to this list appear once
     * the list widget asks for rows again, and getCount follows its current size.
     */
    private ArrayList<ReleaseAndApprovalBeanLi> mDataList;

    public HasReleaseAdapter(Context context, ArrayList<ReleaseAndApprovalBeanLi> dataList){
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
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HasReleaseViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hasrelease_listviewitem, parent, false);
            // The holder constructor stores itself as the view's tag, and the else branch below
            // relies on that to get it back from a recycled row.
            mViewHolder = new HasReleaseViewHolder(convertView);
        }else {
            mViewHolder = (HasReleaseViewHolder) convertView.getTag();
        }
        ReleaseAndApprovalBeanLi itembean = mDataList.get(position);
        if (itembean != null) {
            // createTime goes through DateUtil.getDate and is printed with the shared mYMDHMDate
            // format.
            mViewHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            mViewHolder.mPositionTv.setText(itembean.getCreater());
            String msgtype = itembean.getMsgType();
            // isEmpty covers both null and "", so a missing type gets the default icon and an empty title.
            if (!TextUtils.isEmpty(msgtype)) {//有值
                // A recognised type sets both the icon and the title text. Any other type sets
                // the default icon and clears the title.
                if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {
                    // Type "图文" (TITLEIMAGE_CLASSINFO) shows the item's title with its own icon,
                    // while "文字" below shows the item's content instead of its title.
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_classinfo, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getTitle());
                }else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_convenotice, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getContent());
                } else {
                    GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText("");
                }
            }else {//无值
                GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                mViewHolder.mTitleTv.setText("");
            }
        }else {
            // A null entry is only logged, and the row keeps whatever a recycled view last showed.
            Log.e("cleverparty", "HasReleaseAdapter---mDataList.get(position) == null");
        }
        return convertView;
    }


    /**
     * Caches the four child views of one row, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    private class HasReleaseViewHolder {
        public TextView mTitleTv;
        public ImageView mTitleImageIv;
        public TextView mTimeTv;
        public TextView mPositionTv;
        public HasReleaseViewHolder(View view){
            mTitleImageIv = (ImageView)view.findViewById(R.id.hasrelease_lsitem_image);
            mTitleTv = (TextView)view.findViewById(R.id.hasrelease_lsitem_title);
            mTimeTv = (TextView)view.findViewById(R.id.hasrelease_lsitem_time);
            mPositionTv = (TextView)view.findViewById(R.id.hasrelease_lsitem_position);
            view.setTag(this);
        }
    }

}
