/*
 * Binds ReleaseAndApprovalBeanLi records to rows of norelease_listviewitem. Each row shows the
 * time, the creator, a type icon with a title line, and an outcome badge chosen from the item's
 * status. Type matching reuses the constants from NoApprovalAdapter, while status matching uses
 * the two constants defined here. Unlike the other release lists, an unknown or missing type still
 * shows the item's title. Rows are recycled through a holder stored in the view's tag.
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

public class NoReleaseAdapter extends BaseAdapter {
    /**
     * Status value that shows the norelease_hasapproval badge.
     */
    public static String RELEASESTATE_AGREE = "通过";
    /**
     * Status value that shows the norelease_change badge. Because matching uses equals, it stays
     * distinct from RELEASESTATE_AGREE even though it contains that text.
     */
    public static String RELEASESTATE_DISAGREE = "未通过";

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ReleaseAndApprovalBeanLi> mDataList;

    public NoReleaseAdapter(Context context, ArrayList<ReleaseAndApprovalBeanLi> dataList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        NoReleaseItemViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.norelease_listviewitem, parent, false);
            // The holder constructor sets itself as the tag, which the else branch reads back.
            mViewHolder = new NoReleaseItemViewHolder(convertView);
        }else {
            mViewHolder = (NoReleaseItemViewHolder) convertView.getTag();
        }
        ReleaseAndApprovalBeanLi itembean = mDataList.get(position);
        if (itembean != null) {
            mViewHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            mViewHolder.mPositionTv.setText(itembean.getCreater());
            String msgtype = itembean.getMsgType();
            if (!TextUtils.isEmpty(msgtype)) {//有值
                if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {//图文
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_classinfo, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getTitle());
                }else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {//文字
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_convenotice, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getContent());
                } else {
                    GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                    // Unrecognised types keep the item's title rather than clearing it.
                    mViewHolder.mTitleTv.setText(itembean.getTitle());
                }
            }else {//无值
                GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                mViewHolder.mTitleTv.setText(itembean.getTitle());
            }
            String status = itembean.getStatus();
            if (!TextUtils.isEmpty(status)) {
                // The badge is made visible first and then hidden again in the fallback branches.
                // This way a recycled row whose badge was hidden gets it back, and one that showed
                // a badge loses it when the new status has none.
                mViewHolder.mOutComeIv.setVisibility(View.VISIBLE);
                // For example, "通过" loads the approved badge, "未通过" loads the change badge, and
                // any other non-empty value hides the badge.
                if (status.equals(RELEASESTATE_AGREE)) {
                    GlideImgManager.loadImage(mContext, R.mipmap.norelease_hasapproval, mViewHolder.mOutComeIv);
                }else if (status.equals(RELEASESTATE_DISAGREE)) {
                    GlideImgManager.loadImage(mContext, R.mipmap.norelease_change, mViewHolder.mOutComeIv);
                }else {
                    mViewHolder.mOutComeIv.setVisibility(View.GONE);
                }
            }else {
                mViewHolder.mOutComeIv.setVisibility(View.GONE);
            }
        }else {
            // A null entry is only logged, and the recycled row stays as it was.
            Log.e("cleverparty", "NoReleaseAdapter---mDataList.get(position) == null");
        }
        return convertView;
    }

    private class NoReleaseItemViewHolder {
        public TextView mTitleTv;
        public ImageView mTitleImageIv;
        public TextView mTimeTv;
        public TextView mPositionTv;
        /**
         * Badge showing the approval outcome; its visibility is set on every non-null bind.
         */
        public ImageView mOutComeIv;
        public NoReleaseItemViewHolder(View view){
            mTitleTv = (TextView)view.findViewById(R.id.norelease_lsitem_title);
            mTitleImageIv = (ImageView)view.findViewById(R.id.norelease_lsitem_image);
            mTimeTv = (TextView)view.findViewById(R.id.norelease_lsitem_time);
            mPositionTv = (TextView)view.findViewById(R.id.norelease_lsitem_position);
            mOutComeIv = (ImageView)view.findViewById(R.id.norelease_lsitem_state);
            view.setTag(this);
        }
    }
}
