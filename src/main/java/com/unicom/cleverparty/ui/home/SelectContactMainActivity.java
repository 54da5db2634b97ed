/*
 * Lets the user pick contacts from two tabs, organisation structure and my groups, and hands the
 * combined picks back to the caller. Contacts picked earlier are taken from the static
 * SelectContactBigDataUtil.mCurrentSelectedContacts, but only when the launching intent has
 * extras, and are given to both fragments. On Done, the selection maps of the two fragments are
 * merged into one map that is written back to that same static field. Their deptids and bookids go
 * into the result intent with result code 102, and the screen then closes.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.bean.TopTabBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.SelectContactBigDataUtil;
import com.unicom.cleverparty.utils.Tools;

import java.util.HashMap;

//选择联系人界面，包含组织结构和我的群组两个标签页
public class SelectContactMainActivity extends NavigationActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface {

    /**
     * Tab labels meaning "my groups" and "organisation structure"; structure is tab 0 and groups
     * is tab 1.
     */
    public static final String TOPBEAN_GROUP = "我的群组";
    public static final String TOPBEAN_STRUCTURE = "组织结构";

    private StructureFragment mStructureFragment;
    private GroupFragment mGroupFragment;

    private TopTabBean mStructureTTB;
    private TopTabBean mGroupTTB;

    private Intent mSuperIntent;

    //已经选择条目
    private HashMap<String, Node> mHasSelectedContacts;
    /**
     * Keyed by a String per contact; on Done it is filled from both fragments and becomes the
     * shared static map.
     */
    private HashMap<String, Node> mCurrentSelectedContacts = new HashMap<String, Node>();



    @Override
    protected void setControl() {
        addToolbar(mOuterCoverLl, mToolbarView);
        setupToolbar(0);
        setToolbarTitle(R.string.specialinfo_selectcontact);

        mStructureFragment = new StructureFragment();
        mGroupFragment = new GroupFragment();

        mStructureTTB = new TopTabBean(0, TOPBEAN_STRUCTURE);
        mGroupTTB = new TopTabBean(1, TOPBEAN_GROUP);

        // Called after the fragments and tab beans exist, so the list methods below add real
        // objects.
        super.setControl();

        //获取上层传入的intent，并根据intent内容确定需要加载的界面
        mSuperIntent = getIntent();
        if (mSuperIntent.getExtras() != null) {
            // Only the presence of extras is checked; none of their values are read, and the
            // preselected map comes from the static field.
            mHasSelectedContacts = SelectContactBigDataUtil.mCurrentSelectedContacts;
        }

        // Both fragments receive the same map instance, so they begin from one shared set of
        // earlier picks.
        mStructureFragment.setmHasSelectedContacts(mHasSelectedContacts);
        mGroupFragment.setmHasSelectedContacts(mHasSelectedContacts);

    }

    /**
     * 子类必须重写，正确的排列顺序
     */
    @Override
    protected void getTopTabsList() {
        mTopTabList.add(mStructureTTB);
        mTopTabList.add(mGroupTTB);
    }

    /**
     * 子类必须重写，正确的排列顺序
     */
    @Override
    protected void getVpagerFragmentList() {
        // Same order as getTopTabsList: structure at index 0, groups at index 1.
        mVpagerFragmentList.add(mStructureFragment);
        mVpagerFragmentList.add(mGroupFragment);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.selectcontact_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if(id == R.id.selectcontact_done){//点击完成
            if(mCurrentSelectedContacts != null) {
                // Starts the merge from an empty map.
                mCurrentSelectedContacts.clear();
            }

            Intent itemintent = new Intent();
            Bundle outcomebundle = new Bundle();
            // Each fragment's id collection is sent as a Serializable, so both must hold
            // serializable values.
            outcomebundle.putSerializable("deptids", mStructureFragment.deptids);
            outcomebundle.putSerializable("bookids", mGroupFragment.bookids);

            //各个fragment的条目同时拢到这里一起返回到上一层
            if(mStructureFragment.mAllSelectedContacts != null) {
                // Structure selections go in first and group selections second, so when both tabs
                // hold the same key the group fragment's Node is the one kept.
                mCurrentSelectedContacts.putAll(mStructureFragment.mAllSelectedContacts);
            }

            if(mGroupFragment.mAllSelectedContacts != null) {
                mCurrentSelectedContacts.putAll(mGroupFragment.mAllSelectedContacts);
            }

            //选中的联系人通过静态变量传递，不放入Intent
            SelectContactBigDataUtil.mCurrentSelectedContacts = mCurrentSelectedContacts;
            itemintent.putExtras(outcomebundle);

            // Result code 102 tells the caller that Done was pressed; leaving by the up arrow sets
            // no result.
            setResult(102, itemintent);

            //关闭当前页
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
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
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    protected void onLeftClick(View v) {
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    protected void registObserver() {
    }

    @Override
    protected void unRegistObserver() {
    }

    @Override
    protected void handleMsg(Message msg) {
    }

    /**
     * No presenter results are used on this screen.
     */
    @Override
    public void fetchedData(Object result, int totallistdata) {

    }


    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        // Makes the status bar tint transparent after the base class setup.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
