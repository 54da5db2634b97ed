/*
 * Shows a grid of template images and returns the URL of the one the user taps. The URLs arrive as
 * one comma-separated string under "picurllist"; setControl splits it into mPicUrlDataList and
 * binds that list to the grid. The item-click listener set up in setListener reads the same list
 * by position, returns the URL under "currentimageurl" with result code 1000, and closes the
 * screen. The close text view and the up arrow both finish without setting a result. The presenter
 * callbacks only pass toasts and the loading show and hide messages through.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.SpecialInfoDetailPicImageAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

public class SelectModelImageActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements SpecialInfoInterface, View.OnClickListener {

    private LinearLayout mOuterCoverLl;
    private TextView mCloseTv;
    private PicGridView mImagePGV;

    private Intent mIntent;

    /**
     * Raw comma-separated URL string from the intent; null when there are no extras, which leaves
     * the grid without an adapter.
     */
    private String itempiclist;

    /**
     * The adapter is built on this list, so grid positions and list indexes line up one to one.
     */
    private List<String> mPicUrlDataList = new ArrayList<>();
    private SpecialInfoDetailPicImageAdapter mDataAdapter;



    @Override
    protected void setContentView() {
        setContentView(R.layout.selectmodelimage);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.selectmodelimage);
        mImagePGV = (PicGridView) findViewById(R.id.selectmodelimage_gridview);
        mCloseTv = (TextView) findViewById(R.id.selectmodelimage_close);
    }

    @Override
    protected void setListener() {
        mCloseTv.setOnClickListener(this);
        //点击图片，将选中的图片地址返回给上层
        mImagePGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this list directly, because the adapter is backed by this
                // same list.
                String clickstr = mPicUrlDataList.get(position);
                // An empty entry, such as the middle one in "a.jpg,,b.jpg", is ignored on tap and
                // the screen stays open.
                if (!TextUtils.isEmpty(clickstr)) {
                    //把内容返回给上层
                    Intent mIntent = new Intent();
                    Bundle itemtbundle = new Bundle();
                    itemtbundle.putString("currentimageurl", clickstr);
                    mIntent.putExtras(itemtbundle);
                    // Result code 1000 marks a picked image; the caller reads "currentimageurl"
                    // from the extras.
                    setResult(1000, mIntent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void setControl() {
        addToolbar(mOuterCoverLl, mToolbarView);
        setupToolbar(0);
        setToolbarTitle(R.string.classinfo_toptitle);
        //获取上层传入的intent，并根据intent内容确定需要加载的界面
        mIntent = getIntent();
        if (mIntent.getExtras() != null) {
            // getString returns null when the key is absent, and the list then stays empty.
            itempiclist = mIntent.getExtras().getString("picurllist");
        }


        //必须先清空，避免重复添加
        if (mPicUrlDataList != null) {
            mPicUrlDataList.clear();
        }

        if (!TextUtils.isEmpty(itempiclist)) {
            // For example "x.png,y.png" fills the list with two URLs in that order; trailing empty
            // pieces are dropped by String.split.
            String[] rawdata = itempiclist.split(",");
            if (rawdata != null) {
                for (int i = 0; i < rawdata.length; i++) {
                    mPicUrlDataList.add(rawdata[i]);
                }
            }
            // setControl creates the adapter the first time; the notify branch only matters if
            // this code runs again on the same instance.
            if (mDataAdapter == null) {
                mDataAdapter = new SpecialInfoDetailPicImageAdapter(this, (ArrayList<String>) mPicUrlDataList);
                mImagePGV.setAdapter(mDataAdapter);
            } else {
                mDataAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selectmodelimage_close) {
            // Finishing without setResult gives the caller the default cancelled result.
            finish();
        }
    }


    @Override
    public void fetchedData(Object result, int totallistdata) {
    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so only items added by the superclass can appear.
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen without returning an image.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




}
