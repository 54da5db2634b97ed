/*
 * Binds meeting summaries into item_home_fragment_meeting rows through BaseQuickAdapter's convert.
 * Each row draws timeline lines above and below a status marker and splits the begin time into
 * month, day and clock parts. It also fills in subject, presider and join id, plus an icon pair
 * and a label chosen by meeting state. Line visibility depends on the row's place in getItemCount,
 * so it is worked out again on every bind.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.ucpmeeting.R;

import java.util.List;

public class HomeMeetingAdapter extends BaseQuickAdapter<IMeetingBasicBean,BaseViewHolder> {

    public HomeMeetingAdapter(List<IMeetingBasicBean> meetingBasicBeans) {
        super(R.layout.item_home_fragment_meeting, meetingBasicBeans);
    }
    @Override
    protected void convert(BaseViewHolder helper, IMeetingBasicBean item) {
        // The first row hides its top line and the last row hides its bottom line; a list of one
        // row hides both. Middle rows show both, so the lines join into one track.
        if (helper.getPosition() == 0) {
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.INVISIBLE);
            if (helper.getPosition() == getItemCount() - 1) {
                helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.VISIBLE);
            }
        } else if (helper.getPosition() == getItemCount() - 1) {
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.VISIBLE);
        }

        // 时间设置
        String dateStr = item.getBeginTime();
        // Expects text shaped like "yyyy-MM-dd HH:mm": characters 0–7 give year and month, 8–10
        // the day, and 11–16 the hour and minute. Shorter or empty strings leave the three date
        // views untouched.
        if (!TextUtils.isEmpty(dateStr) && dateStr.length() >= 16) {
            helper.setText(R.id.item_txt_home_fragment_date, dateStr.substring(0, 7));
            helper.setText(R.id.item_txt_home_fragment_day, dateStr.substring(8, 10));
            helper.setText(R.id.item_txt_home_fragment_time, dateStr.substring(11, 16));
        }
        // title设置
        helper.setText(R.id.item_txt_home_fragment_title,item.getMeetingSubject());
        // 主持人设置
        helper.setText(R.id.item_txt_home_fragment_host,item.getPresiderNickname());
        // 号码设置
        helper.setText(R.id.item_txt_home_fragment_id, item.getJoinId());
        // 不同状态显示设置
        switch (item.getMeetingState()) {
            // States 0, 1 and 2 pick the ready, living and over resources; any other value leaves
            // the marker and label as they were last bound.
            case 0:
                // 未开始
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_ready_home_fragment);
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_ready);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_ready);
                break;
            case 1:
                // 召开中
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_living_home_fragment);
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_living);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_living);
                break;
            // State 2 uses the over-state circle, mark and label.
            case 2:
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_over_home_fragment);
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_over);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_over);
                break;
            default:
                break;
        }

    }

}
