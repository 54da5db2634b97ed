/*
 * Loads one page of FarmBean items for a FarmViewInterface view. getList first shows the loading
 * indicator. It then hands the URL and paging strings to FarmActivityAPIImpl. The response
 * callback hides the indicator again and checks the JSON envelope. It either delivers the parsed
 * list through fetchedData or shows an error toast. A code of "000" means success; any other code
 * shows the server's description when present.
 */
package com.unicom.cleverparty.net.presents;

import android.util.Log;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.FarmBean;
import com.unicom.cleverparty.net.impl.FarmActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.FarmViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class FarmActivityPresenter extends BasePresenter<FarmViewInterface> {
	private FarmActivityAPIImpl mApiImpl = new FarmActivityAPIImpl();
	/**
	 * Last list delivered; starts empty, and a null parse result leaves it in place, so the view
	 * then receives the previous page, or size 0 the first time.
	 */
	private List<FarmBean> noticeList = new ArrayList<FarmBean>();
	private MyApplication mApplication = MyApplication.getInstance();

    public void getList(String url,String pageSize,String pageIndex) {
        // Without an attached view nothing is requested, so no loading indicator is raised.
        if (!isViewAttached()) {
            return;
        }
        mViewRef.get().showLoading();
        mApiImpl.getListData(url,pageSize,pageIndex, new OkhttpUtils.ResultCallback() {
			@Override
			public void onResponse(String result) {
				// Hidden first so every response branch below, success or error, clears the
				// indicator.
				mViewRef.get().hideLoading();
				Log.i("TAG", "--90--" + result);
				if (result != null) {
					try {
						JSONObject resultjsonobject = new JSONObject(result);
						if (resultjsonobject.has("code")) {
							// Example: {"code":"001","description":"x"} toasts x through Tools and
							// never reaches the view's callbacks.
							if (!"000".equals(resultjsonobject.getString("code"))) {
                                if (resultjsonobject.has("description")){
                                    Tools.showToast(resultjsonobject.getString("description"));
                                }else{
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                                }
							} else {
								if (resultjsonobject.has("data")) {
									String resultdatastring = resultjsonobject.getString("data");
									List<FarmBean> itemlist = GsonUtils.getBeans(resultdatastring, FarmBean.class);
									if (itemlist != null) {
										noticeList = itemlist;
									}
                                    mViewRef.get().fetchedData(noticeList,noticeList.size());
								} else {
                                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
								}
							}
						} else {
                            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
						}
					} catch (Exception e) {
						e.printStackTrace();
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
					}
				} else {
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
				}
			}

			@Override
			public void onFailure(Request request, IOException exception) {
                mViewRef.get().hideLoading();
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
			}
		});
	}
}
