/*
 * Hosts the main screen as four fragment tabs in a FragmentTabHost, built from three parallel
 * arrays of fragment classes, icons and labels that share one index. The base-class hooks do the
 * setup: setContentView starts an update check, marks the activity alive in MyApplication and
 * publishes the static instance, setFindViewById builds the tabs, and setListener retints the
 * status bar on each tab change. Quitting needs two back presses within EXIT_TIME, tracked by a
 * TimerUser flag that a Timer task resets, and a registered OnKeyDownPressListener may consume the
 * key first.
 */
package com.unicom.cleverparty.base;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.db.helper.MyContentProvider;
import com.unicom.cleverparty.db.helper.MyDBHelper;
import com.unicom.cleverparty.net.interfaces.MainViewInterface;
import com.unicom.cleverparty.net.presents.MainActivityPresenter;
import com.unicom.cleverparty.ui.find.FindFragment;
import com.unicom.cleverparty.ui.help.HelpFragment;
import com.unicom.cleverparty.ui.home.HomeFragment;
import com.unicom.cleverparty.ui.my.MyFragment;
import com.unicom.cleverparty.utils.TimerUser;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.UpdateManager;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends MyBaseActivity<MainViewInterface,MainActivityPresenter> implements
		HomeFragment.FragmentToActivityCallBacks,MainViewInterface {

	private final String TAG = "MainActivity";

	private LayoutInflater layoutInflater;

	private UpdateManager mUpdateManager;
	
	private FragmentTabHost mTabHost;

	private HomeFragment fragment_inbox;

	private ContentObserver observer_inbox;

	private ImageView iv_reddot0, iv_reddot1, iv_reddot2, iv_reddot3;

	// 定义数组来存放Fragment界面
	private Class<?>[] fragmentArray = { HomeFragment.class, HelpFragment.class, FindFragment.class,
			MyFragment.class };

	// 定义数组来存放按钮图片
	private int[] mImageViewArray = { R.drawable.tab_home, R.drawable.tab_help, R.drawable.tab_find,
			R.drawable.tab_my };

	// Tab选项卡的文字
	private String mTextviewArray[] = { "首页", "帮助", "发现", "我的" };

	private static MainActivity mInstance;

	private Timer tExit;
	public static final int EXIT_TIME = 2000;
	private ExitTimerTask exitTimerTask;
	
	private OnKeyDownPressListener pressListener;

	/**
	 * 全局变量
	 */
	private MyApplication mApplication;

	/**
	 * mApplication is whatever MyApplication.init last registered, so init must run before this
	 * activity is built or later hooks get null.
	 */
	public MainActivity() {
		tExit = new Timer();
		exitTimerTask = new ExitTimerTask();
		mApplication = MyApplication.getInstance();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_main);
		context = this;
		mUpdateManager = new UpdateManager(this, "");
		mUpdateManager.checkUpdateInfo();
		mApplication.setmMainIsLive(true);
		// getInstance returns null until this hook has run.
		mInstance = this;
	}

	@Override
	protected void setFindViewById() {
		layoutInflater = LayoutInflater.from(context);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.framecontent);

		// All three arrays need at least this many entries, since getTabItemView and addTab index
		// them with the same i.
		int count = mTextviewArray.length;

		for (int i = 0; i < count; i++) {
			// 给每个Tab按钮设置标签、图标和文字
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			// Each pass overwrites the host's tag, so with four tabs it ends as "3".
			mTabHost.setTag(i + "");

		}
		mTabHost.setCurrentTab(0);
		this.initImmersionTypeData(true);
	}

	@Override
	protected void setListener() {
		mTabHost.setOnTabChangedListener(new TabHostListener());
	}

	@Override
	protected void setControl() {
		
	}

	public static MainActivity getInstance() {
		return mInstance;
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer also drops any pending ExitTimerTask, and resetting the flag makes
		// the next launch start from the single-press state.
		MyDBHelper.releaseHelper();
		if (tExit != null) {
			tExit.cancel();
		}
		TimerUser.setIsExit(false);
		super.onDestroy();
		mTabHost = null;
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		}

	}

	@Override
	protected void registObserver() {
		// onChange calls are posted to the inherited handler; a match code of 24 forwards message
		// 1000001 to it and any other code is ignored.
		observer_inbox = new ContentObserver(handler) {

			@Override
			public void onChange(boolean selfChange, Uri uri) {
				int itype = MyContentProvider.URIMATCHER.match(uri);

				switch (itype) {
				case 24:
					handler.sendEmptyMessage(1000001);
					break;

				default:
					break;
				}
			}
		};
		// Passing true also reports changes to URIs beneath INBOX_URI.
		context.getContentResolver().registerContentObserver(MyContentProvider.INBOX_URI, true, observer_inbox);
	}

	@Override
	protected void unRegistObserver() {
		context.getContentResolver().unregisterContentObserver(observer_inbox);
	}

	@Override
	protected void onLeftClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	public void updateUnReadFlag() {

	}

	/**
	 * Each call inflates a new tab view and keeps its red-dot ImageView in the field for that
	 * index; an index outside 0 to 3 stores no red dot and then fails on the array lookups.
	 */
	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.home_tab_item_view, null);

		switch (index) {
		case 0://首页
			iv_reddot0 = (ImageView) view.findViewById(R.id.tab_ic_reddot);
			break;
		case 1://帮助
			iv_reddot1 = (ImageView) view.findViewById(R.id.tab_ic_reddot);
			break;
		case 2://发现
			iv_reddot2 = (ImageView) view.findViewById(R.id.tab_ic_reddot);
			break;
		case 3://我的
			iv_reddot3 = (ImageView) view.findViewById(R.id.tab_ic_reddot);
			break;
		default:
			break;
		}

		ImageView imageview = (ImageView) view.findViewById(R.id.tab_ic);
		imageview.setImageResource(mImageViewArray[index]);

		TextView textview = (TextView) view.findViewById(R.id.tab_tv);
		textview.setText(mTextviewArray[index]);

		return view;
	}

	private class TabHostListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String arg0) {
			int currentTab = getCurrentTab();
			// Index 3, the last tab, gets a transparent status bar; every other tab reapplies the
			// base tint with dark mode on.
			if (currentTab == 3) {
				mTintManager.setStatusBarTintResource(R.color.transparent);
			} else {
				initImmersionTypeData(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A listener returning true consumes the event; otherwise it goes to onBackPressed.
			// Back always returns true, so the base class never handles it.
			if (pressListener != null && pressListener.onKeyDownPress(keyCode, event)) {
				return true;
			}
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Example: the first press sets the flag, shows the toast and schedules a reset 2000 ms
		// later; a second press before then sees the flag and exits, while a later one starts
		// over. The old task is cancelled so a stale reset cannot clear the flag early, and a new
		// task is made because a TimerTask can be scheduled only once.
		if (!TimerUser.getIsExit()) {
			TimerUser.setIsExit(true);
			Tools.showToast(getResources().getString(R.string.app_exit));
			if (null != tExit) {
				if (exitTimerTask != null) {
					exitTimerTask.cancel();
				}
				exitTimerTask = new ExitTimerTask();
				tExit.schedule(exitTimerTask, EXIT_TIME);
			}
		} else {
			TimerUser.setIsExit(false);
			mApplication.setmMainIsLive(false);
			// MyApplication.exit finishes every registered activity and then ends the process.
			MyApplication.exit();
			finish();
		}
	}

	/**
	 * 退出计时器
	 * 
	 */
	public class ExitTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, not the UI thread.
			TimerUser.setIsExit(false);
		}
	}

	public void setTab(int selectCurrext) {
		mTabHost.setCurrentTab(selectCurrext);
	}

	public void setPressListener(OnKeyDownPressListener listener) {
		this.pressListener = listener;
	}

	public FragmentTabHost getTab() {
		return mTabHost;
	}

	@Override
	public void fetchedData(Object info, int totallistnum) {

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
	public void showToast(String info){
		Tools.showToast(info);
	}

	@Override
	protected MainActivityPresenter creatPresenter() {
		return new MainActivityPresenter();
	}

	@Override
	protected void onPause() {
		// Clearing the alive flag here when finishing takes effect before onDestroy runs.
		if (isFinishing()) {
			mApplication.setmMainIsLive(false);
		}
		super.onPause();
	}
	
	public int getCurrentTab(){
		return mTabHost.getCurrentTab();
	}

	/**
	 * 按下按键监听器
	 *
	 */
	public static interface OnKeyDownPressListener {
		/**
		 * 按键被按下
		 * @param keyCode
		 * @param event
		 * 
		 * @return 按键事件是否消费过 true表示消费过不再进行上的处理，反之不消费
		 */
		public boolean onKeyDownPress(int keyCode, KeyEvent event);
	}

}
