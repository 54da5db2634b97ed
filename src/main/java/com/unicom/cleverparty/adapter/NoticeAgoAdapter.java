/*
 * Adapter that turns a list of notice records into timeline rows. Each row shows the record's
 * creation time and creator. It picks an icon, a coloured type label and an explanation line from
 * the record's status text. Connector views at the top and bottom of each row are hidden on the
 * first and last positions. The list starts empty and is replaced through setData.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.NoticeAgoBean;

import java.util.ArrayList;

public class NoticeAgoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before setData runs. setData stores the
     * caller's list itself, not a copy, so later changes by the caller are read on the next
     * getCount/getView pass.
     */
    private ArrayList<NoticeAgoBean> data;
    private LayoutInflater li;


    public NoticeAgoAdapter(Context mContext) {
        this.mContext = mContext;
        li = LayoutInflater.from(mContext);
        data = new ArrayList<>();
    }

    /**
     * A null argument leaves the current list in place. Any other list, including an empty one,
     * replaces it.
     */
    public void setData(ArrayList<NoticeAgoBean> o) {
        if(o != null){
            data = o;
        }
        // Logs the first record's creation time. The non-empty check keeps get(0) from throwing on
        // an empty list.
        if(o != null && !o.isEmpty()){
            Log.i("","---00---"+o.get(0).getCreateTime());
        }
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {

        ViewHolder holder;
        final NoticeAgoBean notifiy = data.get(position);
        // A new row inflates the layout and caches its views in a ViewHolder stored as the tag. A
        // recycled row reads the cached views back from the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = li.inflate(R.layout.item_notice_ago,parent,false);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.tv_shuoming = (TextView) convertView.findViewById(R.id.tv_shuoming);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.view_top = convertView.findViewById(R.id.view_top);
            holder.view_bottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_time.setText(notifiy.getCreateTime());
        // Each status is compared with the literal on the left. A null status therefore fails the
        // first three checks without throwing and falls into the final branch, as does any
        // unrecognised value. Every branch sets the icon, creator, colour, label and explanation,
        // so a recycled row keeps nothing from its previous record.
        if("创建".equals(notifiy.getStatus())){
            holder.iv_img.setImageResource(R.mipmap.notice_set);
            holder.tv_from.setText(notifiy.getCreater());
            holder.tv_type.setTextColor(Color.parseColor("#d32f2f"));
            holder.tv_type.setText("信息员采集");
            holder.tv_shuoming.setText("说明：创建");
        }else if("修改".equals(notifiy.getStatus())){
            holder.iv_img.setImageResource(R.mipmap.notice_change);
            holder.tv_from.setText(notifiy.getCreater());
            holder.tv_type.setTextColor(Color.parseColor("#f57c00"));
            holder.tv_type.setText("信息员采集");
            holder.tv_shuoming.setText("说明："+notifiy.getBackReason());
        }else if("未通过".equals(notifiy.getStatus())){
            holder.iv_img.setImageResource(R.mipmap.notice_back);
            holder.tv_from.setText(notifiy.getCreater());
            holder.tv_type.setTextColor(Color.parseColor("#f4511e"));
            holder.tv_type.setText("管理员审核");
            holder.tv_shuoming.setText("说明：退回（"+notifiy.getBackReason()+")");
        }else {
            holder.iv_img.setImageResource(R.mipmap.notice_go);
            holder.tv_from.setText(notifiy.getCreater());
            holder.tv_type.setTextColor(Color.parseColor("#43a047"));
            holder.tv_type.setText("管理员审核");
            holder.tv_shuoming.setText("说明：审核通过");
        }

        // Visibility is set in both directions because a recycled view may carry the state of
        // another position. The first row hides view_top, the last row hides view_bottom, and a
        // list with one item hides both.
        if(position == 0){
            holder.view_top.setVisibility(View.INVISIBLE);
        }else {
            holder.view_top.setVisibility(View.VISIBLE);
        }

        if(position == data.size()-1){
            holder.view_bottom.setVisibility(View.INVISIBLE);
        }else {
            holder.view_bottom.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_type;
        TextView tv_from;
        TextView tv_shuoming;
        TextView tv_time;
        ImageView iv_img;
        View view_top;
        View view_bottom;
    }
}
