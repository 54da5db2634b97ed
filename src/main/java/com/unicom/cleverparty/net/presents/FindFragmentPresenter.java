/*
 * Fetches FindListBean lists for a FindViewInterface view in two ways. getNews sends an action to
 * the fixed mnews.do endpoint and expects a code/data envelope. getOne reads a caller-given URL
 * and expects the list under rollData, with no code check. Neither method shows a loading
 * indicator. Malformed content reports app_data_error, while transport failure reports
 * app_server_error.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.FindListBean;
import com.unicom.cleverparty.net.impl.FindFragmentAPIImpl;
import com.unicom.cleverparty.net.interfaces.FindViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragmentPresenter extends BasePresenter<FindViewInterface> {

	private FindFragmentAPIImpl mApiImpl = new FindFragmentAPIImpl();
	private MyApplication mApplication = MyApplication.getInstance();
	/**
	 * Only getOne writes this; it keeps the last non-null rollData list so that a null parse
	 * re-delivers it.
	 */
	private List<FindListBean> findList = new ArrayList<FindListBean>();

	public void getNews(String action) {
		if (!isViewAttached()) {
			return;
		}
       // The action string travels separately to FindFragmentAPIImpl.getNews rather than being
       // appended to this URL here.
       mApiImpl.getNews("http://" + Common.HOST + ":8080/zhdj/mnews.do?", action, new OkhttpUtils.ResultCallback() {
			@Override
			public void onResponse(String result) {
				Log.i("TAG", "--login--" + result);
				if (result != null) {
					try {
						JSONObject resultjsonobject = new JSONObject(result);
						if (resultjsonobject.has("code")) {
							if (!"000".equals(resultjsonobject.getString("code"))) {
								// getString throws JSONException when desc is absent, and the
								// catch below turns that into the app_data_error toast.
								Tools.showToast(resultjsonobject.getString("desc"));
							} else {
								if (resultjsonobject.has("data")) {
									String resultdatastring = resultjsonobject.getString("data");
									List<FindListBean> itemlist = GsonUtils.getBeans(resultdatastring, FindListBean.class);
									// A null parse result delivers nothing and shows no message,
									// and findList is left untouched.
									if (itemlist != null) {
										mViewRef.get().fetchedData(itemlist,itemlist.size());
									}
								} else {
									Tools.showToast(resultjsonobject.getString("desc"));
								}
							}
						} else {
							mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
					}
				} else {
					mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
				}
			}

			@Override
			public void onFailure(Request request, IOException exception) {
				mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
			}
		});
	}

	public void getOne(String url) {
		if (!isViewAttached()) {
			return;
		}
		mApiImpl.getOne(url, new OkhttpUtils.ResultCallback() {
			@Override
			public void onResponse(String result) {
				Log.i("TAG", "--login--" + result);
				if (result != null) {
					try {
						JSONObject resultjsonobject = new JSONObject(result);
						// No code field is consulted; the presence of rollData alone decides
						// success.
						if (resultjsonobject.has("rollData")) {
							String resultdatastring = resultjsonobject.getString("rollData");
							List<FindListBean> itemlist = GsonUtils.getBeans(resultdatastring, FindListBean.class);
							if (itemlist != null) {
								findList = itemlist;
							}
							// Delivers findList, not itemlist, so a null parse repeats the
							// previous list, or an empty one of size 0.
							mViewRef.get().fetchedData(findList,findList.size());
						} else {
							mViewRef.get().showToast(
									mApplication.getResources().getString(R.string.app_data_error));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
					}
				} else {
					mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_data_error));
				}
			}

			@Override
			public void onFailure(Request request, IOException exception) {
				mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
			}
		});
	}
}
