/*
 * Shows a RecyclerView of menu groups in which each row holds a NoScrollListView of that group's
 * child menus. onCreateViewHolder inflates item_second_menu, and MyViewHolder finds the list in
 * it. onBindViewHolder then gives that list a new ChildMenuListAdapter over the bound group's
 * getChildmenu(). The adapter keeps the group list it was given and reads it on every call, and a
 * null list shows zero rows.
 */
package com.renverix.wisdomparty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.SecondMenuBean;

import java.util.List;

public class SecondMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<SecondMenuBean> mDataList;

    public SecondMenuAdapter(Context mContext, List<SecondMenuBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's XML layout params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_second_menu, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            SecondMenuBean secondMenuBean = mDataList.get(position);
            List<SecondMenuBean.ChildMenuBeanX> childMenuList = secondMenuBean.getChildmenu();
            // A new adapter is made on every bind, so a recycled row never keeps the previous
            // group's children.
            ChildMenuListAdapter adapter = new ChildMenuListAdapter(mContext, childMenuList);
            ((MyViewHolder) holder).lvList.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        NoScrollListView lvList;

        public MyViewHolder(View itemView) {
            super(itemView);
            lvList = (NoScrollListView) itemView.findViewById(R.id.lv_second_menu);
        }

    }

    /**
     * Every position counts as a header, and getGroupName names each one from its group's
     * menu_title.
     */
    public boolean isItemHeader(int position) {
        return true;
    }

    public String getGroupName(int position) {
        return mDataList.get(position).getMenu_title();
    }
}
