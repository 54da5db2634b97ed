/*
 * Shows one approval item (title, creator and time, image grid, content) and lets the user agree
 * to it or send it back with a reason through SpecialInfoPresenter. In preview mode the item comes
 * from the "detail" intent extra; otherwise onResume asks the presenter to fetch it by mCurrentId.
 * Presenter answers arrive in fetchedData. A Boolean result reports the outcome of agree or
 * send-back, and any other result is treated as the detail bean and rendered. The "showbottomview"
 * and "showguiji" extras control the action bar and the trace menu.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.NoApprovalAdapter;
import com.unicom.cleverparty.adapter.SpecialInfoDetailPicImageAdapter;
import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.bean.ReleaseAndApprovalBean;
import com.unicom.cleverparty.net.interfaces.SpecialInfoInterface;
import com.unicom.cleverparty.net.presents.SpecialInfoPresenter;
import com.unicom.cleverparty.utils.Common;
import com.unicom.cleverparty.utils.DateUtil;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.BackgroundDarkPopupWindow;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * HODO:审批详情
 */
public class ApprovalDetailActivity extends MyBaseActivity<SpecialInfoInterface, SpecialInfoPresenter> implements
		SpecialInfoInterface, View.OnClickListener {

	private TextView mTitleTv;
	private TextView mCreaterTv;
	private TextView mContentTv;
	private PicGridView mImagePGV;
	/**
	 * Set from the intent in preview mode or by fetchedData; the trace menu reads its id.
	 */
	private ReleaseAndApprovalBean mDetail;
	private TextView mBeatBackTv, mAgreeTv;
	/**
	 * A new popup is created on each send-back tap; its submit handler dismisses the current one.
	 */
	private YDPopupWindows mBeatBackPopup;
	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place and then
	 * notifyDataSetChanged shows the new images.
	 */
	private List<String> mPicUrlDataList = new ArrayList<String>();
	private LinearLayout mOuterCoverLl, mBottomLl;
	/**
	 * Id from the "id" extra, used for fetching, agreeing and sending back.
	 */
	private String mCurrentId;
	/**
	 * --适配器
	 */
	private SpecialInfoDetailPicImageAdapter mDataAdapter;

	private View mPopview;
	/**
	 * Kept so the previous watcher can be removed, because every popup reuses the same mPopview
	 * and its reason field.
	 */
	private TextWatcher mReasonWatcher;
	private Intent mIntent;
	private boolean showbottomview = false;
	private boolean showguiji = false;
	private boolean isPreView = false;
	@Override
	protected void setContentView() {
		setContentView(R.layout.approvaldetail);
	}

	@Override
	protected void setFindViewById() {
		mOuterCoverLl = (LinearLayout) findViewById(R.id.approvaldetail);
		mTitleTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_title);
		mCreaterTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_createrandtime);
		mImagePGV = (PicGridView) findViewById(R.id.releaseapprovaldetail_head_gridview);
		mContentTv = (TextView) findViewById(R.id.releaseapprovaldetail_head_content);
		mBottomLl = (LinearLayout) findViewById(R.id.approvaldetail_bottomll);
		mBeatBackTv = (TextView) findViewById(R.id.approvaldetail_beatback);
		mAgreeTv = (TextView) findViewById(R.id.approvaldetail_agree);
	}

	@Override
	protected void setListener() {
		mBeatBackTv.setOnClickListener(this);
		mAgreeTv.setOnClickListener(this);
	}

	@Override
	protected void setControl() {
		// Inflated once; every send-back popup shows this same view.
		mPopview = View.inflate(this, R.layout.approval_beatbackpop, null);
		addToolbar(mOuterCoverLl, mOtherToolbarView);
		setupToolbar(0);
		mIntent = getIntent();
		// Without extras, all three flags stay false and the bottom bar keeps its layout
		// visibility.
		if (mIntent.getExtras() != null) {
			Bundle itembundle = mIntent.getExtras();
			isPreView = itembundle.getBoolean("ispreview");
			//预览时详情由参数传入
			if(isPreView){
				// Only preview mode supplies the detail here; otherwise it stays null until
				// fetchedData.
				mDetail = (ReleaseAndApprovalBean) itembundle.getSerializable("detail");
			}
			mCurrentId = itembundle.getString("id");
			Log.i("", "--mCurrentId--" + mCurrentId);
			showbottomview = itembundle.getBoolean("showbottomview");
			showguiji = itembundle.getBoolean("showguiji");
			// Outside preview, mDetail is still null at this point, so the title is set later in
			// fetchedData.
			if (mDetail != null) {
				String itemtype = mDetail.getMsgType();
				if (!TextUtils.isEmpty(itemtype)) {
					if (itemtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {
						setToolbarTitle("分类信息");
					}

					else if (itemtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {
						setToolbarTitle("便民通知");
					}
				}
			}
			// The agree/send-back bar is shown only when the caller asks for it.
			if (showbottomview) {
				mBottomLl.setVisibility(View.VISIBLE);
			} else {
				mBottomLl.setVisibility(View.GONE);
			}
		}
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
	public void fetchedData(Object result, int totallistdata) {
		// A true outcome closes the page. A false outcome leaves the page open with no other
		// action.
		if (result instanceof Boolean) {
			Boolean outcome = (Boolean) result;
			if (outcome) {
				//操作成功后关闭页面
				this.finish();
				return;
			}

		} else {
			// Any non-Boolean result is cast to the bean. A negative count stops after storing it,
			// without rendering.
			mDetail = (ReleaseAndApprovalBean) result;
			if (totallistdata < 0) {
				return;
			}
			if (mDetail != null) {
				String itemtype = mDetail.getMsgType();
				if (!TextUtils.isEmpty(itemtype)) {
					// The header text depends on type: the title for one message type and the
					// content for the other. An unknown or empty type leaves both the toolbar
					// title and the header unchanged.
					if (itemtype.equals(NoApprovalAdapter.TITLEIMAGE_CLASSINFO)) {
						setToolbarTitle("分类信息");
						mTitleTv.setText(mDetail.getTitle());
					}

					else if (itemtype.equals(NoApprovalAdapter.TITLEIMAGE_CONVENOTICE)) {
						setToolbarTitle("便民通知");
						mTitleTv.setText(mDetail.getContent());
					}
				}
				// Creator and time are joined by a full-width space; the time is parsed from the
				// bean and then formatted.
				mCreaterTv.setText(mDetail.getCreater() + "　" +
						DateUtil.mYMDHMDate.format(DateUtil.getDate(mDetail.getCreateTime())));
				if (mPicUrlDataList != null) {
					mPicUrlDataList.clear();
				}
				String itempiclist = mDetail.getPicList();
				if (!TextUtils.isEmpty(itempiclist)) {
					// The picture list is comma-separated: "a.jpg,b.jpg" gives two grid entries,
					// in that order.
					String[] rawdata = itempiclist.split(",");
					if (rawdata != null) {
						for (int i = 0; i < rawdata.length; i++) {
							mPicUrlDataList.add(rawdata[i]);
						}
					}
					// The adapter is created on the first non-empty list; later loads only notify
					// it.
					if (mDataAdapter == null) {
						mDataAdapter = new SpecialInfoDetailPicImageAdapter(this, (ArrayList<String>) mPicUrlDataList);
						mImagePGV.setAdapter(mDataAdapter);
					} else {
						mDataAdapter.notifyDataSetChanged();
					}
				} else if (mDataAdapter != null) {
					mDataAdapter.notifyDataSetChanged();
				}
				mContentTv.setText(mDetail.getContent());
			}
		}
	}

	@Override
	public void showToast(String info) {
		Tools.showToast(info);
	}

	@Override
	public void showLoading() {
		// Loading state is signalled by posting these what-codes to the shared handler.
		handler.sendEmptyMessage(123124);
	}

	@Override
	public void hideLoading() {
		handler.sendEmptyMessage(123125);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Send-back opens the reason popup; agree goes straight to the presenter with the stored
		// user id.
		if (id == R.id.approvaldetail_beatback) {
			mBeatBackPopup = new YDPopupWindows(mPopview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					this, mOuterCoverLl);
		} else if (id == R.id.approvaldetail_agree) {
			mPresenter.agreeApproval((String) SharedPreferencesUtils.getParams("userId", ""), mCurrentId);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		//预览的时候隐藏操作
		if(!isPreView ){
			if (!showguiji) {
					inflater.inflate(R.menu.trace_menu, menu);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		if (id == R.id.specialinfo_trace) {
			// If the detail has not loaded yet, the tap is still consumed but nothing opens.
			if (mDetail != null) {
				Bundle itembundle = new Bundle();
				itembundle.putString("id", mDetail.getId());
				Intent sIntent = new Intent(this, TraceActivity.class);
				sIntent.putExtras(itembundle);
				startActivity(sIntent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Checks connectivity first; with no network it only shows a toast, and the page keeps its old
	 * content.
	 */
	public void pullNewsDetails() {
		if (!NetworkUtils.isNetworkConnected(this)) {
			Tools.showToast(getResources().getString(R.string.app_nonetwork));
		} else {
			mPresenter.getApprovalDetail(mCurrentId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//如果是预览 执行不同的逻辑
		if(isPreView ){
			fetchedData(mDetail, 0);
		}else{
			pullNewsDetails();
		}
	}

	/**
	 * 设置沉浸式状态栏的数据
	 */
	public void initImmersionTypeData(boolean darkmodeflag) {
		super.initImmersionTypeData(darkmodeflag);
		// Applied after the base setup so the transparent tint replaces the default.
		mTintManager.setStatusBarTintResource(R.color.transparent);
	}

	/**
	 * Full-screen bottom popup for entering a send-back reason; the five-argument constructor
	 * shows it immediately.
	 */
	public class YDPopupWindows extends BackgroundDarkPopupWindow {

		public YDPopupWindows(View contentView, int width, int height) {
			super(contentView, width, height);
		}

		public YDPopupWindows(final View contentView, int width, int height, Context mContext, View parent) {
			super(contentView, width, height);
			contentView
					.startAnimation(android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.fade_ins_newwork));
			// The size passed to the constructor is overridden to fill the parent.
			this.setWidth(LayoutParams.MATCH_PARENT);
			this.setHeight(LayoutParams.MATCH_PARENT);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(contentView);

			// A non-null background lets the focusable, outside-touchable popup dismiss on outside
			// touches and the back key.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			this.setDarkStyle(-1);
			// The dim colour has zero alpha, so it is fully transparent.
			this.setDarkColor(Color.parseColor("#00000000"));
			this.resetDarkPosition();
			this.darkFillScreen();

			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();
			TextView tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
			final EditText et_reason = (EditText) contentView.findViewById(R.id.et_reason);
			// Without this removal, each reopening would stack another watcher on the same
			// EditText.
			if (mReasonWatcher != null) {
				et_reason.removeTextChangedListener(mReasonWatcher);
			}
			mReasonWatcher = new EditTextWatcher(Common.APP_CONTENT_LENGTH, et_reason);
			et_reason.addTextChangedListener(mReasonWatcher);

			tv_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mReason = et_reason.getText().toString();
					// The popup closes before validation, so an empty reason shows the toast with
					// the popup already gone and the user must reopen it.
					if (mBeatBackPopup != null && mBeatBackPopup.isShowing()) {
						mBeatBackPopup.dismiss();
					}
					// Trimming makes a whitespace-only reason count as empty.
					if (TextUtils.isEmpty(mReason.trim())) {
						showCustomToast("填写退回意见");
					} else {
						mPresenter.beatBackApproval(mReason,
								(String) SharedPreferencesUtils.getParams("userId", ""), mCurrentId);
					}
				}
			});
		}

	}
}
