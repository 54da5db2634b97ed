/*
 * Binds each meeting bean into a home-page list row: it toggles the connector lines above and
 * below the row from its position, splits the begin-time string into month, day and time fields,
 * fills in subject, host and join id, then picks the circle image, badge image and badge text from
 * the meeting state. All work happens in convert, which the base adapter calls for each row it
 * shows, using the single row layout passed to the super constructor.
 */
package com.selmenix.ucpmeeting.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.ucpmeeting.R;

import java.util.List;

/**
 * 描述 首页-会议列表Adapter
 */
public class MeetingListAdapter extends BaseQuickAdapter<IMeetingBasicBean, BaseViewHolder> {

    /**
     * The same list is handed to the base adapter, which shows its items in order using the
     * home-page meeting row layout.
     */
    public MeetingListAdapter(List<IMeetingBasicBean> data) {
        super(R.layout.item_home_fragment_meeting, data);
    }

    /**
     * Rows are recycled, so both connector lines get an explicit visibility in every branch, or a
     * reused row could keep a line hidden from its earlier position.
     */
    @Override
    protected void convert(BaseViewHolder helper, IMeetingBasicBean meetingBasicBean) {
        //显示首页第一条和最后一条记录的上（下）线
        if (helper.getPosition() == 0) {//第一条
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.INVISIBLE);
            // A row that is both first and last (a one-item list) hides both lines.
            if (helper.getPosition() == getItemCount() - 1) {//总计只有一条
                helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.INVISIBLE);
            } else {//不是最后一条
                helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.VISIBLE);
            }
        } else if (helper.getPosition() == getItemCount() - 1) {//最后一条
            // The last of several rows keeps its top line and hides its bottom one; every row in
            // between shows both.
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_line_home_fragment_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_line_home_fragment_bottom).setVisibility(View.VISIBLE);
        }

        //会议日期
        String meetingDate = meetingBasicBean.getBeginTime();
        if (!TextUtils.isEmpty(meetingDate)) {
            // Assumes a "yyyy-MM-dd HH:mm..." layout: characters 0 to 7 give "yyyy-MM", 8 to 10
            // give "dd" and 11 to 16 give "HH:mm". A shorter or empty value leaves the three date
            // views unchanged.
            if (meetingDate.length() >= 16) {
                //年-月
                helper.setText(R.id.item_txt_home_fragment_date, meetingDate.substring(0, 7));
                //日
                helper.setText(R.id.item_txt_home_fragment_day, meetingDate.substring(8, 10));
                //时-分
                helper.setText(R.id.item_txt_home_fragment_time, meetingDate.substring(11, 16));
            }
        }
        //会议标题
        helper.setText(R.id.item_txt_home_fragment_title, meetingBasicBean.getMeetingSubject());
        //主持人昵称
        helper.setText(R.id.item_txt_home_fragment_host, meetingBasicBean.getPresiderNickname());
        //会议号
        helper.setText(R.id.item_txt_home_fragment_id, meetingBasicBean.getJoinId());

        //根据会议状态显示对应的UI
        switch (meetingBasicBean.getMeetingState()) {
            // A state other than 0, 1 or 2 sets none of the circle, badge image or badge text, so
            // those views keep their earlier content.
            case 0://未开始
                //显示未开始样式的日期
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_ready_home_fragment);
                //显示未开始状态标识
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_ready);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_ready);
                break;
            case 1://进行中
                //显示进行中样式的日期
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_living_home_fragment);
                //显示进行中状态标识
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_living);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_living);
                break;
            case 2://已结束
                //显示已结束样式的日期
                helper.setImageResource(R.id.item_img_home_fragment_circle, R.drawable.img_circle_over_home_fragment);
                //显示已结束状态标识
                helper.setImageResource(R.id.item_img_home_fragment_mark, R.drawable.item_home_fragment_mark_over);
                helper.setText(R.id.item_txt_home_fragment_mark, R.string.item_home_fragment_state_over);
                break;
        }
    }
}
