/*
 * Renders a list of Trace records as a vertical timeline. For each row, the trace's content value
 * selects the icon, the stage label and the note text. The row also shows the name and formatted
 * time, and the connector lines above and below the node are shown or hidden. "创建" and "修改" are
 * labelled as "信息员采集" and "退回", "通过" or "审核通过" as "管理员审核". Any other value gets a placeholder icon
 * and a blank label.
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
import com.unicom.cleverparty.bean.Trace;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;

import java.util.ArrayList;

public class TraceAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Trace> mDataList;
    private LayoutInflater mInflater;


    public TraceAdapter(Context context, ArrayList<Trace> list) {
        mContext = context;
        mDataList = list;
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
        TraceHolder mHolder;
        if(convertView== null){
            convertView = mInflater.inflate(R.layout.trace_listitem, parent,false);
            mHolder = new TraceHolder(convertView);
            convertView.setTag(mHolder);
        }else {
            mHolder = (TraceHolder)convertView.getTag();
        }
        Trace itembean = mDataList.get(position);
        final int clickPosition = position;
        if(itembean!=null){
            // All branching keys on the content value; a null content matches none of the equals
            // checks and falls to the last branch.
            String currenttype = itembean.getContent();
            if("创建".equals(currenttype)){
                GlideImgManager.loadImage(mContext,R.mipmap.notice_set, mHolder.mItemIv);
                mHolder.mTypeTv.setText("信息员采集");
                // For "创建" the note repeats the content itself, while "修改" uses the task text
                // instead.
                mHolder.mReasonTv.setText("说明:"+currenttype);

            }else if("修改".equals(currenttype)){
                GlideImgManager.loadImage(mContext,R.mipmap.notice_change, mHolder.mItemIv);
                mHolder.mTypeTv.setText("信息员采集");
                mHolder.mReasonTv.setText("说明:"+itembean.getTask());
            }else if("退回".equals(currenttype)) {
                GlideImgManager.loadImage(mContext,R.mipmap.notice_back, mHolder.mItemIv);
                mHolder.mTypeTv.setText("管理员审核");
                // The task is appended in parentheses only when it is non-empty: content "退回" with
                // task "A" gives "说明:退回(A)", and an empty or null task gives "说明:退回".
                if(!TextUtils.isEmpty(itembean.getTask())){
                    mHolder.mReasonTv.setText("说明:"+currenttype+"("+itembean.getTask()+")");
                }else {
                    mHolder.mReasonTv.setText("说明:"+currenttype);
                }
            }else if("通过".equals(currenttype)| "审核通过".equals(currenttype)) {
                GlideImgManager.loadImage(mContext,R.mipmap.notice_go, mHolder.mItemIv);
                mHolder.mTypeTv.setText("管理员审核");
                if(!TextUtils.isEmpty(itembean.getTask())){
                    mHolder.mReasonTv.setText("说明:"+currenttype+"("+itembean.getTask()+")");
                }else {
                    mHolder.mReasonTv.setText("说明:"+currenttype);
                }
            }else {
                // The label is cleared explicitly so a recycled row does not keep the previous
                // row's stage text.
                GlideImgManager.loadImage(mContext,R.mipmap.hinitimage, mHolder.mItemIv);
                mHolder.mTypeTv.setText("");
                mHolder.mReasonTv.setText("说明:");
            }
            // The name and time are separated by a full-width space; the raw time goes through
            // DateUtil.getDate before formatting.
            mHolder.mCreaterTv.setText(itembean.getName()+"　"+DateUtil.mYMDHMDate.format(DateUtil.getDate(itembean.getTime())));
            // Hiding the top line on position 0 makes the timeline begin at the first node; every
            // other row shows it.
            if(clickPosition==0){
                mHolder.topline.setVisibility(View.INVISIBLE);
            }else {
                mHolder.topline.setVisibility(View.VISIBLE);
            }
            //最后一项且不是创建/修改/退回时隐藏下方连线
            if(clickPosition>=mDataList.size()-1&&!"修改".equals(currenttype)&&!"创建".equals(currenttype)&&!"退回".equals(currenttype)){
                mHolder.bottomline.setVisibility(View.INVISIBLE);
            }else {
                mHolder.bottomline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }


    private class TraceHolder {

        public ImageView mItemIv;
        public TextView mTypeTv;
        public TextView  mCreaterTv;
        public TextView  mReasonTv;
        public View topline;
        public View bottomline;

        public TraceHolder(View view){
            mItemIv       = (ImageView) view.findViewById(R.id.trace_image);
            mTypeTv       = (TextView) view.findViewById(R.id.trace_type);
            mCreaterTv   = (TextView) view.findViewById(R.id.trace_createrandtime);
            mReasonTv     = (TextView)view.findViewById(R.id.trace_reason);
            topline = view.findViewById(R.id.trace_topline);
            bottomline = view.findViewById(R.id.trace_belowline);
            view.setTag(this);
        }
    }
}
