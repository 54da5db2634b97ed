/*
 * Multi-select delete screen for call history. callHistoryList is the single list the adapter
 * shows. refreshHistory refills it in place from SelmenixLibSDK, and all three click handlers read
 * and change the checked flags on its items. After each change the handlers update the title, the
 * delete button's clickable state and icon, and the select-all button, whose mode lives in
 * isAllChecked. Deleting sends the checked items to the library and then reloads the list.
 */
package com.selmenix.ucpmeeting.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.adapter.CallHistoryAdapter;
import com.selmenix.ucpmeeting.view.decoration.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeleteHistoryActivity extends Activity {
    private List<CallHistoryBean> callHistoryList;
    private CallHistoryAdapter callHistoryAdapter;
    private TextView title;
    private LinearLayout recycleBtn;
    private ImageView recycleBtnImg;
    private LinearLayout checkAllBtn;
    private ImageView checkAllBtnImg;
    private TextView checkAllBtnTv;
    /**
     * True whenever at least one item is checked, not only when every item is. In that state the
     * select-all button clears all checks instead of setting them.
     */
    private boolean isAllChecked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_history);
        callHistoryList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.history_recyclerview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeleteHistoryActivity.this.finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLinearItemDecoration(Color.GRAY, RecyclerView.VERTICAL,
                getResources().getColor(R.color.ucp_background_color), 10));
        // The adapter is built over the same list object that refreshHistory later refills, so
        // list positions and adapter positions match.
        callHistoryAdapter = new CallHistoryAdapter(callHistoryList);
        recyclerView.setAdapter(callHistoryAdapter);
        callHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CallHistoryBean callHistoryBean = callHistoryList.get(position);
                callHistoryBean.setChecked(!callHistoryBean.isChecked());
                // Recounts from scratch instead of adjusting a counter, so the count stays right
                // after reloads or select-all. Example: three items, one checked here, gives
                // checkCount 1, title "已选择 1" and isAllChecked true.
                int checkCount = 0;
                for (CallHistoryBean item : callHistoryList) {
                    if (item.isChecked()) {
                        checkCount++;
                    }
                }
                if (checkCount == 0) {
                    title.setText("未选择");
                    recycleBtn.setClickable(false);
                    recycleBtnImg.setImageResource(R.drawable.recycle_unable_btn);
                    //全选
                    checkAllBtnImg.setImageResource(R.drawable.all_select_unchecked);
                    checkAllBtnTv.setText("全选");
                    isAllChecked = false;
                } else {
                    recycleBtn.setClickable(true);
                    recycleBtnImg.setImageResource(R.drawable.recycle_btn);
                    //全选
                    checkAllBtnImg.setImageResource(R.drawable.all_select_checked);
                    checkAllBtnTv.setText("取消选择");
                    title.setText("已选择 " + checkCount);
                    isAllChecked = true;
                }
            }
        });
        // Runs before the button views below are looked up. refreshHistory touches only the list
        // and adapter, and the handlers that use those views only run after onCreate finishes.
        refreshHistory(true);

        recycleBtn = (LinearLayout) findViewById(R.id.recycle_button);
        recycleBtnImg = (ImageView) findViewById(R.id.recycle_button_img);
        checkAllBtn = (LinearLayout) findViewById(R.id.check_all);
        checkAllBtnImg = (ImageView) findViewById(R.id.check_all_img);
        checkAllBtnTv = (TextView) findViewById(R.id.check_all_tv);
        // Delete starts disabled with the greyed icon, matching the zero-checked state the
        // handlers set.
        recycleBtn.setClickable(false);
        recycleBtnImg.setImageResource(R.drawable.recycle_unable_btn);
        checkAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 items and one checked, isAllChecked is true, so this branch
                // unchecks all three and shows "未选择". Pressing again checks all and shows "已选择 3".
                if (isAllChecked) {
                    for (int j = 0; j < callHistoryList.size(); j++) {
                        callHistoryList.get(j).setChecked(false);
                    }
                    title.setText("未选择");
                    recycleBtn.setClickable(false);
                    recycleBtnImg.setImageResource(R.drawable.recycle_unable_btn);
                    //全选
                    checkAllBtnImg.setImageResource(R.drawable.all_select_unchecked);
                    checkAllBtnTv.setText("全选");

                } else {//去全选
                    for (int j = 0; j < callHistoryList.size(); j++) {
                        callHistoryList.get(j).setChecked(true);
                    }
                    recycleBtn.setClickable(true);
                    recycleBtnImg.setImageResource(R.drawable.recycle_btn);
                    //全选
                    checkAllBtnImg.setImageResource(R.drawable.all_select_checked);
                    checkAllBtnTv.setText("取消选择");
                    title.setText("已选择 " + callHistoryList.size());
                }
                // Redraws every row's check state, since the loops above change the items directly
                // without the adapter knowing.
                callHistoryAdapter.notifyDataSetChanged();
                // Flipped after the branch so the next press takes the other branch.
                isAllChecked = !isAllChecked;

            }
        });
        recycleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects checked items in list order. With none checked, the list passed to the
                // library is empty.
                List<CallHistoryBean> deleteList = new ArrayList<>();
                for (int j = 0; j < callHistoryList.size(); j++) {
                    if (callHistoryList.get(j).isChecked()) {
                        deleteList.add(callHistoryList.get(j));
                    }
                }
                SelmenixLibSDK.getInstance().delHistoryUserList(DeleteHistoryActivity.this, deleteList);
                // Reloads right after the delete call so the screen reads the library's list
                // again.
                refreshHistory(true);

                // Resets the controls when no reloaded item is checked. Reloaded items keep
                // whatever checked state getHistoryUserList returns.
                int checkCount = 0;
                for (CallHistoryBean item : callHistoryList) {
                    if (item.isChecked()) {
                        checkCount++;
                    }
                }
                if (checkCount == 0) {
                    title.setText("未选择");
                    recycleBtn.setClickable(false);
                    recycleBtnImg.setImageResource(R.drawable.recycle_unable_btn);
                    //全选
                    checkAllBtnImg.setImageResource(R.drawable.all_select_unchecked);
                    checkAllBtnTv.setText("全选");
                    isAllChecked = false;
                }
            }
        });
    }

    public void refreshHistory(boolean isShowCheck) {
        List<CallHistoryBean> data = SelmenixLibSDK.getInstance().getHistoryUserList(this, "");
        // isShowCheck sets every item's checkbox visibility, and both calls in this screen pass
        // true.
        for (int i = 0; i < data.size(); i++) {
            if (!isShowCheck) {
                data.get(i).setShowCheck(false);
            } else {
                data.get(i).setShowCheck(true);
            }
        }
        // Clears and refills in place rather than replacing the field, because the adapter was
        // built over this same list object.
        callHistoryList.clear();
        callHistoryList.addAll(data);
        callHistoryAdapter.setData(callHistoryList);
    }
}
