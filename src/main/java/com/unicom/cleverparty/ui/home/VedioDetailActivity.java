/*
 * Shows one video's details (cover, title, time, like count, description and an episode grid) and
 * plays episodes in VideoViewBuffer. setControl reads the "vedioid" extra and calls
 * pullDetailData, which asks the presenter for data. The presenter answers through fetchedData: a
 * VedioDetail result is rendered, and a Boolean result applies a like toggle. fetchedData fills
 * mItemsDataList and the two parallel episode lists, which the grid, the picker and the play
 * handlers then read. The selected episode is tracked in two places, mCurrentSelectedEpisode and
 * each item's selected flag, and both click paths update them together.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.VedioDetailGridViewAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.VedioDetail;
import com.unicom.cleverparty.bean.VedioEpisodeItem;
import com.unicom.cleverparty.net.interfaces.VedioDetailViewInterface;
import com.unicom.cleverparty.net.presents.VedioDetailActivityPresenter;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;
import com.unicom.cleverparty.widgets.datetimeselect.OptionsPickerView;
import com.unicom.cleverparty.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情界面
 */
public class VedioDetailActivity extends MyBaseActivity<VedioDetailViewInterface, VedioDetailActivityPresenter> implements VedioDetailViewInterface, View.OnClickListener{
    //顶层值
    protected LinearLayout mOuterCoverLl ;
    private ImageView mPicIv ;
    private TextView mVedioTitleTv ;
    private TextView mVedioCreaterTv ;
    private TextView mVedioTimeTv ;
    private TextView mEpisodeTv ;
    private TextView mContentTv ;
    //详情内容View
    protected LinearLayout mContentLl ;
    //点赞
    private LinearLayout mPraiseLl ;
    private TextView mPraiseNumTv ;
    private ImageView mPraiseIconIv ;
    //列表
    private PicGridView mPGView ;
    //剧集pickerView
    private OptionsPickerView<String> mEpisodePickerView;
    // 所有该剧集信息
    private List<String> mEpisodeData = new ArrayList<>() ;//item用
    /**
     * Video source path for each non-null episode, kept index-aligned with mEpisodeData. The
     * picker handler reads it by picker row, not by list index.
     */
    private List<String> mEpisodeSrcData = new ArrayList<>() ;//playData用

    private Intent mIntent ;

    /**
     * Set from the "vedioid" extra. It is sent with both the detail request and every like
     * request.
     */
    private String mCurrentId ;//视频ID

    //点赞动画
    private Animation mAnimation ;
    private FrameLayout mPicFl;
    //PGV的adapter
    private VedioDetailGridViewAdapter mVDGVAdapter ;

    //当前选择剧集,默认为-1
    private int mCurrentSelectedEpisode = -1 ;

    //当前数据
    private List<VedioEpisodeItem> mItemsDataList ;
    /**
     * Most recent detail from fetchedData, or null before the first one arrives. The cover-play
     * and like handlers do nothing while it is null.
     */
    private VedioDetail mCurrentVedioDetail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.vediodetail);
    }

    @Override
    protected void setFindViewById() {
        mOuterCoverLl = (LinearLayout) findViewById(R.id.vediodetail);//外层容器
        mPicFl = (FrameLayout) findViewById(R.id.vediodetail_image_fl);//视频图片FrameLayout 用于播放按钮
        mPicIv = (ImageView) findViewById(R.id.vediodetail_image);//视频图片
        mVedioTitleTv = (TextView) findViewById(R.id.vediodetail_title);//视频标题
        mVedioCreaterTv = (TextView) findViewById(R.id.vediodetail_creater);//视频创建者
        mVedioTimeTv = (TextView) findViewById(R.id.vediodetail_time);//视频时间
        mEpisodeTv = (TextView) findViewById(R.id.vediodetail_sumepisode);//剧集
        mContentTv = (TextView) findViewById(R.id.vediodetail_desc);//剧集描述
        mContentLl = (LinearLayout) findViewById(R.id.vediodetail_desc_ll);//描述容器
        mPraiseLl = (LinearLayout) findViewById(R.id.vediodetail_addpraise_cover);//点赞容器
        mPraiseIconIv = (ImageView) findViewById(R.id.vediodetail_addpraise_icon);//点赞图标
        mPraiseNumTv = (TextView) findViewById(R.id.vediodetail_addpraise);//点赞人数数字
        mPGView = (PicGridView) findViewById(R.id.vediodetail_gridview) ;// 剧集 显示
    }

    @Override
    protected void setListener() {

        mPicFl.setOnClickListener(this);
        mEpisodeTv.setOnClickListener(this);
        mPraiseLl.setOnClickListener(this);

        mPGView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(null!=mItemsDataList && mItemsDataList.size()>0){//列表

                    // The grid position is used directly as the list index, because the grid
                    // adapter is built from this same list, null entries included.
                    VedioEpisodeItem clickbean = mItemsDataList.get(position) ;
                    if(null != clickbean){
                        //之前选中项
                        if(-1 != mCurrentSelectedEpisode){//已选中过
                            // The old item's flag is cleared before the new one is set, so at most
                            // one item shows as selected. Clicking the same item again clears it
                            // and then sets it again.
                            VedioEpisodeItem lastclickbean = mItemsDataList.get(mCurrentSelectedEpisode) ;
                            if(null != lastclickbean){
                                lastclickbean.setSelected(false);
                            }
                        }
                        //现在选中
                        clickbean.setSelected(true);
                        mCurrentSelectedEpisode = position ;
                        if(null != mVDGVAdapter){
                            mVDGVAdapter.notifyDataSetChanged();//通知刷新列表
                        }

                        //播放所选剧集
                        Intent intent = new Intent(VedioDetailActivity.this, VideoViewBuffer.class);
                        Bundle bundle = new Bundle();
                        // The server path is appended straight after the port, with no separator
                        // added in between.
                        bundle.putString("vidioPath", "http://" + Common.HOST + ":8080"+clickbean.getVideoSrc());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }

            }
        });
    }

    @Override
    protected void setControl() {

        // The picker is built once per activity instance. Later calls reuse it.
        if (mEpisodePickerView == null) {
            // 初始化pickerview
            mEpisodePickerView = new OptionsPickerView<String>(this);
            // This is the same list object that fetchedData later clears and refills. fetchedData
            // never replaces it, so the reference passed here stays the one the activity fills.
            mEpisodePickerView.setPicker((ArrayList<String>) mEpisodeData);//设置选择数据
            mEpisodePickerView.setTitle("剧集介绍");//设置标题
            mEpisodePickerView.setCyclic(false);//不能循环滚动
            mEpisodePickerView.setCancelable(true);//可取消
            // Row 0 is preselected. onClick resets to row 0 again each time the picker opens.
            mEpisodePickerView.setSelectOptions(0);

            //监听确定选择按钮
            mEpisodePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //上次选择设置为false
                    if(-1 != mCurrentSelectedEpisode){
                        // mItemsDataList is non-null here: the picker only opens when mEpisodeData
                        // has entries, and those are added only while iterating a non-empty
                        // mItemsDataList.
                        VedioEpisodeItem lastclickbean = mItemsDataList.get(mCurrentSelectedEpisode) ;
                        if(null != lastclickbean){
                            lastclickbean.setSelected(false);
                        }
                    }
                    //现在选择的设置为选中
                    int listIndex = toListIndex(options1);
                    VedioEpisodeItem clickbean = mItemsDataList.get(listIndex) ;
                    if(null != clickbean){
                        clickbean.setSelected(true);
                    }

                    mCurrentSelectedEpisode = listIndex ;
                    if(null != mVDGVAdapter){
                        mVDGVAdapter.notifyDataSetChanged();//通知刷新列表
                    }

                    //播放所选剧集
                    Intent intent = new Intent(VedioDetailActivity.this, VideoViewBuffer.class);
                    Bundle bundle = new Bundle();
                    // Indexed by picker row rather than listIndex, because mEpisodeSrcData also
                    // skips null episodes and so lines up with the rows.
                    bundle.putString("vidioPath","http://" + Common.HOST + ":8080"+mEpisodeSrcData.get(options1));
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });

        }

        mEpisodeTv.setActivated(true);

        // Without extras the method returns early. The animation, toolbar and detail fetch are
        // then all skipped, and the screen stays empty.
        mIntent = getIntent() ;
        if(null != mIntent.getExtras()){
            mCurrentId = mIntent.getExtras().getString("vedioid") ;
        }else{
            return;
        }
        //anim
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.vediodetail_praise_anim);

        addToolbar(mOuterCoverLl, mToolbarView);
        setupToolbar(0);
        setToolbarTitle(R.string.vediodetail_title);

        // This fetch comes last, after the toolbar is in place, so the results land in a fully
        // set-up layout.
        pullDetailData();

    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Tapping the cover always plays episode index 0, whatever is selected in the grid.
        if (viewId == R.id.vediodetail_image_fl) {//视频播放
            if(null != mCurrentVedioDetail){
                List<VedioEpisodeItem> items = mCurrentVedioDetail.getVideoList();
                if(null!=items && items.size()>0){

                    Intent intent = new Intent(VedioDetailActivity.this, VideoViewBuffer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("vidioPath","http://" + Common.HOST + ":8080"+items.get(0).getVideoSrc());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.vediodetail_sumepisode) {//剧集
            // The episode label opens the picker only once labels exist. A tap while the picker is
            // showing closes it instead.
            if(null != mEpisodePickerView && (null != mEpisodeData && mEpisodeData.size()> 0)){
                if (!mEpisodePickerView.isShowing()) {
                    mEpisodePickerView.setSelectOptions(0);
                    mEpisodePickerView.show();
                }else{
                    mEpisodePickerView.dismiss();
                }
            }
        } else if (viewId == R.id.vediodetail_addpraise_cover) {//点赞
            if(null != mCurrentVedioDetail){
                // The value sent is the opposite of the current state: "0" sends "1" and anything
                // else sends "0". Local state changes only when fetchedData receives a true
                // result.
                if("0".equals(mCurrentVedioDetail.getIsthumbs())){
                    mPresenter.setParise(mCurrentId,(String) SharedPreferencesUtils.getParams("userId", ""),"1");
                }else{
                    mPresenter.setParise(mCurrentId,(String) SharedPreferencesUtils.getParams("userId", ""),"0");

                }
            }
        }
    }

    @Override
    public void fetchedData(Object result, int totallistdata) {
        // A Boolean result is the reply to a like request. Any other result is treated as a
        // VedioDetail.
        if(result instanceof Boolean){//点赞
            boolean outcome = (Boolean) result ;

            // A false outcome leaves the icon, the flag and the count unchanged.
            if(outcome){

                if(null != mCurrentVedioDetail){
                    if("1".equals(mCurrentVedioDetail.getIsthumbs())){
                        mPraiseIconIv.setActivated(false);
                        mPraiseIconIv.startAnimation(mAnimation) ;

                        mCurrentVedioDetail.setIsthumbs("0");

                        // The count is held as a string, so it is parsed, adjusted by one and
                        // stored back; for example "5" becomes "4". The same happens with +1 in
                        // the other branch.
                        mCurrentVedioDetail.setSum(""+(Integer.valueOf(mCurrentVedioDetail.getSum())-1));
                        mPraiseNumTv.setText(mCurrentVedioDetail.getSum());
                    }else{
                        mPraiseIconIv.setActivated(true);
                        mPraiseIconIv.startAnimation(mAnimation) ;

                        mCurrentVedioDetail.setIsthumbs("1");

                        mCurrentVedioDetail.setSum(""+(Integer.valueOf(mCurrentVedioDetail.getSum())+1));
                        mPraiseNumTv.setText(mCurrentVedioDetail.getSum());
                    }
                }

            }

        }else{
            // The detail is stored before the count check. A negative count therefore still
            // enables the like and cover-play handlers while skipping all rendering.
            mCurrentVedioDetail = (VedioDetail) result;

            if(0> totallistdata){
                return ;
            }
            GlideImgManager.loadVImage(this, "http://" + Common.HOST + ":8080" + mCurrentVedioDetail.getImg(), mPicIv);

            //赋值
            mVedioTitleTv.setText(mCurrentVedioDetail.getTitle());
            // "1" marks the video as already liked by this user. Any other value shows the icon as
            // inactive.
            if("1".equals(mCurrentVedioDetail.getIsthumbs())){
                mPraiseIconIv.setActivated(true);
            }else{
                mPraiseIconIv.setActivated(false);
            }
            // modify_time is parsed by DateUtil.getDate and re-formatted with the
            // year-month-day-hour-minute formatter.
            mVedioTimeTv.setText(DateUtil.mYMDHMDate.format(DateUtil.getDate(mCurrentVedioDetail.getModify_time())));
            mPraiseNumTv.setText(mCurrentVedioDetail.getSum());
            mContentTv.setText(mCurrentVedioDetail.getContent());

            //刷新列表
            mItemsDataList = mCurrentVedioDetail.getVideoList();
            //gridview
            if(null != mItemsDataList  && mItemsDataList.size()>0){//列表
                // The adapter is created on the first non-empty list and reused after that. It is
                // bound to the list object passed at creation.
                if(null == mVDGVAdapter){
                    mVDGVAdapter = new VedioDetailGridViewAdapter(this,(ArrayList<VedioEpisodeItem>) mItemsDataList);
                    mPGView.setAdapter(mVDGVAdapter);
                }else{
                    mVDGVAdapter.notifyDataSetChanged();
                }
                //pickerview
                mEpisodeData.clear();
                mEpisodeSrcData.clear();
                // i counts only non-null items, so labels number from 1 with no gaps. For example,
                // [A, null, B] gives "1.A" and "2.B", with two source paths.
                int i = 0;
                for(VedioEpisodeItem itemepisode:mItemsDataList){
                    if(null != itemepisode){
                        i = i+1;
                        mEpisodeData.add(i+"."+itemepisode.getTitle());
                        mEpisodeSrcData.add(itemepisode.getVideoSrc()) ;
                    }
                }
            }
        }

    }

    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    public void showLoading() {
        // Posts an empty message with a fixed code to the inherited handler rather than changing
        // the UI directly. hideLoading does the same with its own code.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        handler.sendEmptyMessage(123125);
    }

    @Override
    protected VedioDetailActivityPresenter creatPresenter() {
        return new VedioDetailActivityPresenter();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void registObserver() {

    }

    @Override
    protected void unRegistObserver() {

    }


    @Override
    protected void onLeftClick(View view) {

    }

    @Override
    protected void onRightClick(View view) {

    }

    // Menu的实现
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity. The share item is consumed without doing
        // anything.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.vediodetail_share) {//分享
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the list index of the row-th non-null item, counting from 0. For example, with
     * [null, A, B], row 0 gives 1 and row 1 gives 2.
     */
    private int toListIndex(int row) {
        int count = -1;
        for (int i = 0; i < mItemsDataList.size(); i++) {
            if (null != mItemsDataList.get(i) && ++count == row) {
                return i;
            }
        }
        // If there are fewer non-null items than row + 1, the row number itself is returned.
        return row;
    }

    public void pullDetailData() {
        // Offline, only a toast is shown. No request is made, so fetchedData is never called.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Tools.showToast(getResources().getString(R.string.app_nonetwork));
        }else{

            mPresenter.getVedioDetailData(mCurrentId,(String) SharedPreferencesUtils.getParams("userId", ""));

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the episode picker is showing, Back closes the picker and is consumed, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK
                &&null != mEpisodePickerView && mEpisodePickerView.isShowing()) {
            mEpisodePickerView.dismiss();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
