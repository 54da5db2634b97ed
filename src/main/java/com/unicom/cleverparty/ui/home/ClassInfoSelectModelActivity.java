/*
 * Shows a grid of class info templates and opens ClassInfoActivity for the one the user taps. Each
 * onResume calls pullNewsDetails(false), which asks the presenter for the templates when the
 * network is up. The presenter then hands the list to fetchedData. fetchedData replaces the
 * contents of mDataList, creates the grid adapter on the first load and only notifies it after
 * that. The item click listener reads the tapped entry from the same mDataList, so the grid and
 * the list must stay in step.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.ClassInfoSelectModelAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ClassInfoModel;
import com.unicom.cleverparty.bean.StudyEducationType;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoSelectModelActivity extends  MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mBackIv;
    private PicGridView mDataPGV;
    private ClassInfoSelectModelAdapter mDataAdapter;
    /**
     * Backs the grid adapter; fetchedData clears and refills this same list object and never
     * reassigns it, so the adapter keeps pointing at the current data.
     */
    private List<ClassInfoModel> mDataList = new ArrayList<ClassInfoModel>();
    private List<ClassInfoModel> mTempData = new ArrayList<ClassInfoModel>();
    /**
     * Set by pullNewsDetails and read by fetchedData to choose between the refresh path and the
     * create-or-notify path.
     */
    private boolean mIsRefresh;
    private int mListTotalCount;

    @Override
    protected void setContentView() {
        setContentView(R.layout.classinfo_selectmodel);
    }

    @Override
    protected void setFindViewById() {
        mBackIv = (TextView) findViewById(R.id.classinfo_selectmodel_back);
        mDataPGV = (PicGridView) findViewById(R.id.classinfo_selectmodel_gridview);
    }

    @Override
    protected void setListener() {
        mBackIv.setOnClickListener(this);
        mDataPGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position from the grid is used directly as an index into mDataList, so a
                // click is ignored while the list is empty.
                if (mDataList != null
                        && mDataList.size() > 0) {
                    final ClassInfoModel clickbean = mDataList
                            .get(position);


                    if (clickbean != null) {
                        Intent intent = new Intent(ClassInfoSelectModelActivity.this, ClassInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageurl",clickbean.getPicList());
                        bundle.putString("imageid",clickbean.getId());
                        bundle.putString("templateName",clickbean.getTemplateName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    }

            }
        });
    }

    @Override
    protected void setControl() {
    }

    @Override
    protected SpecialInfoPresenter creatPresenter() {
        return new SpecialInfoPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){

        }
    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }

    @Override
    protected void onLeftClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.classinfo_selectmodel_back:
                finish();
                break;
        }
    }

    public void setType(List<StudyEducationType> datalist) {

    }
    /**
     * Any existing adapter is set on the grid again whether or not the network is up; on the first
     * call mDataAdapter is still null and the grid stays empty until fetchedData runs. Without a
     * connection only a toast is shown and no request is made.
     */
    public void pullNewsDetails(boolean refresh) {
        this.mIsRefresh = refresh;
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (this.mDataAdapter != null) {
                mDataPGV.setAdapter(mDataAdapter);
            }
            Tools.showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            if (this.mDataAdapter != null) {
                mDataPGV.setAdapter(mDataAdapter);
            }
            mPresenter.getClassInfoModel();
        }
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
    public void fetchedData(Object result, int totallistdata) {
        // A negative total returns before the list is touched, so the grid keeps what it already
        // shows.
        mListTotalCount =totallistdata;
        mTempData = (List<ClassInfoModel>) result;
        if (mListTotalCount < 0) {
            return;
        }
        // The refresh branch notifies mDataAdapter without creating it, so it relies on an earlier
        // non-refresh load having built the adapter.
        if (mIsRefresh) {
            this.mDataList.clear();
            // Clearing and then inserting at index 0 replaces the contents: 5 old items followed
            // by 3 new ones leave exactly those 3.
            this.mDataList.addAll(0,mTempData);
            this.mDataAdapter.notifyDataSetChanged();
        } else {
            if (this.mDataList != null) {
                mDataList.clear();
            }
            this.mDataList.addAll(0,mTempData);
            if (this.mDataAdapter == null) {
                // The cast holds because mDataList is created as an ArrayList and only ever
                // refilled, never replaced.
                this.mDataAdapter = new ClassInfoSelectModelAdapter(this, (ArrayList<ClassInfoModel>) this.mDataList);
                mDataPGV.setAdapter(mDataAdapter);
            } else {
                this.mDataAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }
    @Override
    public void onResume() {
        // Each return to this screen reloads with refresh false, which takes the create-or-notify
        // path in fetchedData.
        pullNewsDetails(false);
        super.onResume();
    }
    @Override
    public void initImmersionTypeData(boolean isOnKeyguard) {
        super.initImmersionTypeData(isOnKeyguard);
        // Runs after the base setup, so this transparent tint replaces whatever tint the base
        // applied.
        mTintManager.setStatusBarTintResource(R.color.transparent);
    }
}
