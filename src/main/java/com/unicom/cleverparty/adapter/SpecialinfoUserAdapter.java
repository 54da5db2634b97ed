/*
 * List adapter for SpecialinfoUserBean records. Each row shows an image, a title, the creator's
 * name and a creation time trimmed of its last colon-separated field. The message type, compared
 * against constants on NoApprovalAdapter, selects the title text and the icon loaded into the
 * title image view. Rows are recycled through a holder stored as the view's tag.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.SpecialinfoUserBean;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

//特别政务动态：发起（审核未通过的）页面中的整个部分的ListView的adapter
public class SpecialinfoUserAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SpecialinfoUserBean> mDataList;
    private LayoutInflater mInflater;

    public SpecialinfoUserAdapter(Context context, ArrayList<SpecialinfoUserBean> dataList) {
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
        // The record is read before the view is built. An index outside the list throws here,
        // before anything is inflated.
        SpecialinfoUserBean notifiy = mDataList.get(position);
        SpecialinfoUserViewHolder holder;
        if (convertView == null) {
            holder = new SpecialinfoUserViewHolder();
            convertView = mInflater.inflate(R.layout.specialinfo_user_listviewitem, parent, false);
            holder.mTitleImageIv = (ImageView) convertView.findViewById(R.id.specialinfouser_lsitem_image);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.specialinfouser_lsitem_title);
            holder.mTimeTv = (TextView) convertView.findViewById(R.id.specialinfouser_lsitem_time);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.specialinfouser_lsitem_name);
            convertView.setTag(holder);
        } else {
            holder = (SpecialinfoUserViewHolder) convertView.getTag();
        }

        // 公共使用的:显示图片 姓名和时间
        String currentimagepath = "http://" + Common.HOST + ":8080" + notifiy.getPicList();
        GlideImgManager.loadImage(mContext, currentimagepath, holder.mTitleImageIv);
        // Everything from the last colon onward is cut off and the rest lower-cased, so "hh:mm:ss"
        // becomes "hh:mm". A time with no colon makes lastIndexOf return -1, and substring then
        // throws.
        holder.mTimeTv.setText(notifiy.getCreateTime().substring(0, notifiy.getCreateTime().lastIndexOf(":")).toLowerCase());
        holder.mNameTv.setText(notifiy.getCreater());

        // 声明针对不同的头部图标文言设置不同的值
        String msgtype = notifiy.getMsgType();
        // The type constants live on NoApprovalAdapter. Title text is set only for those two
        // types; other or empty types show an empty title.
        holder.mTitleTv.setText("");
        // The title is cleared first so a recycled row does not keep the previous record's text.
        // The class-info type shows getTitle, the convention-notice type shows getContent, and
        // each type loads its own icon.
        if (!TextUtils.isEmpty(msgtype)) {
            if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {
                holder.mTitleTv.setText(notifiy.getTitle());
                GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_classinfo, holder.mTitleImageIv);
            } else if (msgtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {
                holder.mTitleTv.setText(notifiy.getContent());
                GlideImgManager.loadImage(mContext, R.mipmap.specialinfo_convenotice, holder.mTitleImageIv);
            } else {
                // Unknown types, like the empty-type branch below, load the shared default icon.
                GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, holder.mTitleImageIv);
            }
        } else {
            GlideImgManager.loadImage(mContext, R.mipmap.taskprocessinitimage, holder.mTitleImageIv);
        }
        return convertView;
    }

    /**
     * Holds the four child views found when a row is inflated. It is stored in and read back from
     * the view's tag.
     */
    private class SpecialinfoUserViewHolder {
        public ImageView mTitleImageIv;
        public TextView mTitleTv;
        public TextView mTimeTv;
        public TextView mNameTv;
    }
}
