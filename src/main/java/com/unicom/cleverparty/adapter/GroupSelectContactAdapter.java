/*
 * Lists contacts, each with a name and a checkbox whose checked state is copied from the
 * ContactBean's select flag on every bind. A tap on a checkbox goes through onItemClick to the
 * listener set with setListener, along with the checkbox and the row position. The adapter never
 * writes the flag itself. A tap the listener does not store back into the bean is therefore undone
 * when the row is bound again.
 */
package com.unicom.cleverparty.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.ContactBean;

import java.util.ArrayList;

public class GroupSelectContactAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ContactBean> mDataList;
    private LayoutInflater mInflater;
    /**
     * Stays null until setListener is called; until then onItemClick drops the taps.
     */
    private GroupSelectContactAdapter.onContactItemClickListener listener;

    public GroupSelectContactAdapter.onContactItemClickListener getListener() {
        return listener;
    }

    public void setListener(GroupSelectContactAdapter.onContactItemClickListener listener) {
        this.listener = listener;
    }
    public GroupSelectContactAdapter(Context context, ArrayList<ContactBean> dataList){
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
        GroupSelectContactAdapter.GroupSelectContactViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.groupmanager_selectcontanct_lsitem, parent, false);
            mViewHolder = new GroupSelectContactAdapter.GroupSelectContactViewHolder(convertView);
        } else {
            mViewHolder = (GroupSelectContactAdapter.GroupSelectContactViewHolder) convertView.getTag();
        }
        // Copied into a final local so the anonymous click listener can capture the position this
        // row was bound at.
        final int currentposi = position;
        ContactBean itembean = mDataList.get(position);
        if (itembean != null) {
            mViewHolder.mContactTv.setText(itembean.getUserName());
            // This programmatic setChecked does not fire OnClickListener, so rebinding a row never
            // reports a tap.
            mViewHolder.mSelectCB.setChecked(itembean.isSelectstate());
            // An OnClickListener reacts only to user taps, and a CheckBox toggles before the
            // listener runs, so view.isChecked() in the callback already gives the new state.
            mViewHolder.mSelectCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupSelectContactAdapter.this.onItemClick((CompoundButton)v, currentposi);
                }
            });

        }else{
            // For a null entry only the log is written; a recycled row keeps the previous
            // contact's name and check state.
            Log.e("cleverparty", "GroupSelectContactAdapter---mDataList.get(position) == null");
        }
        return convertView;

    }

    public class GroupSelectContactViewHolder {
        public TextView mContactTv;
        public CheckBox mSelectCB;

        public GroupSelectContactViewHolder(View view) {
            mContactTv = (TextView) view.findViewById(R.id.groupsecontact_name);
            mSelectCB = (CheckBox) view.findViewById(R.id.groupsecontact_select);
            view.setTag(this);
        }
    }

    /**
     * Public so callers can also report a tap programmatically; nothing happens while no listener
     * is set.
     */
    public void onItemClick(CompoundButton view, int position){
        if(listener!=null){
            listener.onContactItemClick(view, position);
        }
    }

    /**
     * Callback for checkbox taps; position is the row position at the time the row was last bound.
     */
    public static interface onContactItemClickListener{
        public void onContactItemClick(CompoundButton view, int position);
    }
}
