/*
 * Shows template entries in a grid, each cell with the template name and a logo loaded from a URL
 * built from the server host, port 8080 and the entry's logo path. getView inflates a cell only
 * when no recycled cell is offered, keeps its child views in a GridViewHolder stored as the cell's
 * tag, and reads that holder back when the grid passes the cell in again. The adapter reads the
 * list passed to its constructor directly, so later changes to that list appear once the adapter
 * is told the data changed.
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
import com.unicom.cleverparty.bean.ClassInfoModel;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;

public class ClassInfoSelectModelAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ClassInfoModel> mDataList;
    private LayoutInflater mInflater;


    public ClassInfoSelectModelAdapter(Context context, ArrayList<ClassInfoModel> datalist){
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
        // The id is the position, so ids follow the row rather than the template and change when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder = null;
        // Null means the grid has no cell to recycle; otherwise the cell's tag already holds the
        // child views found when it was first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classinfo_selectmodel_gridviewitem, parent, false);
            mHolder = new GridViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        ClassInfoModel itembean = mDataList.get(position);
        // For a null entry nothing is bound, so a recycled cell keeps the name and logo of the row
        // it showed before.
        if (itembean != null) {
            mHolder.mItemName.setText(itembean.getTemplateName());
            String logourl = "http://" + Common.HOST + ":8080" + itembean.getRemplateLogo();
            GlideImgManager.loadImage(mContext, logourl, mHolder.mItemIv);
        }

        return convertView;
    }


    public class GridViewHolder {
        public ImageView mItemIv;
        public TextView mItemName;

        public GridViewHolder(View view) {
            mItemName = (TextView) view.findViewById(R.id.classinfo_selectmodel_title);
            mItemIv = (ImageView) view.findViewById(R.id.classinfo_selectmodel_image);
            // The constructor tags the view itself, so the setTag call in getView stores the same
            // holder again.
            view.setTag(this);
        }
    }
}
