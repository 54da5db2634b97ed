/*
 * Each row shows a menu's title, with its child menus' titles joined by two spaces beneath it.
 * Clicking a row builds a list of ZhuantiBean from the children, or from the row itself when it
 * has none. It then opens ZhuantiActivity with that list under "list" and the row title under
 * "title".
 */
package com.renverix.wisdomparty.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.SecondMenuBean;
import com.renverix.wisdomparty.ui.ZhuantiActivity;
import com.renverix.wisdomparty.ui.ZhuantiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级栏目分组里的栏目，点击打开该栏目的专题页，子栏目各为一页
 */
public class ChildMenuListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SecondMenuBean.ChildMenuBeanX> mDataList;

    public ChildMenuListAdapter(Context mContext, List<SecondMenuBean.ChildMenuBeanX> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public SecondMenuBean.ChildMenuBeanX getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view, but its texts and click listener are all replaced below,
        // so nothing from the previous position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_menu, parent, false);
        }
        final SecondMenuBean.ChildMenuBeanX bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_menu_title)).setText(bean.getMenu_title());
        // For example, children titled A, B and C give "A  B  C". A null child list gives an empty
        // string, which clears any old text on a recycled row.
        StringBuilder names = new StringBuilder();
        if (bean.getChildmenu() != null) {
            for (SecondMenuBean.ChildMenuBean child : bean.getChildmenu()) {
                if (names.length() > 0) {
                    names.append("  ");
                }
                names.append(child.getMenu_title());
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_children)).setText(names.toString());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built at click time from the bean captured for this position, so it
                // always matches the row that was tapped.
                ArrayList<ZhuantiBean> list = new ArrayList<>();
                if (bean.getChildmenu() != null) {
                    for (SecondMenuBean.ChildMenuBean child : bean.getChildmenu()) {
                        ZhuantiBean zhuantiBean = new ZhuantiBean();
                        zhuantiBean.setMenu_code(child.getMenu_code());
                        zhuantiBean.setMenu_title(child.getMenu_title());
                        list.add(zhuantiBean);
                    }
                }
                // A row with a null or empty child list still opens the page with one entry made
                // from its own code and title. ZhuantiActivity therefore never gets an empty list
                // from here.
                if (list.isEmpty()) {
                    ZhuantiBean zhuantiBean = new ZhuantiBean();
                    zhuantiBean.setMenu_code(bean.getMenu_code());
                    zhuantiBean.setMenu_title(bean.getMenu_title());
                    list.add(zhuantiBean);
                }
                Intent intent = new Intent(mContext, ZhuantiActivity.class);
                intent.putExtra("list", list);
                intent.putExtra("title", bean.getMenu_title());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
