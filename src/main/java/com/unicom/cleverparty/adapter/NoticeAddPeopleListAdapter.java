/*
 * Lists NoticeList entries by department name, each with a checkbox-like image, and allows at most
 * one department name to be selected at a time. The selection lives in the adapter as the chosen
 * name and the position it was tapped at. It can be read through getChecked and getCheckedId and
 * preset through the setters. Tapping a row's image toggles the selection and redraws the list, so
 * every row's image follows the new state.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.NoticeList;
import com.unicom.cleverparty.utils.StringUtil;

import java.util.ArrayList;
import java.util.Map;

public class NoticeAddPeopleListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater li;
    /**
     * The selected department name, where empty means nothing is selected. Rows are marked by
     * comparing names, so several entries that share one name all appear checked.
     */
    private  String  checked="";
    /**
     * Position of the last tapped selection as a string, e.g. tapping row 3 stores "3"; it is
     * cleared together with checked.
     */
    private  String checkedId="";
    private ArrayList<NoticeList> data;
    private Map<Integer, Boolean> isSelected;

    public NoticeAddPeopleListAdapter(Context c) {
        mContext = c;
        li = LayoutInflater.from(c);
        data = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list is kept; a non-null list is used by
     * reference.
     */
    public void setData(ArrayList<NoticeList> aData) {
        if(aData!=null)
            this.data = aData;
    }

    public void setChecked(String check) {
        this.checked = check;
    }
    /**
     * Null is ignored, so checkedId keeps its previous value.
     */
    public void setCheckedId(String id) {
        if(id!=null)
        checkedId=id;
    }
    public String  getChecked() {
        return checked;
    }
    public String  getCheckedId() {
        return checkedId;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final NoticeList notifiy  = data.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =li.inflate(R.layout.item_people,parent,false);
            holder.iv_img =  (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_title =  (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(notifiy.getDepName());

        if (!StringUtil.isNullOrEmpty(checked)&checked.equals(notifiy.getDepName())){
            holder.iv_img.setImageResource(R.mipmap.groupmanager_group_checked);
        }else{
            holder.iv_img.setImageResource(R.mipmap.groupmanager_group_nochecked);
        }


        final ViewHolder finalHolder = holder;
        holder.iv_img.setOnClickListener(
                new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the name that is already selected clears both fields,
                                // while tapping any other name replaces the previous selection.
                                if (checked.equals(notifiy.getDepName())){
                                    checked="";
                                    checkedId="";
                                    finalHolder.iv_img.setImageResource(R.mipmap.groupmanager_group_nochecked);
                                }else{
                                    finalHolder.iv_img.setImageResource(R.mipmap.groupmanager_group_checked);
                                     checkedId=position+"";
                                    checked=notifiy.getDepName();
                                }
                                // Redrawing the whole list is what unchecks the row that held the
                                // previous selection, since only this row's image was changed
                                // directly.
                                notifyDataSetChanged();
                           }
                        }
                );


        return convertView;

    }

    class ViewHolder {
        ImageView iv_img;
        TextView tv_title;
    }

}
