/*
 * Binds ReleaseAndApprovalBean records to rows of noapproval_listviewitem, showing the creation
 * time, the creator, and an icon and title that depend on the type. It also defines the two
 * message-type constants that HasReleaseAdapter and NoReleaseAdapter compare against, so changing
 * them affects all three lists. Rows are recycled through a holder stored in each view's tag.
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

public class NoApprovalAdapter extends BaseAdapter {
    /**
     * Message type for items that show their title, paired with the specialinfo_classinfo icon.
     */
    public static String TITLEIMAGE_CLASSINFO = "图文";
    /**
     * Message type for items that show their content rather than their title, paired with the
     * specialinfo_convenotice icon.
     */
    public static String TITLEIMAGE_CONVENOTICE = "文字";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, and getCount and getView read it directly.
     */
    private ArrayList<ReleaseAndApprovalBean> mDataList;

    public NoApprovalAdapter(Context context, ArrayList<ReleaseAndApprovalBean> dataList){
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
        NoApprovalItemViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.noapproval_listviewitem, parent, false);
            // There is no setTag here because the holder constructor already tags the view, and
            // the cast in the else branch depends on that.
            mViewHolder = new NoApprovalItemViewHolder(convertView);
        }else {
            mViewHolder = (NoApprovalItemViewHolder) convertView.getTag();
        }
        ReleaseAndApprovalBean itembean = mDataList.get(position);
        if (itembean != null) {
            mViewHolder.mTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getCreateTime())));
            mViewHolder.mPositionTv.setText(itembean.getCreater());
            String msgtype = itembean.getMsgType();
            // TextUtils.isEmpty treats null and "" the same way, so both fall through to the
            // default icon with a blank title.
            if (!TextUtils.isEmpty(msgtype)) {//有值
                // Matching is exact via equals. Only the two constants set the title text; any
                // other value sets the default icon and clears the title.
                if (msgtype.equals(TITLEIMAGE_CLASSINFO)) {//图文
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_classinfo, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getTitle());
                }else if (msgtype.equals(TITLEIMAGE_CONVENOTICE)) {//文字
                    GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_convenotice, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText(itembean.getContent());
                } else {
                    // Every branch sets both the icon and the title, so a recycled row never keeps
                    // a previous item's text or image.
                    GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                    mViewHolder.mTitleTv.setText("");
                }
            }else {//无值
                GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, mViewHolder.mTitleImageIv);
                mViewHolder.mTitleTv.setText("");
            }
        }else {
            // A null entry is only logged, and the returned row still shows what a recycled view
            // last held.
            Log.e("cleverparty", "NoApprovalAdapter---mDataList.get(position) == null");
        }
        return convertView;
    }

    /**
     * Caches one row's title, icon, time and creator views, found once per inflation.
     */
    private class NoApprovalItemViewHolder {
        public TextView mTitleTv;
        public ImageView mTitleImageIv;
        public TextView mTimeTv;
        public TextView mPositionTv;
        public NoApprovalItemViewHolder(View view){
            mTitleTv = (TextView)view.findViewById(R.id.noapproval_lsitem_title);
            mTitleImageIv = (ImageView)view.findViewById(R.id.noapproval_lsitem_image);
            mTimeTv = (TextView)view.findViewById(R.id.noapproval_lsitem_time);
            mPositionTv = (TextView)view.findViewById(R.id.noapproval_lsitem_position);
            view.setTag(this);
        }
    }
}
