/*
 * Builds the personal-center page: on the first onCreateView it inflates one layout, caches it in
 * mView, and wires click handlers that read the stored "isLogin" flag at click time, sending
 * logged-out users to LoginActivity. Some entries also require is_admin == 1 in the saved
 * "userinfo". onResume redraws the header from that saved user info each time the page becomes
 * visible; when logged in, getFullName fetches the branch name asynchronously into tv_fullname.
 * onResume depends on onCreateView having looked up the views, and onDestroyView releases the
 * ButterKnife binding that onCreateView makes.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 我的页面
 */
public class MyFragment extends BaseFragment {

	private CircleImageView iv_head;

	private ImageView iv_seting;

	private ImageView iv_search;

	private TextView tv_fullname;
	private TextView tv_name;
	/**
	 * Its text is set only in onResume, for admins and for non-admins whose org id does not match
	 * the fixed id; otherwise it keeps the layout's text.
	 */
	TextView tvZhgl;
	/**
	 * An ImageView despite its name; onResume swaps its background to show the role badge.
	 */
	ImageView tv_name2;
	/**
	 * Reassigned on every onCreateView call and released in onDestroyView.
	 */
	Unbinder unbinder;

	private LinearLayout re_01;
	private LinearLayout re_02;
	private LinearLayout re_03;
	private LinearLayout re_04;

	private LinearLayout ll_sjtj;
	private RelativeLayout rl_grzx;
	private RelativeLayout rl_myProfile;
	private LinearLayout ll_sqsh;
	private LinearLayout ll_mac;

	/**
	 * Root view kept across view destruction, so lookups and listeners are set up only once per
	 * fragment instance.
	 */
	private View mView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and wires listeners; later calls reuse the same view tree,
		// so changes to setup here never re-run for an existing fragment.
		if(mView==null) {
			mView = inflater.inflate(R.layout.fragment_me1,null,false);
			re_01 = (LinearLayout) mView.findViewById(R.id.re_01);
			re_02 = (LinearLayout) mView.findViewById(R.id.re_02);
			re_03 = (LinearLayout) mView.findViewById(R.id.re_03);
			re_04 = (LinearLayout) mView.findViewById(R.id.re_04);
			ll_sjtj = (LinearLayout) mView.findViewById(R.id.ll_sjtj);
			rl_grzx = (RelativeLayout) mView.findViewById(R.id.rl_grzx);
			ll_sqsh = (LinearLayout) mView.findViewById(R.id.ll_sqsh);
			ll_mac = (LinearLayout) mView.findViewById(R.id.ll_mac);

			rl_myProfile = (RelativeLayout) mView.findViewById(R.id.rl_myProfile);
			tv_fullname = (TextView) mView.findViewById(R.id.tv_fullname);
			tv_name = (TextView) mView.findViewById(R.id.tv_name);
			tv_name2 = (ImageView) mView.findViewById(R.id.tv_name2);
			tvZhgl = (TextView) mView.findViewById(R.id.tv_zhgl);
			iv_head = (CircleImageView) mView.findViewById(R.id.icon_head);
			iv_seting = (ImageView) mView.findViewById(R.id.iv_seting);
			iv_search = (ImageView) mView.findViewById(R.id.iv_search);

			iv_seting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read on every click rather than cached, so a login made in
					// another activity takes effect on the next tap.
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						Intent intent = new Intent(getActivity(), SettingActivity.class);
						intent.putExtra("title", "设置");
						startActivity(intent);
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			rl_grzx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						Intent intent = new Intent(getActivity(), MyPeopleActivity.class);
						intent.putExtra("title", "个人详情");
						startActivity(intent);
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			iv_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), SearchActivity.class));
				}
			});


			ll_sqsh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")){
						// The saved user info is re-parsed on each click; only an is_admin value
						// of exactly 1 opens the screen, and any other value shows the toast.
						UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
						if (mUserInfo.getData().getIs_admin() == 1){
							Intent intent = new Intent(getActivity(), DangYuanShenHeActivity.class);
							intent.putExtra("title", "党员申请审核");
							startActivity(intent);
						}else {
							Toast.makeText(getActivity(),"您的账号非管理账号，无法使用该功能哦",Toast.LENGTH_SHORT).show();
						}
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			ll_mac.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")){
						// Same admin gate as the review entry: non-admins get the same toast
						// instead of the binding screen.
						UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
						if (mUserInfo.getData().getIs_admin() == 1){
							Intent intent = new Intent(getActivity(), MacBindingActivity.class);
							startActivity(intent);
						}else {
							Toast.makeText(getActivity(),"您的账号非管理账号，无法使用该功能哦",Toast.LENGTH_SHORT).show();
						}
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});




			re_01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						Intent intent = new Intent(getActivity(), ShowFragmentActivity.class);
						intent.putExtra("title", "收藏");
						startActivity(intent);
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			re_03.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						startActivity(new Intent(getActivity(), WdzbActivity.class));
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			re_02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						Intent intent = new Intent(getActivity(), PouQuestionActivity.class);
						intent.putExtra("title", "建言献策");
						startActivity(intent);
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			re_04.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")) {
						Intent intent = new Intent(getActivity(), ShowFragmentActivity.class);
						intent.putExtra("title", "课堂");
						startActivity(intent);
					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			// Acts only when logged out; when logged in, tapping the name does nothing.
			tv_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!MyApplication.getInstance().getBoolean("isLogin")){
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			// Both branches open a screen once logged in; the admin flag only chooses which one.
			rl_myProfile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")){
						UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
						if (mUserInfo.getData().getIs_admin() == 1){//管理员解绑
							Intent intent = new Intent(getActivity(), AccountUnBindingActivity.class);
							startActivity(intent);
						}else {//普通用户绑定
							Intent intent = new Intent(getActivity(), AccountBindingActivity.class);
							startActivity(intent);
						}

					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});

			ll_sjtj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getBoolean("isLogin")){
						UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
						// Admin-only entry: the statistics page is opened through Function.openUrl
						// instead of an Intent.
						if (mUserInfo.getData().getIs_admin() == 1){
							try {
								JSONObject json = new JSONObject();
								json.put("title", "数据统计");
								// The ut token goes into the page URL's query string; "param"
								// carries it again, prefixed with %3F, the percent-encoded form of
								// '?'.
								json.put("url", "https://dj.partyportal.example/h5/#/statistics?ut="+mUserInfo.getData().getUt() );
								json.put("web_title", "数据统计");
								json.put("param", "%3F"+mUserInfo.getData().getUt());
								Function.openUrl(json.toString());
							} catch (Exception e) {
								// Any failure while building or opening the JSON is only printed,
								// so the click then has no visible effect.
								e.printStackTrace();
							}
						}else {
							Toast.makeText(getActivity(),"您的账号非管理账号，无法使用该功能哦",Toast.LENGTH_SHORT).show();
						}

					}else {
						startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				}
			});
		}
		// The cached view may still be attached to the previous container; returning it with a
		// parent would make the framework throw when it adds the view again, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent != null){
			parent.removeView(mView);
		}
		// Binding happens on every call, including reuse of the cached view, and pairs with unbind
		// in onDestroyView.
		unbinder = ButterKnife.bind(this, mView);
		return mView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here rather than at creation means returning from login, settings or binding
		// screens shows the current account state.
		if (MyApplication.getInstance().getBoolean("isLogin")){
			UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
			tv_name.setText(mUserInfo.getData().getMember().getReal_name());

			// The avatar URL is a fixed base path plus getHeaderimg(); if loading fails, the
			// default login_header image is shown.
			Glide.with(getActivity())
					.load("https://media.partyportal.example/new_media/images/"+mUserInfo.getData().getMember().getHeaderimg())
					.error(R.mipmap.login_header)
					.into(iv_head);
			// Only logged-in users trigger the request; tv_fullname keeps its previous text until
			// the response arrives.
			getFullName();
			iv_seting.setVisibility(View.VISIBLE);
			if (mUserInfo.getData().getIs_admin() == 1){
				tvZhgl.setText("管理账号解绑与设置");
				tv_name2.setBackgroundResource(R.mipmap.iv_guanliyuan);

			}else {

				// A non-admin whose org id equals this fixed id gets a different badge and no
				// binding text; any other org id gets the binding text and the member badge.
				if (mUserInfo.getData().getMember().getOrg_id().equals("3da12eae-b857-4246-86d6-c71b688f84a0")){
					tv_name2.setBackgroundResource(R.mipmap.iv_zhuceyonghu);
				}else {
					tvZhgl.setText("管理账号绑定与设置");
					tv_name2.setBackgroundResource(R.mipmap.iv_dangyuanyonghu);
				}
			}
		}else {
			// Every header view is reset, so a previous session's name, avatar and branch do not
			// remain after logout.
			iv_seting.setVisibility(View.INVISIBLE);
			tv_name.setText("登录/注册");
			tv_name2.setBackgroundResource(R.mipmap.iv_youke);
			iv_head.setImageResource(R.mipmap.login_header);
			tv_fullname.setText("暂无支部信息");
		}
	}

	/**
	 * Sends the saved ut token to the org endpoint and writes data.full_name into tv_fullname when
	 * the reply's code is "ok".
	 */
	private void getFullName() {
		OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
		UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
		requestParams.add("ut", mUserInfo.getData().getUt());
		OkhttpUtils2.getAsync("https://api.partyportal.example/djapi/userOrg",  requestParams, new OkhttpUtils2.ResultCallback() {
			@Override
			public void onResponse(String str) {
				Log.e("aaa", "数据：" + str);
				try {
					// The reply is parsed twice: once through GsonUtils to read code, then as a
					// raw JSONObject to reach data.full_name.
					ResultBaseBean mResultBean = GsonUtils.getBean(str, ResultBaseBean.class);
					// Any code other than "ok" leaves tv_fullname unchanged; a parse error or a
					// missing data object is caught below with the same result.
					if (mResultBean.getCode().equals("ok")){
						JSONObject array = new JSONObject(str);
						JSONObject array2 = (JSONObject) array.getJSONObject("data");
						// Concatenating with "" turns whatever value is stored under full_name
						// into text.
						tv_fullname.setText(array2.get("full_name")+"");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A network failure is ignored, so tv_fullname keeps whatever it showed before.
			@Override
			public void onFailure(Request request, IOException e) {

			}


		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Only the ButterKnife binding is released; mView stays cached for the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


}
