/*
 * Hosts the release-record screen as two tabs, unreleased and released, on top of
 * NavigationActivity. setControl builds the toolbar, both fragments and their tab beans, and only
 * then calls super.setControl, so the objects that getTopTabsList and getVpagerFragmentList add
 * are never null when those methods run from there. The two list methods add items in matching
 * order, so tab 0 pairs with the unreleased fragment and tab 1 with the released one. The
 * presenter callbacks do nothing here apart from passing toasts and the loading show and hide
 * messages through.
 */
package com.unicom.cleverparty.ui.home;

import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.TopTabBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Tools;

public class ReleaseRecordMainActivity extends NavigationActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface {

    /**
     * Tab labels meaning "unreleased" and "released"; they are public so other classes can refer
     * to the same text.
     */
    public static final String TOPBEAN_NORELEASE = "未发布";
    public static final String TOPBEAN_HASRELEASE = "已发布";

    private NoReleaseFragment mNoReleaseFragment;
    private HasReleaseFragment mHasReleaseFragment;

    private TopTabBean mNoReleaseTTB;
    private TopTabBean mHasReleaseTTB;


    @Override
    protected void setControl() {
        addToolbar(mOuterCoverLl, mToolbarView);
        setupToolbar(0);
        setToolbarTitle(R.string.specialinfo_releaserecord);

        mNoReleaseFragment = new NoReleaseFragment();
        mHasReleaseFragment = new HasReleaseFragment();

        // The index passed to each tab bean matches the position of its fragment in
        // mVpagerFragmentList.
        mNoReleaseTTB = new TopTabBean(0, TOPBEAN_NORELEASE);
        mHasReleaseTTB = new TopTabBean(1, TOPBEAN_HASRELEASE);

        // Must stay after the fragment and tab-bean creation above; calling it first would let the
        // list methods add null entries if the base class builds the lists here.
        super.setControl();
    }

    /**
     * 子类必须重写，正确的排列顺序
     */
    @Override
    protected void getTopTabsList() {
        // Order here must match getVpagerFragmentList: unreleased first, released second.
        mTopTabList.add(mNoReleaseTTB);
        mTopTabList.add(mHasReleaseTTB);
    }

    /**
     * 子类必须重写，正确的排列顺序
     */
    @Override
    protected void getVpagerFragmentList() {
        mVpagerFragmentList.add(mNoReleaseFragment);
        mVpagerFragmentList.add(mHasReleaseFragment);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen instead of following the parent-activity
            // navigation.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Results are ignored here; this screen only hosts the tabs.
     */
    @Override
    public void fetchedData(Object result, int totallistdata) {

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



    @Override
    public void initImmersionTypeData(boolean darkmodeflag) {
        super.initImmersionTypeData(darkmodeflag);
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
