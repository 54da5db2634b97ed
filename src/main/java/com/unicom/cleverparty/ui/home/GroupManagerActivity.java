/*
 * Lists the current user's groups in a swipeable list and lets the user open, create, rename or
 * delete them. Every presenter call answers through fetchedData: a list fills mDataList, which
 * GroupManagerAdapter wraps directly, while a Boolean result of true triggers a fresh load. The
 * list reloads on each onResume, on pull-to-refresh and after each successful change. Tapping a
 * row opens GroupSelectContactActivity with the group bean; a long press or the add menu item
 * shows a YDPopupWindows over the shared mPopview, and the swipe menu's delete item goes through
 * the confirmation dialog in canDel.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.GroupManagerAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.BackgroundDarkPopupWindow;
import com.unicom.cleverparty.widgets.XListView;
import com.unicom.cleverparty.widgets.slide.SlideMenu;
import com.unicom.cleverparty.widgets.slide.SlideMenuCreator;
import com.unicom.cleverparty.widgets.slide.SlideMenuItem;
import com.unicom.cleverparty.widgets.slide.SlideMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GroupManagerActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, XListView.IXListViewListener, View.OnClickListener {


    private SlideMenuListView mDataSMList;
    /**
     * mOuterCoverLl is the root layout; it hosts the toolbar and is the parent the popups are
     * shown against.
     */
    private LinearLayout mEmptyView, mOuterCoverLl;

    private boolean mIsRefresh;
    private int mListTotalCount;

    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GroupManagerBean> mDataList = new ArrayList<>();
    private GroupManagerAdapter mDataAdapter;
    private EditText et_reason;
    /**
     * Both belong to the one shared mPopview and are reassigned by each new popup.
     */
    private EditTextWatcher mReasonWatcher;


    @Override
    protected void setContentView() {
        setContentView(R.layout.groupmanager);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.groupmanager);
        mEmptyView = (LinearLayout) findViewById(R.id.groupmanager_emptyview);
        mDataSMList = (SlideMenuListView) findViewById(R.id.groupmanager_smlv);
        mDataSMList.setEmptyView(mEmptyView);
    }

    @Override
    protected void setListener() {
        mDataSMList.setXListViewListener(this);
        mDataSMList.setOnSlideMenuItemClickListener(new SlideMenuListView.OnSlideMenuItemClickListener() {

            @Override
            public boolean onSlideMenuItemClick(int position, SlideMenu menu, int id) {
                // Id 0 is the delete item, the only item the creator in setControl adds.
                switch (id) {
                    case 0:
                        GroupManagerBean itembean = mDataList.get(position);
                        if (itembean != null) {
                            canDel(itembean);
                        }
                        break;
                }
                return false;
            }
        });

        mDataSMList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-refresh header counts as a list position, so it is subtracted: with one
                // header, position 3 is mDataList index 2, and a tap on the header gives a
                // negative index and is ignored.
                int headerviewcount = mDataSMList.getHeaderViewsCount();
                int currentclickposi = position - headerviewcount;
                if (currentclickposi >= 0) {
                    GroupManagerBean itembean = mDataList.get(currentclickposi);
                    if (itembean != null) {
                        Bundle itembundle = new Bundle();
                        itembundle.putSerializable("groupbean", itembean);
                        Intent sIntent = new Intent(GroupManagerActivity.this, GroupSelectContactActivity.class);
                        sIntent.putExtras(itembundle);
                        startActivity(sIntent);
                    }
                }
            }
        });

        mDataSMList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int headerviewcount = mDataSMList.getHeaderViewsCount();
                int currentclickposi = position - headerviewcount;
                if (currentclickposi >= 0) {
                    GroupManagerBean itembean = mDataList.get(currentclickposi);
                    if (itembean != null) {
                        // Creating the popup also shows it; passing true prefills the current name
                        // and makes submit rename this group by its id.
                        mAddNewGroupPopup = new YDPopupWindows(true, itembean.getGroupName(), itembean.getId(), mPopview,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, GroupManagerActivity.this, mOuterCoverLl);
                    }
                }
                // Returning true consumes the long press, so the click that would open the contact
                // screen is not also delivered.
                return true;
            }
        });
    }

    /**
     * Load-more is offered only while the server total exceeds what is loaded: a total of 25 with
     * 10 rows enables it, 10 of 10 or an empty list with total 0 disables it.
     */
    public void setPullLoadEnable() {
        if (mDataList != null) {
            if (mListTotalCount <= mDataList.size()) {
                mDataSMList.setPullLoadEnable(false);
            } else {
                mDataSMList.setPullLoadEnable(true);
            }
        } else {
            mDataSMList.setPullLoadEnable(false);
        }

    }


    /**
     * Converts using the screen density, e.g. 64 dp at density 2.0 gives 128 px.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void setControl() {
        // Inflated once; every popup reuses this view and its EditText.
        mPopview = View.inflate(this, R.layout.group_addnewpop, null);
        addToolbar(mOuterCoverLl, mOtherToolbarView);
        setupToolbar(0);
        setToolbarTitle(R.string.groupmanager_title);
        mDataSMList.setPullRefreshEnable(true);

        SlideMenuCreator creator = new SlideMenuCreator() {

            @Override
            public void create(SlideMenu menu) {
                //create "delete item"
                SlideMenuItem deleteItem = new SlideMenuItem(GroupManagerActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // set width
                deleteItem.setWidth(dp2px(64));
                // set title font size
                deleteItem.setTitleSize(16);
                // set title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // set title
                deleteItem.setTitle("删除");
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        mDataSMList.setMenuCreator(creator);


        // mDataList is empty here, so setPullLoadEnable below turns load-more off until the first
        // result arrives.
        if (mDataAdapter == null) {
            mDataAdapter = new GroupManagerAdapter(this, (ArrayList<GroupManagerBean>) mDataList);
            mDataSMList.setAdapter(mDataAdapter);
        }
        setPullLoadEnable();
    }

    public void pullNewsDetails(boolean isRefresh) {
        mIsRefresh = isRefresh;
        // Offline: a refresh just stops its indicator, other calls re-set the same adapter, and
        // both still stop the indicators and show a toast.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (mDataAdapter != null) {
                if (isRefresh) {
                    mDataSMList.stopRefresh();
                } else {
                    mDataSMList.setAdapter(mDataAdapter);
                }
            }
            onLoad();
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            // A refresh restarts paging at 1 so fetchedData replaces the list rather than
            // appending.
            if (mDataAdapter != null && isRefresh) {
                mCurrentPage = 1;
            }
            // The page number is not sent; paging only decides in fetchedData whether the answer
            // replaces or extends the list.
            mPresenter.getGroup((String) SharedPreferencesUtils.getParams("userId", ""));
        }
    }

    private void onLoad() {
        mDataSMList.stopRefresh();
        mDataSMList.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        pullNewsDetails(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pullNewsDetails(false);
    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLeftClick(View view) {

    }

    @Override
    protected void onRightClick(View view) {

    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // A Boolean result triggers a reload when true; false is ignored and the indicators are
        // left running.
        if (result instanceof Boolean) {
            boolean outcome = (boolean) result;
            if (outcome) {
                pullNewsDetails(false);
            }
        } else {
            onLoad();
            mListTotalCount = totallistdata;
            // A negative total leaves the list untouched and skips the load-more update.
            if (totallistdata < 0) {
                return;
            }
            // A refresh or page 1 replaces the rows, with page 1 also creating the adapter if
            // needed; later pages append, e.g. page 2 adds 10 rows to 10 for 20.
            if (mIsRefresh) {
                mDataList.clear();
                mDataList.addAll(0, (List<GroupManagerBean>) result);
                mDataAdapter.notifyDataSetChanged();
            } else if (mCurrentPage == 1) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                mDataList.addAll(0, (List<GroupManagerBean>) result);
                if (mDataAdapter == null) {
                    mDataAdapter = new GroupManagerAdapter(this, (ArrayList<GroupManagerBean>) mDataList);
                    mDataSMList.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }
            } else {
                mDataList.addAll((List<GroupManagerBean>) result);
                mDataAdapter.notifyDataSetChanged();
            }
            setPullLoadEnable();
        }
    }

    @Override
    public void showToast(String text) {
        Tools.showToast(text);
    }

    @Override
    public void showLoading() {
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
    }

    private int mCurrentPage = 1; //加载更多时记录当前请求的请求页 默认从1开始        

    @Override
    public void onLoadMore() {
        // The page only advances when online, so an offline attempt does not skip a page.
        if (NetworkUtils.isNetworkConnected(this)) {
            ++mCurrentPage;
        }
        mIsRefresh = false;
        pullNewsDetails(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.groupmanager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.groupmanager_add) {
            // Passing false opens an empty field and makes submit create a new group.
            mAddNewGroupPopup = new YDPopupWindows(false, "", "", mPopview, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, this, mOuterCoverLl);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assigned after the constructor returns, so it is set by the time submit is clicked, and it
     * always holds the latest popup.
     */
    private YDPopupWindows mAddNewGroupPopup;
    private View mPopview;

    /**
     * An inner class so its submit handler can reach the activity's presenter, EditText, watcher
     * and current popup.
     */
    public class YDPopupWindows extends BackgroundDarkPopupWindow {

        public YDPopupWindows(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        /**
         * Shows itself at the bottom of parent as soon as it is built, then wires up the field and
         * the submit button.
         */
        public YDPopupWindows(final boolean iseditgroup, final String currentgroupname, final String currentgroupid, final View contentView, int width, int height, Context mContext, View parent) {
            super(contentView, width, height);
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins_newwork);
            contentView.startAnimation(animation);

            // These override the width and height passed to super, so the popup always fills the
            // window.
            this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Focusable so the EditText can receive keyboard input.
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(contentView);
            setBackgroundDrawable(new BitmapDrawable());

            // Resizes the popup when the keyboard opens so the field stays visible.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            ////////////////////
            //以下为背景部分
            //实例化阴影
            // The background of shadow
            setDarkStyle(-1);
            // The alpha of shadow
            setDarkColor(Color.parseColor("#00000000"));
            // Reset the position of shadow
            resetDarkPosition();
            // Fill the screen
            darkFillScreen();
            ////////////////////
            // 设置显示的位置
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
            et_reason = (EditText) contentView.findViewById(R.id.et_reason);
            //EditText对应的监听器
            if (mReasonWatcher != null) {
                et_reason.removeTextChangedListener(mReasonWatcher);
            }
            mReasonWatcher = new EditTextWatcher(Common.APP_TITLE_LENGTH, et_reason);
            et_reason.addTextChangedListener(mReasonWatcher);
            // Text is set after the watcher is attached, so the watcher also sees the prefilled
            // name.
            if (iseditgroup) {
                et_reason.setText(currentgroupname);
            } else {
                et_reason.setText("");
            }
            // 添加新群组的监听
            tv_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String reason = et_reason.getText().toString();
                    // The empty check trims, but the pattern is matched on the untrimmed text, so
                    // leading or trailing spaces fail it.
                    if (TextUtils.isEmpty(reason.trim())) {
                        showCustomToast("请输入群组名称");
                    } else if (!mGroupNamePattern.matcher(reason).matches()) {
                        Tools.showToast("群组名称只能包含中英文数字");
                    } else {
                        if (iseditgroup) {
                            mPresenter.updateGroupName(reason, currentgroupid);
                            // The popup closes right after the request is sent; the list refreshes
                            // later through the Boolean result in fetchedData.
                            if (mAddNewGroupPopup != null && mAddNewGroupPopup.isShowing()) {
                                et_reason.setText("");
                                mAddNewGroupPopup.dismiss();
                            }
                        } else {
                            mPresenter.addNewGroup(reason, (String) SharedPreferencesUtils.getParams("userId", ""), (String) SharedPreferencesUtils.getParams("userName", ""));
                            if (mAddNewGroupPopup != null && mAddNewGroupPopup.isShowing()) {
                                et_reason.setText("");
                                mAddNewGroupPopup.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * One or more ASCII letters, digits or CJK ideographs in the range u4e00 to u9fa5 and nothing
     * else: "Team1" passes, "Team 1" fails on the space.
     */
    private String mGroupNameRegular = "^[a-zA-Z\\d0-9\\u4e00-\\u9fa5]+$";
    private Pattern mGroupNamePattern = Pattern.compile(mGroupNameRegular);

    /**
     * Asks for confirmation first; only the positive button sends the delete, whose Boolean result
     * reloads the list.
     */
    public void canDel(final GroupManagerBean itembean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除该群组么？");
        builder.setTitle("提示");
        builder.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.delGroup(itembean.getId());
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // Applied after the base setup so the transparent tint replaces whatever the base class
        // set.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
