/*
 * Loads three kinds of study-education data from the server and hands each result to the attached
 * view. Each public method first checks that a view is attached and shows loading. It then calls
 * the API object with a URL built from Common.HOST1 on port 8080 plus an action parameter, and
 * passes its own callback. Every callback hides loading and then reads the same envelope: a "code"
 * of "000" with a "data" field is success, and any other code shows the server's description or a
 * generic error. A missing field, a parse exception, a null response or a transport failure all
 * show the generic error string. The three lists keep the latest successful result of each call.
 */
package com.unicom.cleverparty.net.presents;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.bean.StudyEducation;
import com.unicom.cleverparty.bean.StudyEducationListBean;
import com.unicom.cleverparty.bean.StudyEducationType;
import com.unicom.cleverparty.net.impl.StudyEducationActivityAPIImpl;
import com.unicom.cleverparty.net.interfaces.StudyEducationViewInterface;
import com.unicom.cleverparty.utils.GsonUtils;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class StudyEducationActivityPresenter extends BasePresenter<StudyEducationViewInterface> {
    /**
     * Shared by all three methods; each one passes it a different action URL and its own callback.
     */
    private StudyEducationActivityAPIImpl mApiImpl = new StudyEducationActivityAPIImpl();
    /**
     * Last main list delivered; it starts empty, so if the first response's data parses to null
     * the view still gets a list of size 0.
     */
    private List<StudyEducation> mMainListData = new ArrayList<>();
    /**
     * Last type list delivered; it starts empty for the same reason as the main list.
     */
    private List<StudyEducationType> mTypeData = new ArrayList<>();
    /**
     * Last page delivered by getSubListData; it is replaced on every successful page, never added
     * to.
     */
    private List<StudyEducationListBean> mSubListData = new ArrayList<>();
    private MyApplication mApplication = MyApplication.getInstance();

    /**
     * Requests the getTypeVideo action and, on success, passes the parsed StudyEducation list and
     * its count to the view's fetchedData.
     */
    public void getStudyEducationData(){
      // Without an attached view nothing is requested and no loading indicator is shown.
      if (!isViewAttached()){
          return;
      }
        mViewRef.get().showLoading();
    mApiImpl.getStudyEducationData("http://" + Common.HOST1 + ":8080/zhdj/mvideo.do?action=getTypeVideo", new OkhttpUtils.ResultCallback() {
        @Override
        public void onResponse(String response) {
            // Loading is hidden first on every response path, before the body is checked.
            mViewRef.get().hideLoading();
            if (response != null) {
                try {
                    //准备参数提取变量
                    JSONObject datajsonobject = new JSONObject(response);

                    //根据code值返回数据获得数据
                  /* 获取code的值判断结果*/
                    if (datajsonobject.has("code")) {
                        // Only the exact string "000" counts as success; "001" fails, and a
                        // numeric 0 is read as "0" and fails too.
                        if (!"000".equals(datajsonobject.getString("code"))) {
                            /*假如有错误信息*/
                            if (datajsonobject.has("description")) {
                                // The server's error text is shown through the Tools helper, not
                                // through the view's showToast.
                                Tools.showToast(datajsonobject.getString("description"));
                            } else {
                                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                            }
                        } else {
                            if (datajsonobject.has("data")) {
                                // getString returns the data value as text, which GsonUtils then
                                // parses into StudyEducation beans.
                                String resultdatastring = datajsonobject.getString("data");
                                List<StudyEducation> itemlist = GsonUtils.getBeans(resultdatastring, StudyEducation.class);
                                // If parsing yields null, the previously stored list is kept and
                                // sent again, so the view gets old or empty data rather than an
                                // error.
                                if (itemlist != null){
                                    mMainListData = itemlist;
                                }
                                // The size is read after any replacement, so it matches the list
                                // that is sent.
                                mViewRef.get().fetchedData(mMainListData,mMainListData.size());
                            } else {
                                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                            }
                        }
                    } else {
                        // A body with no code field is treated as a server error even if it holds
                        // data.
                        mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                }
            } else {
                // A null body is reported the same way as a failed request.
                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            mViewRef.get().hideLoading();
            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
        }
    });
}

/**
 * Same flow for the getVideoType action: the parsed StudyEducationType list is stored in
 * mTypeData.
 */
public void getType(){
    if (!isViewAttached()){
        return;
    }
    mViewRef.get().showLoading();
    mApiImpl.getType("http://" + Common.HOST1 + ":8080/zhdj/mvideo.do?action=getVideoType", new OkhttpUtils.ResultCallback() {
        @Override
        public void onResponse(String response) {
            mViewRef.get().hideLoading();
            if (response != null) {
                try {
                    //准备参数提取变量
                    JSONObject datajsonobject = new JSONObject(response);

                    //根据code值返回数据获得数据
                  /* 获取code的值判断结果*/
                    if (datajsonobject.has("code")) {
                        if (!"000".equals(datajsonobject.getString("code"))) {
                            /*假如有错误信息*/
                            if (datajsonobject.has("description")) {
                                Tools.showToast(datajsonobject.getString("description"));
                            } else {
                                mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                            }
                        } else {
                            if (datajsonobject.has("data")) {
                                String resultdatastring = datajsonobject.getString("data");
                                List<StudyEducationType> itemlist = GsonUtils.getBeans(resultdatastring, StudyEducationType.class);
                                if (itemlist != null){
                                    mTypeData = itemlist;
                                }
                                // fetchedTypeData is the one view call here that differs from the
                                // other two methods.
                                mViewRef.get().fetchedTypeData(mTypeData,mTypeData.size());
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
        public void onFailure(Request request, IOException e) {
            mViewRef.get().hideLoading();
            mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
        }
    });
}
  /**
   * Requests one page of the getVideoByType action; type, pageSize and pageNum go to the API
   * object as given, with no checks.
   */
  public void getSubListData(String type,String pageSize,String pageNum){
      if (!isViewAttached()){
          return;
      }
        mViewRef.get().showLoading();
      mApiImpl.getSubListData("http://" + Common.HOST1 + ":8080/zhdj/mvideo.do?action=getVideoByType", type, pageSize, pageNum,new OkhttpUtils.ResultCallback() {
          @Override
          public void onResponse(String response) {
              mViewRef.get().hideLoading();
              if (response != null) {
                  try {
                      //准备参数提取变量
                      JSONObject datajsonobject = new JSONObject(response);

                      //根据code值返回数据获得数据
                  /* 获取code的值判断结果*/
                      if (datajsonobject.has("code")) {
                          if (!"000".equals(datajsonobject.getString("code"))) {
                            /*假如有错误信息*/
                              if (datajsonobject.has("description")) {
                                  Tools.showToast(datajsonobject.getString("description"));
                              } else {
                                  mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
                              }
                          } else {
                              if (datajsonobject.has("data")) {
                                  String resultdatastring = datajsonobject.getString("data");
                                  List<StudyEducationListBean> itemlist = GsonUtils.getBeans(resultdatastring, StudyEducationListBean.class);
                                  if (itemlist != null) {
                                      // Each page replaces the stored list instead of being
                                      // appended, so for example a second page of 10 items reaches
                                      // the view as a list of 10.
                                      mSubListData = itemlist;
                                  }
                                  // Uses the same fetchedData method as getStudyEducationData, so
                                  // the view gets StudyEducationListBean lists here and
                                  // StudyEducation lists there through one callback.
                                  mViewRef.get().fetchedData(mSubListData, mSubListData.size());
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
          public void onFailure(Request request, IOException e) {
              mViewRef.get().hideLoading();
              mViewRef.get().showToast(mApplication.getResources().getString(R.string.app_server_error));
          }
      });
  }
}
