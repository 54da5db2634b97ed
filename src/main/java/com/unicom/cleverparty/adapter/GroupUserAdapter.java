/*
 * Shows a contact list grouped by the first letter of each entry's pinyin. A row starting a new
 * letter shows that letter in uppercase as a header, then an avatar loaded from the server, a
 * badge with the last two characters of the user name, the name and the login name. Headers mark
 * groups correctly only when the list is ordered so that entries with the same first letter are
 * next to each other. getPositionForSection maps a letter to the first row that starts with it.
 * While the mShowCheckBox flag is off, the checkboxes are hidden and binding a row also clears
 * that user's select state.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.GroupUser;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.List;
import java.util.Locale;

/**
 * 说明:通讯录列表adapter
 */

public class GroupUserAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<GroupUser> mDataList;
    private LayoutInflater mInflater;
    /**
     * When false, getView hides the checkbox and resets the bound user's select flag. Turning
     * selection mode off clears a selection only when that row is next shown.
     */
    private boolean mShowCheckBox = false;

    private AlertDialog mDialDialog;

    public boolean ismShowCheckBox() {
        return mShowCheckBox;
    }

    public void setmShowCheckBox(boolean mShowCheckBox) {
        this.mShowCheckBox = mShowCheckBox;
    }

    public GroupUserAdapter(Context context, List<GroupUser> datalist) {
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
        GroupUser mBean = null;
        GroupUserAdapter.GroupUserViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.groupuser_listviewitem, parent, false);
            mViewHolder = new GroupUserAdapter.GroupUserViewHolder(convertView);
        } else {
            mViewHolder = (GroupUserAdapter.GroupUserViewHolder) convertView.getTag();
        }
        // 取拼音首字母作为分类
        mBean = mDataList.get(position);
        // Requires a non-empty pinyin: an empty string makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        String catalog = mBean.getPinyin().substring(0, 1);

        // 第一项或与上一项首字母不同时显示分类标题
        if (position == 0) {
            mViewHolder.mCatalogTv.setVisibility(View.VISIBLE);
            mViewHolder.mCatalogTv.setText(catalog.toUpperCase(Locale.getDefault()));
        } else {
            // The raw first characters are compared before uppercasing, so pinyin "b..." following
            // "B..." starts a new header even though both display as "B".
            String sLastCatlog = mDataList.get(position - 1).getPinyin().substring(0, 1);
            if (catalog.equals(sLastCatlog)) {
                mViewHolder.mCatalogTv.setVisibility(View.GONE);
            } else {
                mViewHolder.mCatalogTv.setVisibility(View.VISIBLE);
                mViewHolder.mCatalogTv.setText(catalog.toUpperCase(Locale.getDefault()));
            }
        }

        if (mShowCheckBox) {
            mViewHolder.mSelectCB.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mSelectCB.setVisibility(View.GONE);
            // Only rows that are actually bound get reset; users never scrolled into view keep
            // their select state.
            mBean.setSelectstate(false);
        }

        //用户头像TextView展示用户名后两位
        if (!TextUtils.isEmpty(mBean.getUserName())) {
            String username = mBean.getUserName();
            // "Zhang" gives the badge "ng"; a name of one or two characters is shown whole.
            if (username.length() <= 2) {
                mViewHolder.mUserNameLogoTv.setText(username);
            } else {
                mViewHolder.mUserNameLogoTv.setText(username.substring(username.length() - 2,username.length()));
            }
        } else {
            mViewHolder.mUserNameLogoTv.setText("");
        }

        //用户头像ImageView展示用户icon
        mViewHolder.mUserSDVLogo.setVisibility(View.VISIBLE);
        // The icon path is appended right after ":8080", in the same URL form as the other
        // adapters; a null icon becomes the text "null" in the URL.
        String currenturlpath = "http://" + Common.HOST + ":8080" + mBean.getIcon();
        GlideImgManager.loadCircleImage(mContext, currenturlpath,
                R.mipmap.taskprocessinitimage, R.mipmap.taskprocessinitimage,
                mViewHolder.mUserSDVLogo, null);

        mViewHolder.mUserNameTv.setText(mBean.getUserName());
        mViewHolder.mUserTel.setText(mBean.getLoginName());


        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first match; section is compared as a character code, so
        // section 66 ('B') matches the first pinyin starting with "b" or "B". The result is -1
        // when no row starts with that letter.
        for (int i = 0; i < mDataList.size(); i++) {
            String l = mDataList.get(i).getPinyin().substring(0, 1);
            char firstChar = l.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public class GroupUserViewHolder {
        public TextView mCatalogTv;
        public CheckBox mSelectCB;
        public ImageView mUserSDVLogo;
        public TextView mUserNameLogoTv;
        public TextView mUserNameTv;
        public TextView mUserTel;

        public GroupUserViewHolder(View view) {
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
