/*
 * Shows approval records. Each row has the creation time formatted through DateUtil, the creator,
 * a title and an icon chosen by message type, and a status icon. The type constants come from
 * NoApprovalAdapter: class-info records show their title, meeting notices show their content, and
 * any other type gets an empty title and the placeholder image. The "通过" status shows the approved
 * icon and "未通过" shows the returned icon. Views are inflated only when none is recycled and are
 * cached in a holder tag.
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
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;

import java.util.ArrayList;

/**
 * 说明:经过我审批
 */

public class HasApprovalAdapter extends BaseAdapter {


    /**
     * Compared with equals against getStatus(). Any other status hides the state icon.
     */
    public static String APPROVALSTATE_AGREE ="通过";
    /**
     * Like APPROVALSTATE_AGREE, this is a non-final public static that is read on every bind, so
     * reassigning it changes which status getView matches.
     */
    public static String APPROVALSTATE_DISAGREE ="未通过";

    private Context mContext;
    private ArrayList<ReleaseAndApprovalBean> mDataList;
    private LayoutInflater mInflater;


    public HasApprovalAdapter(Context context, ArrayList<ReleaseAndApprovalBean> dataList){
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
        HasApprovalViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hasapproval_listviewitem, parent, false);
            mViewHolder = new HasApprovalViewHolder(convertView);
        } else {
            mViewHolder = (HasApprovalViewHolder) convertView.getTag();
        }
        // Every field below is set on each bind, so a recycled row does not keep the previous
        // record's text or images.
        ReleaseAndApprovalBean itembean = mDataList.get(position);
        if (itembean != null) {

            //1. 设置创建时间
            mViewHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            //2. 设置创建者
            mViewHolder.mPositionTv.setText(itembean.getCreater());
            //3. 设置标题和图片
            String msgtype = itembean.getMsgType();
            // Each branch sets both the title and the image, because a recycled row would
            // otherwise still show the previous record's.
            if (!TextUtils.isEmpty(msgtype)) {
                if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {
                    //班级事务

                    mViewHolder.mTitleTv.setText(itembean.getTitle());
                    // Class-info records use their title for the title line, while meeting notices
                    // use their content instead.
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_classinfo, mViewHolder.mTitleImageIv);
                } else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {
                    //会议通知
                    mViewHolder.mTitleTv.setText(itembean.getContent());
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_convenotice, mViewHolder.mTitleImageIv);
                } else {
                    // Unknown and empty types only get the placeholder image and an empty title.
                    mViewHolder.mTitleTv.setText("");
                    GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                }
            } else {
                // Null or empty types are handled the same way as unknown types.
                mViewHolder.mTitleTv.setText("");
                GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
            }

            //4. 处理审批状态
            String status = itembean.getStatus();
            if (!TextUtils.isEmpty(status)) {
                // Made visible first so that, on a row where it was hidden before, the two
                // matching branches show their icon; the last branch hides it again.
                mViewHolder.mStateIv.setVisibility(View.VISIBLE);
                // An exact, case-sensitive match against the constant, so surrounding spaces or
                // any other wording do not match.
                if (status.equals(APPROVALSTATE_AGREE)) {
                    GlideImgManager.loadImage(mContext, R.mipmap.norelease_hasapproval, mViewHolder.mStateIv);
                } else if (status.equals(APPROVALSTATE_DISAGREE)) {
                    GlideImgManager.loadImage(mContext, R.mipmap.norelease_beatback, mViewHolder.mStateIv);
                } else {
                    mViewHolder.mStateIv.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.mStateIv.setVisibility(View.GONE);
            }

        } else {
            // A null entry is only logged, and the recycled row keeps the previous record's
            // content.
            Log.e("cleverparty", "HasApprovalAdapter---mDataList.get(position) == null");
        }

        return convertView;
    }


    private class HasApprovalViewHolder {
        public ImageView mTitleImageIv;
        public TextView mTitleTv;
        public TextView mTimeTv;
        public TextView mPositionTv;
        public ImageView mStateIv;

        public HasApprovalViewHolder(View view) {
            mTitleImageIv = (ImageView) view.findViewById(R.id.hasapproval_lsitem_image);
            mTitleTv = (TextView) view.findViewById(R.id.hasapproval_lsitem_title);
            mTimeTv = (TextView) view.findViewById(R.id.hasapproval_lsitem_time);
            mPositionTv = (TextView) view.findViewById(R.id.hasapproval_lsitem_position);
            mStateIv = (ImageView) view.findViewById(R.id.hasapproval_lsitem_state);
            view.setTag(this);
        }
    }
}
