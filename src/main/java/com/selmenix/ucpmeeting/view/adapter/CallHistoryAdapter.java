/*
 * Binds call-history entries into item_call_history rows through BaseQuickAdapter, which calls
 * convert once for each row it shows. Each row gets a name or a placeholder, a number trimmed of
 * its prefix, a direction icon and a two-line timestamp. It also has a delete checkbox whose
 * visibility and tick state are taken from flags on the entry itself.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.ucpmeeting.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class CallHistoryAdapter extends BaseQuickAdapter<CallHistoryBean,BaseViewHolder>{

    /**
     * The embedded newline puts the date on one line and the indented time on the next.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd \n  HH:mm:ss");

    public void setData(List<CallHistoryBean> callHistoryList) {
        replaceData(callHistoryList);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list and leaves only the given entry, then redraws.
     */
    public void setOneData(CallHistoryBean callHistoryBean){
        getData().clear();
        getData().add(callHistoryBean);
        notifyDataSetChanged();
    }
    public CallHistoryAdapter(List<CallHistoryBean> callHistoryBeanList){
        super(R.layout.item_call_history,callHistoryBeanList);

    }
    @Override
    protected void convert(BaseViewHolder helper, CallHistoryBean item) {
        helper.setText(R.id.tv_nickName,TextUtils.isEmpty(item.getNickName()) ? "未知名称":item.getNickName());
        String num=item.getNumber();
        // A number with an underscore keeps only the part after the first underscore, with every
        // dollar sign removed, e.g. "a_$1001" gives "1001"; s[1] needs text after the underscore.
        if (item.getNumber().contains("_")){
            String[] s=item.getNumber().split("_");
            if(s[1].contains("$")){
                num=s[1].replace("$","");
            }else {
                num=s[1];
            }
        }
        helper.setText(R.id.tv_number,num);
        helper.setImageResource(R.id.iv_callState,item.isCallOut() ? R.drawable.dial_icon_callout :R.drawable.dial_icon_callin);
        // SimpleDateFormat.format on a Long treats the value as epoch milliseconds.
        helper.setText(R.id.tv_callTime,simpleDateFormat.format(Long.valueOf(item.getCallTime())));
        // Visibility and tick state are applied again on every bind because rows are recycled
        // between entries.
        if (item.isShowCheck()){
            helper.getView(R.id.delet_checkbox).setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the checkbox's space, so the row layout does not shift
            // when selection mode toggles.
            helper.getView(R.id.delet_checkbox).setVisibility(View.INVISIBLE);
        }
        ((CheckBox)helper.getView(R.id.delet_checkbox)).setChecked(item.isChecked());
        // Sends checkbox taps to the item-child click listener registered on the BaseQuickAdapter.
        helper.addOnClickListener(R.id.delet_checkbox);
    }
}
