/*
 * Builds a home screen as a pull-to-refresh list whose rows are content columns fetched from a
 * remote index endpoint, with a banner carousel header added after the first successful load.
 * getItemList posts asynchronously, and its callback passes the raw response to the fragment's
 * Handler as message 1. The Handler parses it with GsonUtils, replaces the shared list field and
 * installs a new CourseAdapter. CourseAdapter picks each row's layout by column code, fills a
 * two-item grid (GridAdapter2) or a three-item grid (GridAdapter), and wires "more" and shuffle
 * controls that open other screens. Title-bar buttons open a popup menu, column management and
 * search.
 */
package com.renverix.wisdomparty.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.view.MorePopWindow;
import com.js.view.banner.BannerView;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.mainpage.ShareActivity;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.qrcode.QRcodeActivity;
import com.renverix.wisdomparty.study.VideoCourse;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself both as the ListView's item-click listener and as the swipe refresh listener;
 * taps on row content are handled by listeners set inside each row.
 */
public class IndexNewFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Root view cached across onCreateView calls, so the inflated hierarchy, its adapter and
	 * loaded data outlive a recreated fragment view.
	 */
	private View mView;
	private ListView mGvCourse;
	private Button mRightButton, mRightButton2;
	private VerticalSwipeRefreshLayout mRefreshView;
	private TextView tv_search;
	private CourseAdapter adapter;
	/**
	 * Shared by the handler, the refresh path and CourseAdapter; after a load, this field and the
	 * adapter's list are the same object, so clearing one clears the other.
	 */
	private List<IndexMainBean> list = new ArrayList<>();
	//全局bean：
	private IndexMainBean indexMainBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflation, wiring and the first network load happen only when no view is cached; later
		// calls return the cached view without reloading.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_index, null, false);
			mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
			mGvCourse.setOnItemClickListener(this);
			mRefreshView = (VerticalSwipeRefreshLayout) mView
					.findViewById(R.id.swipe_refresh_view);
			mRefreshView.setOnRefreshListener(this);
			mRightButton = (Button) mView.findViewById(R.id.btn_title_right);
			mRightButton2 = (Button) mView.findViewById(R.id.btn_title_right2);
			mRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initPop();
				}
			});
			mRightButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ColumnManagerActivity2.class);
					intent.putExtra("title","栏目");
					startActivity(intent);
				}
			});

			//tv_search
			tv_search = (TextView) mView.findViewById(R.id.edit_search);
			tv_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent( getActivity(),SearchActivity.class));
				}
			});
			// Runs after mGvCourse is assigned, because the handler calls mGvCourse.setAdapter
			// when the response arrives.
			getItemList();
		}
		// A reused root may still be attached to the previous container; detaching it avoids the
		// IllegalStateException a view raises when it is added to a second parent.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Set false after the first successful parse, so refreshes install a new adapter but never add
	 * a second banner header to the ListView.
	 */
	private boolean isfirst=true;




	/**
	 * Created during field initialisation with the no-argument constructor, so it binds to the
	 * Looper of the thread building the fragment and handleMessage runs there, where it can update
	 * views.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					String json = (String) msg.obj;
					// A null obj casts to a null String without error, so this check after the
					// cast still stops parsing of an empty response.
					if (msg.obj==null){
						return;
					}
					try {
						ResultBaseBean resultBaseBean= GsonUtils.getBean(json,ResultBaseBean.class); //初步解析

						// Only a code of "ok" updates the screen; any other code leaves list and
						// adapter untouched, and a null code throws into the catch below.
						if (resultBaseBean.getCode().equals("ok")){ //请求成功；
							indexMainBean=GsonUtils.getBean(GsonUtils.getJson(resultBaseBean.getData()),IndexMainBean.class);
							list=indexMainBean.getColumn();
							// With an empty column list no new adapter is built, so setAdapter
							// reinstalls the previous adapter, or null if none was ever made.
							if (list.size()>0) {
								adapter = new CourseAdapter(getActivity(), list);
							}

							mGvCourse.setAdapter(adapter);
							// initBannerTop reads indexMainBean, so it must follow the assignment
							// above; it therefore runs only after a response that parsed
							// successfully.
							if (isfirst){
								initBannerTop(); //获取轮播图
								isfirst=false;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};


	public  String id="";

	BannerView bannerView;

	// 初始化轮播图：
	private void initBannerTop(){
		// Height comes from the banner_height dimension so the header has a fixed size inside the
		// ListView.
		bannerView = new BannerView(getActivity());
		bannerView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getActivity().getResources().getDimension(R.dimen.banner_height)));
		bannerView.setBannerStyle(4);
		List<IndexMainBean> banner = indexMainBean.getBanner().getWheel();
		List<String> bannerList = new ArrayList<>();
		List<String> bannerTitleList = new ArrayList<>();
		// Fills two parallel lists, an image URL made from a base path plus the item's img name
		// and the title at the same index, so a click position maps straight back to
		// banner.get(position).
		for (int i = 0; i < banner.size() && i < banner.size(); i++) {
			bannerList.add("http://vodmedia.mediahost.example/new_media/images/"
					+ banner.get(i).getImg());
			bannerTitleList.add(banner.get(i).getContent_title());
		}
		bannerView.mIndicatorSelectedResId = R.drawable.point_press_bg;
		bannerView.mIndicatorUnselectedResId = R.drawable.point_normal_bg;
		bannerView.setImages(bannerList);
		bannerView.setBannerTitleList(bannerTitleList);
		bannerView.setDelayTime(3000);

		// As a ListView header it shifts ListView positions by one against adapter positions,
		// while CourseAdapter.getView still receives adapter positions starting at 0.
		mGvCourse.addHeaderView(bannerView); //轮播图

		bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
			@Override
			public void OnBannerClick(View view, int position) {
				try {
					// Content type 2 opens the video detail by content id, types 1 and 3 open the
					// content URL through Function.openUrl as a JSON object of title and url, and
					// any other type does nothing.
					if (banner.get(position).getContent_type() == 2){
						TopicVideoDetailActivity.start(getActivity(),banner.get(position).getContent_id());
					}else  if (banner.get(position).getContent_type() == 1||banner.get(position).getContent_type() == 3 ) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("title", banner.get(position).getContent_title());
						jsonObject.put("url", banner.get(position).getContent_url());
						Function.openUrl(jsonObject.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}



	/**
	 * Clears the list the adapter shares, so notifyDataSetChanged empties the rows at once; rows
	 * reappear when the handler installs a new adapter from the response.
	 */
	@Override
	public void onRefresh() {
		list.clear();
		getItemList();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Posting a Runnable runs it directly instead of sending it to handleMessage, and the
		// spinner stops after a fixed 1500 ms whether or not the response has come back.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshView.setRefreshing(false);
			}
		}, 1500);
	}
	/**
	 * Clears the list, then posts the index request; a userid parameter with the member's login
	 * name is added only when stored user info parses to a non-null UserInfo.
	 */
	private void getItemList(){
		list.clear();
		OkhttpUtils2.RequestParams requestParams=new OkhttpUtils2.RequestParams();
		UserInfo mUserInfo =UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
		if (mUserInfo!=null){
			requestParams.add("userid",mUserInfo.getData().getMember().getLogin_name());
			Log.e("aaa","数据：userid="+mUserInfo.getData().getMember().getLogin_name());
		}
		OkhttpUtils2.postAsync("https://api.portal.example/djapi/appIndexData", requestParams, new OkhttpUtils2.ResultCallback() {
			@Override
			public void onResponse(String response) {
				// Hands the response to the handler as message 1 so parsing and view updates run
				// in handleMessage on the handler's thread.
				handler.sendMessage(handler.obtainMessage(1,response));
				Log.e("aaa","数据："+response);
			}

			// Nothing is posted on failure, so the list stays as cleared and the screen keeps its
			// previous adapter.
			@Override
			public void onFailure(Request request, IOException e) {

			}
		});
	}

	/**
	 * One row per column; it keeps the list reference given at construction instead of a copy.
	 */
	private class CourseAdapter extends BaseAdapter {
		public Context context;
		public List<IndexMainBean> list;
		private final LayoutInflater inflater;

		public CourseAdapter(Context el, List<IndexMainBean> list) {
			context = el;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public IndexMainBean getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		private int count=0;
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;
			// ViewHolder pattern: child views are looked up once per inflated row and fetched
			// again from the tag when a row view is recycled.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = inflater.inflate(R.layout.item_index_new, null, false);
				holder.title=(TextView)convertView.findViewById(R.id.title);
				holder.more=(TextView)convertView.findViewById(R.id.title_more);
				holder.gridView2=(NoScrollGridView)convertView.findViewById(R.id.gridview2);
				holder.gridView=(NoScrollGridView)convertView.findViewById(R.id.gridview);
				holder.ll_huan=(LinearLayout)convertView.findViewById(R.id.ll_huan);
				holder.ll_title=(LinearLayout)convertView.findViewById(R.id.ll_title);
				holder.head=(ImageView)convertView.findViewById(R.id.iv_head);
				holder.avds=(ImageView)convertView.findViewById(R.id.iv_avds);
				holder.webView=convertView.findViewById(R.id.webview_index);
				holder.linearLayout=convertView.findViewById(R.id.ll_webview);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			// One-element arrays let the anonymous shuffle listener replace the grid adapter,
			// because captured locals must be effectively final while an array slot can still
			// change.
			final GridAdapter2[] adapter2 = new GridAdapter2[1];
			final GridAdapter[] adapter = new GridAdapter[1];
			// Only row 0 shows the embedded web page; it is set up and loadUrl is called each time
			// row 0 is bound, so scrolling it back into view reloads the page, and recycled views
			// for other rows hide it.
			if (position==0){
				holder.linearLayout.setVisibility(View.VISIBLE);
				//设置WebView属性，能够执行Javascript脚本
				WebSettings webSettings;
				webSettings = holder.webView.getSettings();
				webSettings.setJavaScriptEnabled(true);//设置支持js
				webSettings.setDefaultTextEncodingName("utf-8");//设置编码
				webSettings.setUseWideViewPort(true);//扩大比例的缩放
				webSettings.setBuiltInZoomControls(false);//不设置webview放大缩小控件
				webSettings.setAllowFileAccess(false);// 禁止访问本地文件
				webSettings.setLoadWithOverviewMode(true);// 让其自适应屏幕
				webSettings.setAllowFileAccess(false);// 禁止访问本地文件
				holder.webView.setHorizontalScrollBarEnabled(false);//不设置水平滚动条
				holder.webView.setVerticalScrollBarEnabled(false);//不设置垂直滚动条
				// A certificate error cancels the load. Every navigation returns true, so the
				// WebView never loads it itself; the URL goes to Function.openUrl only while
				// isTopActivity reports the host activity at the top of the task.
				holder.webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						handler.cancel();
					}
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						try {
							Log.i("test",url);
							if (isTopActivity(getActivity())){
								Log.i("test","111");
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("title", "详情");
								jsonObject.put("url",url);
								Function.openUrl(jsonObject.toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
				});
				holder.webView.loadUrl("https://dwlm.12371.cn/tfyddh/index.shtml");
			}else {
				holder.linearLayout.setVisibility(View.GONE);
			}
			// The ad image shows only when show_advs is 1; tapping it opens the ad's link with its
			// title through Function.openUrl.
			if (list.get(position).getShow_advs()==1){
				holder.avds.setVisibility(View.VISIBLE);
				Glide.with(getActivity()).load("https://media.portal.example/new_media/images/"+ list.get(position).getAdvs().getAdvs_img()).into(holder.avds);
				holder.avds.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("title", list.get(position).getAdvs().getAdvs_title());
							jsonObject.put("url",list.get(position).getAdvs().getAdvs_link());
							Function.openUrl(jsonObject.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else {
				holder.avds.setVisibility(View.GONE);
			}
			holder.title.setText(list.get(position).getColumn_title());
			// Column code picks the layout: "ztxx" shows the header and the two-item grid without
			// shuffle, "djsjb" hides the header, both grids and shuffle, and every other code
			// shows the header, the three-item grid and shuffle.
			if (list.get(position).getColumn_code().equals("ztxx")){
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.gridView2.setVisibility(View.VISIBLE);
				holder.gridView.setVisibility(View.GONE);
				holder.ll_huan.setVisibility(View.GONE);

				adapter2[0]=new GridAdapter2(context,list.get(position).getContent_set());
				holder.gridView2.setAdapter(adapter2[0]);
			}else if (list.get(position).getColumn_code().equals("djsjb")){
				holder.ll_title.setVisibility(View.GONE);
				holder.gridView2.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.GONE);
				holder.ll_huan.setVisibility(View.GONE);
			} else {
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.gridView.setVisibility(View.VISIBLE);
				holder.gridView2.setVisibility(View.GONE);
				holder.ll_huan.setVisibility(View.VISIBLE);

				adapter[0]=new GridAdapter(context,list.get(position).getContent_set());
				holder.gridView.setAdapter(adapter[0]);
			}

			// Routes "more" by column code: "ztxx" and "djsjb" open ShowFragmentActivity with the
			// title, "qgyj", "hnyj" and "dfyj" open column management, "lmtj" passes "lmtj" as
			// title plus the real title, and "wnjx" and other codes pass the content set to
			// MoreActivity.
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.get(position).getColumn_code().equals("ztxx")){
						Intent intent = new Intent(getActivity(), ShowFragmentActivity.class);
						intent.putExtra("title",list.get(position).getColumn_title());
						startActivity(intent);
					}else if (list.get(position).getColumn_code().equals("djsjb")){
						Intent intent = new Intent(getActivity(), ShowFragmentActivity.class);
						intent.putExtra("title",list.get(position).getColumn_title());
						startActivity(intent);
					}else if (list.get(position).getColumn_code().equals("wnjx")){
						Intent intent = new Intent(getActivity(), MoreActivity.class);
						intent.putExtra("list", (Serializable) list.get(position).getContent_set());
						intent.putExtra("title",list.get(position).getColumn_title());
						startActivity(intent);
					}else if (list.get(position).getColumn_code().equals("qgyj")
							||list.get(position).getColumn_code().equals("hnyj")
							||list.get(position).getColumn_code().equals("dfyj")){
						Intent intent = new Intent(getActivity(), ColumnManagerActivity2.class);
						intent.putExtra("title","栏目");
						startActivity(intent);
					}else if (list.get(position).getColumn_code().equals("lmtj")){
						Intent intent = new Intent(getActivity(), ShowFragmentActivity.class);
						intent.putExtra("title","lmtj");
						intent.putExtra("title_name",list.get(position).getColumn_title());
						startActivity(intent);
					}else {
						Intent intent = new Intent(getActivity(), MoreActivity.class);
						intent.putExtra("list", (Serializable) list.get(position).getContent_set());
						intent.putExtra("title",list.get(position).getColumn_title());
						startActivity(intent);
					}

				}
			});

			// Draws three random items from the column's content set, so the same item can appear
			// more than once. getRandom needs a set size of at least 1, since nextInt(0) throws.
			holder.ll_huan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.get(position).getColumn_code().equals("ztxx")||list.get(position).getColumn_code().equals("djsjb")){

					}else {
						if (count+3>list.get(position).getContent_set().size()){
							count=0;
						}
						List<IndexMainBean> mlist = new ArrayList<>();
						mlist.add(list.get(position).getContent_set().get(getRandom(0,list.get(position).getContent_set().size()-1)));
						mlist.add(list.get(position).getContent_set().get(getRandom(0,list.get(position).getContent_set().size()-1)));
						mlist.add(list.get(position).getContent_set().get(getRandom(0,list.get(position).getContent_set().size()-1)));
						Log.e("aaaa!", "title!="+mlist.get(2).getContent_title());
						// Swaps in an adapter over only the three drawn items; the next bind of
						// this row builds a new GridAdapter over the full content set, so the
						// shuffle is lost once the row is rebound.
						adapter[0]=new GridAdapter(context,mlist);
						holder.gridView.setAdapter(adapter[0]);
						adapter[0].notifyDataSetChanged();
					}
				}
			});
			// Picks the row icon by column code, using the generic party icon for any code not
			// listed.
			if (list.get(position).getColumn_code().equals("ztxx")){
				holder.head.setBackgroundResource(R.mipmap.main_zhuanti);
			}else if (list.get(position).getColumn_code().equals("djsjb")){
				holder.head.setBackgroundResource(R.mipmap.main_shoujibao);
			}else if (list.get(position).getColumn_code().equals("wnjx")){
				holder.head.setBackgroundResource(R.mipmap.main_jingxuan);
			} else if (list.get(position).getColumn_code().equals("qgyj")){
				holder.head.setBackgroundResource(R.mipmap.main_quanguo);
			} else if (list.get(position).getColumn_code().equals("hnyj")){
				holder.head.setBackgroundResource(R.mipmap.main_henan);
			} else if (list.get(position).getColumn_code().equals("dfyj")){
				holder.head.setBackgroundResource(R.mipmap.main_difang);
			} else {
				holder.head.setBackgroundResource(R.mipmap.party);
			}
			return convertView;
		}
	}

	/**
	 * random.nextInt(max-min+1) must get a value > 0. The result is in [min, max]. For example,
	 * getRandom(0, 4) gives nextInt(5) → 0..4, so 4 can be
	 * returned.
	 */
	public static int getRandom(int min,int max){
		Random random = new Random();
		int s = random.nextInt(max-min+1) + min;
		return s;
	}

	/**
	 * Holds one column row's child views; webView and linearLayout are shown only for row 0.
	 */
	class ViewHolder{
		/*网址*/
		public WebView webView;
		/*列表那一堆*/
		public NoScrollGridView gridView;
		public NoScrollGridView gridView2;
		public TextView title;
		public TextView more;
		public ImageView avds; //广告图
		/*换一换*/
		public LinearLayout ll_huan;
		public LinearLayout ll_title;
		public LinearLayout linearLayout;
		/*栏目图标*/
		public ImageView head;
	}

	/**
	 * getCount is fixed at 3, so the content list needs at least three entries: with two, binding
	 * position 2 throws IndexOutOfBoundsException. The shuffle list always holds exactly three.
	 */
	private class GridAdapter extends BaseAdapter {

		public Context context;
		public List<IndexMainBean> contentList;
		private final LayoutInflater inflater;

		public GridAdapter (Context context, List<IndexMainBean> list) {
			this.context = context;
			this.contentList = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public IndexMainBean getItem(int position) {
			return contentList == null ? null : contentList.get(position);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_course, null, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
				holder.rl=(RelativeLayout)convertView.findViewById(R.id.rl_view);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder2)convertView.getTag();
			}
			holder.title.setText(contentList.get(position).getContent_title());
			holder.mTvNum.setVisibility(View.GONE);
			// The image loads only for a non-empty name; otherwise a recycled ImageView keeps
			// whatever image it showed before.
			if (contentList.get(position).getImg()!=null
					&&!contentList.get(position).getImg().equals("")){
				Glide.with(getActivity()).load("https://media.portal.example/new_media/images/"+ contentList.get(position).getImg()).into(holder.image);
			}
			holder.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every cell opens the video detail screen by content id, whatever its content
					// type.
					TopicVideoDetailActivity.start(getActivity(),contentList.get(position).getContent_id());
				}
			});
			return convertView;
		}
	}
	/**
	 * Shared by both grid adapters, since their item layouts expose the same view ids.
	 */
	class ViewHolder2{
		public RelativeLayout rl;
		public TextView title;
		public TextView mTvNum;
		public ImageView image;
	}
	/**
	 * Same binding as GridAdapter but with the item_course2 layout and a fixed count of 2, so its
	 * content set needs at least two entries; taps branch on content type instead of always
	 * opening a video.
	 */
	private class GridAdapter2 extends BaseAdapter {

		public Context context;
		public List<IndexMainBean> contentList;
		private final LayoutInflater inflater;

		public GridAdapter2 (Context context, List<IndexMainBean> list) {
			this.context = context;
			this.contentList = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public IndexMainBean getItem(int position) {
			return contentList == null ? null : contentList.get(position);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_course2, null, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num_study);
				holder.rl= convertView.findViewById(R.id.rl_view);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder2)convertView.getTag();
			}
			holder.title.setText(contentList.get(position).getContent_title());
			holder.mTvNum.setVisibility(View.GONE);
			if (contentList.get(position).getImg()!=null
					&&!contentList.get(position).getImg().equals("")){
				Glide.with(getActivity()).load("https://media.portal.example/new_media/images/"+ contentList.get(position).getImg()).into(holder.image);
			}
			holder.rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 2 opens the content URL, type 3 fetches the topic's menu list and opens
					// ZhuantiActivity with it, and any other type does nothing.
					if (contentList.get(position).getContent_type()==2){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("title", "详情");
							jsonObject.put("url",contentList.get(position).getContent_url());
							Function.openUrl(jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if (contentList.get(position).getContent_type()==3){
						OkhttpUtils2.RequestParams requestParams=new OkhttpUtils2.RequestParams();
						requestParams.add("cid",contentList.get(position).getContent_id());
						OkhttpUtils2.postAsync("https://api.portal.example/djapi/ztxxData", requestParams, new OkhttpUtils2.ResultCallback() {
							@Override
							public void onResponse(String response) {
								Log.e("aaa","专题数据："+response);
								String json = response;
								if (json == null) {
									// Duration 0 equals Toast.LENGTH_SHORT.
									Toast.makeText(getActivity(),"未查到专题详情……",0).show();
									return;
								}
								try {
									// Expects an object with a "data" array; a missing menu_code,
									// menu_img or menu_title key makes getString throw, which
									// reaches the catch and shows the same not-found toast.
									JSONObject data = new JSONObject(json);
									JSONArray jsonArray = data.getJSONArray("data");
									ArrayList<ZhuantiBean> listObj = new ArrayList<>();
									for (int j = 0; j < jsonArray.length(); j++) {
										VideoCourse field = new VideoCourse();
										JSONObject element = (JSONObject) jsonArray.get(j);
										field.url = element.getString("menu_code");
										field.imgUrl = element.getString("menu_img");
										field.title = element.getString("menu_title");

										// Only the menu code and title are copied into
										// ZhuantiBean; the list of beans and the column item's
										// title are passed as extras to ZhuantiActivity.
										ZhuantiBean zhuantiBean=new ZhuantiBean();
										zhuantiBean.setMenu_code(field.url);
										zhuantiBean.setMenu_title(field.title);

										listObj.add(zhuantiBean);
									}
									Log.e("aaa", "专题数据：" + response);
									Intent intent = new Intent(getActivity(), ZhuantiActivity.class);
									intent.putExtra("list",listObj);
									intent.putExtra("title",contentList.get(position).content_title);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(getActivity(),"未查到专题详情……",0).show();
								}
							}

							@Override
							public void onFailure(Request request, IOException e) {

							}
						});
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Reads the top activity of the first task returned by getRunningTasks(1) and checks whether
	 * its class name contains the given activity's class name.
	 */
	private boolean isTopActivity(Activity context) {
		ActivityManager.RunningTaskInfo cn = ((ActivityManager) this.getActivity().getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0);
		Log.i("test","当前"+cn.topActivity.getClassName());
		return cn.topActivity.getClassName().contains(context.getClass().getName());
	}

	/**
	 * Returns true only when a process with the given name is found whose importance is neither
	 * foreground nor visible; no match or a null process list returns false.
	 */
	public static boolean isBackGround(Context context,String pacetName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		if (appProcesses != null) {

			for (int i = 0,j = appProcesses.size(); i < j; i++) {
				ActivityManager.RunningAppProcessInfo appProcess = appProcesses
						.get(i);
				if (appProcess.processName.equals(pacetName)
						&& appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Built once on first use and reused, so its click listener is created a single time.
	 */
	MorePopWindow morePopWindow;



	/**
	 * 初始化更多PopWindow
	 */
	private void initPop(){
		if(morePopWindow == null){
			morePopWindow = new MorePopWindow(getActivity(),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()){
						// Menu 1 dismisses first, then opens the message list page when logged in
						// or the login screen otherwise; menu 2 gates the QR scanner on login the
						// same way; menu 3 opens sharing.
						case R.id.llyt_menu1:
							morePopWindow.dismiss();
							if(MyApplication.getInstance().getBoolean("isLogin")){
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("title", "消息列表");
									jsonObject.put("url","https://dj.portal.example/message.html");
									Function.openUrl(jsonObject.toString());
								}catch (JSONException e) {
									e.printStackTrace();
								}
							}else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
							break;
						case R.id.llyt_menu2:
							if(MyApplication.getInstance().getBoolean("isLogin")){
								startActivity(new Intent(getActivity(), QRcodeActivity.class));
							}else {
								startActivity(new Intent(getActivity(), LoginActivity.class));
							}
							morePopWindow.dismiss();
							break;
						case R.id.llyt_menu3:
							startActivity(new Intent(getActivity(), ShareActivity.class));
							morePopWindow.dismiss();
							break;
						default:
							break;
					}
				}
			});
		}
		// The title button toggles the popup: it shows anchored to mRightButton when hidden and is
		// dismissed when already showing.
		if(!morePopWindow.isShowing()){
			morePopWindow.showPopupWindow(mRightButton);
		}else{
			morePopWindow.dismiss();
		}
	}

}
