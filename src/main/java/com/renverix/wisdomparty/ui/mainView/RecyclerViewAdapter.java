/*
 * Shows one Bean per row, with its title and its child menu titles joined by two spaces, and opens
 * ZhuantiActivity on a tap. isItemHeader and getGroupName let StickHeaderDecoration place and
 * label group headers. A header appears wherever the group name changes from the previous row, so
 * rows of one group must be next to each other. The list is held by reference, so whoever changes
 * it must notify the adapter.
 */
package com.renverix.wisdomparty.ui.mainView;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.ZhuantiActivity;
import com.renverix.wisdomparty.ui.ZhuantiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表：每行一个栏目，分组的第一行是组头；点击打开该栏目的专题页
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<Bean> mDatas;

    public RecyclerViewAdapter(Context context, List<Bean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_child_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Bean bean = mDatas.get(position);
        holder.title.setText(bean.getTitle());
        // Example: children titled A, B and C show as "A  B  C". A null or empty child list shows
        // an empty string.
        StringBuilder names = new StringBuilder();
        if (bean.getChildmenu() != null) {
            for (IndexMenuResult.MenuBean menu : bean.getChildmenu()) {
                if (names.length() > 0) {
                    names.append("  ");
                }
                names.append(menu.getMenu_title());
            }
        }
        holder.children.setText(names.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child menus are copied into ZhuantiBean objects carrying only code and title.
                // ZhuantiBean is Serializable, so the list can go into the Intent as the "list"
                // extra.
                ArrayList<ZhuantiBean> list = new ArrayList<>();
                if (bean.getChildmenu() != null) {
                    for (IndexMenuResult.MenuBean menu : bean.getChildmenu()) {
                        ZhuantiBean zhuantiBean = new ZhuantiBean();
                        zhuantiBean.setMenu_code(menu.getMenu_code());
                        zhuantiBean.setMenu_title(menu.getMenu_title());
                        list.add(zhuantiBean);
                    }
                }
                // A row with no children opens nothing.
                if (list.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(mContext, ZhuantiActivity.class);
                intent.putExtra("list", list);
                intent.putExtra("title", bean.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 分组的第一行为组头
     */
    public boolean isItemHeader(int position) {
        // Example: group names X, X, Y give headers at positions 0 and 2. TextUtils.equals treats
        // two nulls as equal.
        return position == 0 || !TextUtils.equals(mDatas.get(position - 1).getGroupName(), mDatas.get(position).getGroupName());
    }

    public String getGroupName(int position) {
        return mDatas.get(position).getGroupName();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView children;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_menu_title);
            children = (TextView) itemView.findViewById(R.id.tv_menu_children);
        }
    }
}
