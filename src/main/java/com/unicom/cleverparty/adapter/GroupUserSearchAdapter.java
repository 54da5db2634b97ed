/*
 * Shows search results in the same row layout as the contact list, but with no letter headers.
 * Each entry is cast to GroupUser and shown with an avatar loaded from the server, a badge with
 * the last two characters of the name, the name and the login name. Because the list holds Object,
 * an entry that is not a GroupUser throws ClassCastException when its row is bound, and a null
 * entry fails when its fields are read. The adapter never changes the layout's checkbox, so it
 * stays as inflated.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.List;

/**
 * 说明:通讯录搜索列表adapter
 */

public class GroupUserSearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Typed as Object, but getView casts every entry to GroupUser.
     */
    private List<Object> mDataList;
    private LayoutInflater mInflater;

    public GroupUserSearchAdapter(Context context, List<Object> dataList) {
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
        // Rows are inflated only when no recycled view is offered; the holder constructor stores
        // itself as the tag that the else branch reads back.
        GroupUserSearchAdapter.GroupUserItemViewHolder mContactItemHolder = null;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.groupuser_listviewitem, parent, false);
            mContactItemHolder = new GroupUserSearchAdapter.GroupUserItemViewHolder(convertView);
        } else {
            mContactItemHolder = (GroupUserSearchAdapter.GroupUserItemViewHolder) convertView.getTag();
        }

        final int mCurrentPosi = position;
        // The cast happens before any field is read, so a wrong entry type fails here, before any
        // view of the row is changed.
        GroupUser mContactItemBean = ((GroupUser) mDataList.get(mCurrentPosi));

        // Hidden on every bind because search results are not grouped by letter, even though the
        // shared layout has a header view.
        mContactItemHolder.mCatalogTv.setVisibility(View.GONE);

        //用户头像TextView展示用户名后两位
        if (!TextUtils.isEmpty(mContactItemBean.getUserName())) {
            String username = mContactItemBean.getUserName();
            if (username.length() <= 2) {
                mContactItemHolder.mUserNameLogoTv.setText(username);
            } else {
                mContactItemHolder.mUserNameLogoTv.setText(username.substring(username.length()-2, username.length()));
            }
        } else {
            mContactItemHolder.mUserNameLogoTv.setText("");
        }

        //用户头像ImageView展示用户icon
        mContactItemHolder.mUserSDVLogo.setVisibility(View.VISIBLE);
        String currentimagepath = "http://" + Common.HOST + ":8080" + mContactItemBean.getIcon();
        GlideImgManager.loadCircleImage(mContext, currentimagepath,
                R.mipmap.taskprocessinitimage, R.mipmap.taskprocessinitimage,
                mContactItemHolder.mUserSDVLogo, null);

        // The full name and the login name are written on every bind, so recycled rows never keep
        // the previous result's text.
        mContactItemHolder.mUserNameTv.setText(mContactItemBean.getUserName());
        mContactItemHolder.mUserTel.setText(mContactItemBean.getLoginName());

        return convertView;
    }

    public class GroupUserItemViewHolder {
        public TextView mCatalogTv;
        public CheckBox mSelectCB;
        public ImageView mUserSDVLogo;
        public TextView mUserNameLogoTv;
        public TextView mUserNameTv;
        public TextView mUserTel;

        public GroupUserItemViewHolder(View view) {
            mCatalogTv = (TextView) view.findViewById(R.id.groupuser_item_catalog);
            mSelectCB = (CheckBox) view.findViewById(R.id.groupuser_item_select);
            mUserSDVLogo = (ImageView) view.findViewById(R.id.groupuser_item_icon);
            mUserNameLogoTv = (TextView) view.findViewById(R.id.groupuser_item_name);
            mUserNameTv = (TextView) view.findViewById(R.id.groupuser_item_nick);
            mUserTel = (TextView) view.findViewById(R.id.contactsview_item_phone);
            view.setTag(this);
        }
    }
}
