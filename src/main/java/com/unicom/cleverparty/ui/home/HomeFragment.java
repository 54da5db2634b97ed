/*
 * Builds the home screen: a fixed nine-cell shortcut grid, a four-page auto-scrolling banner with
 * dot indicators, two video grids, and a weather label with an icon. onCreateView builds the view
 * once and caches it in mView. The first build also starts a one-shot location request, whose city
 * drives two asynchronous weather searches that report back to this fragment. Each onResume calls
 * pullNewsDetails, which asks the presenter for the recent and recommended video lists when a
 * network is available. The presenter's results come back through the fetched* callbacks, which
 * fill the lists and adapters. The host activity must implement FragmentToActivityCallBacks, or
 * onAttach throws.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.adapter.HomeNewsTopViewAdapter;
import com.unicom.cleverparty.adapter.HomePicImageAdapter;
import com.unicom.cleverparty.adapter.HomeRecentAdapter;
import com.unicom.cleverparty.adapter.HomeRecommendAdapter;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.bean.HomeAutoScrollModel;
import com.unicom.cleverparty.bean.HomeGridBean;
import com.unicom.cleverparty.bean.HomeVedio;
import com.unicom.cleverparty.net.interfaces.HomeViewInterface;
import com.unicom.cleverparty.net.presents.HomeFragmentPresenter;
import com.unicom.cleverparty.utils.GlideImgManager;
import com.unicom.cleverparty.utils.NetworkUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.PicGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends MyBaseFragment<HomeViewInterface,HomeFragmentPresenter> implements HomeViewInterface,View.OnClickListener, AdapterView.OnItemClickListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private FragmentToActivityCallBacks mCallBacks;

    /**
     * Milliseconds between automatic banner page changes, passed to setInterval in setNewsTopView.
     */
    public static final int NEWS_TOPVIEW_INTERVALS = 3000;

    /**
     * Holds the banner page views. setNewsTopView clears and refills this same list, and the
     * adapter built from it is then notified instead of recreated.
     */
    private ArrayList<View> mNewsTopViews = new ArrayList<View>();
    /**
     * Filled in place by fetchedAutoScrollData. setControl and fetchedAutoScrollData cast it to
     * ArrayList, which works because it is created as one and only ever cleared and appended.
     */
    private List<HomeAutoScrollModel> mDataList = new ArrayList<HomeAutoScrollModel>();
    /**
     * Replaced by the presenter's list in fetchedRecentData. The grid click listener indexes into
     * it, so it must stay the same list the recent adapter was built from.
     */
    private List<HomeVedio> mRecentDataList = new ArrayList<HomeVedio>();
    private List<HomeVedio> mRecommendDataList = new ArrayList<HomeVedio>();
    private ArrayList<HomeGridBean> mGridDatas = new ArrayList<HomeGridBean>();
    /**
     * girdNames and gridIds are parallel arrays: index i gives the label and icon of grid cell i,
     * and onItemClick uses the same index. gridIds must be at least as long as girdNames, because
     * the build loop runs over girdNames.length.
     */
    String[] girdNames={"专网通讯","专网信息","学习教育","生活服务","掌上农商","农事资讯","站点维护","通知公告","视频直播"};
    int[] gridIds={R.mipmap.specialcommunication,R.mipmap.specialinformation,R.mipmap.studyeducation,
            R.mipmap.lifeservice,R.mipmap.handlebusinesses,
            R.mipmap.farminformation,R.mipmap.sitemaintenances,R.mipmap.notice,R.mipmap.liveontv
    };

    private LayoutInflater mInflater;
    private TextView mTopviewTitle;
    private LinearLayout mTopviewPointLl;
    private AutoScrollViewPager mTopASViewPager;

    private ImageView mNewsTopViewCoverIv;
    private ImageView mNewsTopviewPointIv;
    /**
     * Four dot views indexed by banner page; onPageSelected marks one as checked.
     */
    private ImageView[] mTopviewNum;

    private PicGridView mPGView;
    private HomePicImageAdapter mGridAdapter;

    private PicGridView mRecentGridView;
    private HomeRecentAdapter mRecentAdapter;

    private PicGridView mRcommendGridView;
    private HomeRecommendAdapter mRecommendAdapter;
    private HomeNewsTopViewAdapter mNTVAdapter;
    private View mView;

    /*
     * 天气预报信息
     * */
    private WeatherSearchQuery mquery;
    /**
     * mquery and mweathersearch are overwritten by each search call, so after a location fix they
     * refer to the second search started.
     */
    private WeatherSearch mweathersearch;
    /**
     * Kept so onWeatherForecastSearched can also set the icon when the live result arrived first.
     */
    private LocalWeatherLive weatherlive;
    private LocalWeatherForecast weatherforecast;
    private List<LocalDayWeatherForecast> forecastlist = null;
    private TextView tv_weather;
    private ImageView iv_weather;
    /**
     * Created in onCreateView on the first build and destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位监听
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location or a non-zero error code starts no weather search, so the weather
            // views keep their layout defaults.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    if(!amapLocation.getCity().equals("")){
                        String city = amapLocation.getCity();
                    }
                    searchWeather(amapLocation.getCity());
                    searchLiveWeather(amapLocation.getCity());
                }
            }
        }
    };
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void showLoading() {
        // Only posts the code 123124 to the handler inherited from MyBaseFragment, so callers do
        // not touch views directly.
        handler.sendEmptyMessage(123124);
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading with the code 123125.
        handler.sendEmptyMessage(123125);
    }

    @Override
    public void fetchedData(Object result,int totallistdata) {
    }

    /**
     * 显示toast
     *
     * @param info
     */
    @Override
    public void showToast(String info) {
        Tools.showToast(info);
    }

    @Override
    protected HomeFragmentPresenter creatPresenter() {
        // Supplies the presenter instance that pullNewsDetails later reaches as mPresenter.
        return new HomeFragmentPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        // Reuses the cached view: it is detached from its old parent first, because adding a view
        // that already has a parent throws IllegalStateException. This path skips the grid
        // rebuild, the listener setup and a new location request, so weather is fetched only on
        // the first build.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
        // 主页GridView要显示的数据
        if (mGridDatas != null) {
            // Clearing first stops a rebuild from adding the nine cells a second time.
            mGridDatas.clear();
        }
        // For example, i = 2 pairs girdNames[2] with R.mipmap.studyeducation. add(i, bean)
        // appends, because the list starts empty.
        for (int i = 0; i < girdNames.length; i++) {
            HomeGridBean bean = new HomeGridBean();
            bean.setImgResourceId(gridIds[i]);
            bean.setName(girdNames[i]);
            mGridDatas.add(i, bean);
        }

        View view = inflater.inflate(R.layout.home, container, false);
        // The order matters: setListener and setControl use the views looked up here.
        setFindViewById(view);
        setListener();
        setControl();

        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot, high-accuracy mode with address data, so the callback's getCity carries the
        // city used for the weather searches.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

        mView = view;
        return view;
    }

    private void searchLiveWeather(String city) {
        // Shares mquery and mweathersearch with searchWeather and differs from it only in the type
        // code (2 here, 1 there). The listener is this fragment, so results come back through
        // onWeatherLiveSearched or onWeatherForecastSearched.
        mquery = new WeatherSearchQuery(city, 2);//检索参数为城市和天气类型
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }
    /*
     * 查询天气预报，开始查询
     */
    public void searchWeather(String city) {
        mquery = new WeatherSearchQuery(city, 1);//检索参数为城市和天气类型
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after destroy keeps a repeated onDestroy from touching the released client.
        if(mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Results with any other code are ignored, and the icon stays as it was.
        if (rCode == 1000) {
            if (weatherLiveResult != null&&weatherLiveResult.getLiveResult() != null) {
                weatherlive = weatherLiveResult.getLiveResult();
                weather = weatherlive.getWeather();
                iv_weather.setBackgroundResource(getImageResource(weatherlive.getWeather()));
            }
        }
    }
    String weather = "";
    String temp = "";
    /**
     * Exact matches are tried first, then substring checks in the order 阴, 雾, 云, 雨, 晴, so order
     * decides the icon. For example, "雷阵雨并伴有冰雹" matches exactly and gets weather_bingbao before
     * the 雨 check could catch it. "多云" falls through to the 云 check. Any unmatched text gets
     * ic_launcher. The argument must be non-null.
     */
    private int getImageResource(String weather) {
        int image = R.drawable.ic_launcher;
        if (weather.equals("雷阵雨并伴有冰雹")||weather.equals("冻雨")) {
            image = R.drawable.weather_bingbao;
        } else if (weather.equals("小雪") || weather.equals("中雪")) {
            image = R.drawable.weather_xue;
        } else if (weather.equals("大雪") || weather.equals("暴雪")) {
            image = R.drawable.weather_daxue;
        } else if (weather.equals("沙") || weather.equals("尘")) {
            image = R.drawable.weather_yangsha;
        } else if (weather.equals("霾")) {
            image = R.drawable.weather_mai;
        } else if (weather.equals("雨夹雪")) {
            image = R.drawable.weather_yujiaxue;
        } else if (weather.equals("雷暴")) {
            image = R.drawable.weather_leibao;
        } else if (weather.equals("冰雹")) {
            image = R.drawable.weather_bingbao;
        } else if (weather.indexOf("阴") != -1) {
            image = R.drawable.weather_yin;
        } else if (weather.indexOf("雾") != -1) {
            image = R.drawable.weather_wu;
        } else if (weather.indexOf("云") != -1) {
            image = R.drawable.weather_duoyun;
        } else if (weather.indexOf("雨") != -1) {
            image = R.drawable.weather_dayu;
        } else if (weather.indexOf("晴") != -1) {
            image = R.drawable.weather_qing;
        }
        return image;
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        if (rCode == 1000) {
            // Needs a non-empty forecast list. Inside the loop only index 0 does anything, so only
            // the first day is shown.
            if (weatherForecastResult != null&&weatherForecastResult.getForecastResult() != null&&weatherForecastResult.getForecastResult().getWeatherForecast()!= null&&weatherForecastResult.getForecastResult().getWeatherForecast().size()>0) {
                weatherforecast = weatherForecastResult.getForecastResult();
                forecastlist = weatherforecast.getWeatherForecast();
                for (int i = 0; i< forecastlist.size();i++){
                    if(i == 0){
                        LocalDayWeatherForecast localdayweatherforecast = forecastlist.get(i);
                        // Left-pads the night value and right-pads the day value to width 3. "30°"
                        // and "8°" give "30°/ 8°"; "5°" and "-2°" give "5° /-2°".
                        temp = String.format("%-3s/%3s",localdayweatherforecast.getDayTemp()+"°",localdayweatherforecast.getNightTemp()+"°");
                        tv_weather.setText(weatherforecast.getCity()+" \n"+temp);
                        // 实况天气可能尚未返回
                        if (weatherlive != null) {
                            iv_weather.setBackgroundResource(getImageResource(weatherlive.getWeather()));
                        }
                    }
                }
            }
        }
    }


    private void setFindViewById(View view) {
        // All of these ids must exist in R.layout.home; a missing one leaves a null field that
        // setListener or setControl would dereference.
        mTopASViewPager = (AutoScrollViewPager) view.findViewById(R.id.home_topview_viewpager);
        mTopviewTitle = (TextView) view.findViewById(R.id.home_topview_title);
        iv_weather = (ImageView) view.findViewById(R.id.iv_weather);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        mTopviewPointLl = (LinearLayout) view.findViewById(R.id.home_topview_pointview);

        mPGView = (PicGridView) view.findViewById(R.id.home_gridview);
        mRecentGridView = (PicGridView) view.findViewById(R.id.home_recentgridview);
        mRcommendGridView = (PicGridView) view.findViewById(R.id.home_recommendgridview);
    }

    private void setListener() {
        mPGView.setOnItemClickListener(this);

        mRecentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mRecentDataList, which is the list the current recent adapter
                // was built from in fetchedRecentData.
                HomeVedio clickbean = mRecentDataList.get(position);
                if (clickbean != null){
                    // A stored "fangke" preference equal to "fangke" blocks the detail screen.
                    // Otherwise the video id is passed under the key "vedioid".
                    if(SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                        Tools.showToast("你没有权限进入");
                    }else {
                        Bundle itembundle = new Bundle();
                        itembundle.putString("vedioid", clickbean.getId());
                        Intent sIntent = new Intent(getActivity(),VedioDetailActivity.class);
                        sIntent.putExtras(itembundle);
                        startActivity(sIntent);
                    }
                }
            }
        });

        mRcommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * Multiplies by the display density and truncates; for example, 4 dp at density 2.0 gives 8
     * px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    private void setControl() {
        // Runs only on the first build, while mDataList is usually still empty; later data arrives
        // through fetchedAutoScrollData.
        setNewsTopView((ArrayList<HomeAutoScrollModel>) mDataList);
        if (mGridAdapter == null) {
            mGridAdapter = new HomePicImageAdapter(getActivity(), mGridDatas);
        }
        mPGView.setAdapter(mGridAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the video grids are refreshed each time
        // the fragment returns to the foreground.
        pullNewsDetails();
    }

    @Override
    public void onClick(View removeview) {
        switch (removeview.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host activity must implement FragmentToActivityCallBacks; otherwise attaching fails
        // at once.
        if (!(activity instanceof FragmentToActivityCallBacks)) {
            throw new IllegalStateException("there is error!");
        }
        mCallBacks = (FragmentToActivityCallBacks) activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mCallBacks = null;
    }

    public interface FragmentToActivityCallBacks {
        void updateUnReadFlag();
    }

    /**
     * Home GridView的item OnClick 事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 0:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    if(!SharedPreferencesUtils.getParams("type","").equals("游客")) {
                        String id_txl = "101";
                        saveBrowserLog(id_txl,girdNames[position]);
                        Intent intent_txl = new Intent(getActivity(), TxlActivity.class);
                        getActivity().startActivity(intent_txl);
                    }else{
                        Tools.showToast("你没有权限进入");
                    }
                }else{
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 1:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    // This cell logs before the "type" check, so the log is written even when the
                    // "游客" toast follows.
                    String id_ywgl = "102";
                    saveBrowserLog(id_ywgl,girdNames[position]);
                    if(!SharedPreferencesUtils.getParams("type","").equals("游客")) {
                        // Any one of the listed roles opens the admin screen; every other user
                        // gets the user screen.
                        if(isRole("SMS_MANAGER")||isRole("SMS_DIRECTOR_MESSAGER")||isRole("SMS_DEPT_LEADER")||isRole("SMS_MESSAGER")||isRole("SMS_DIRECTOR_MESSAGER")||isRole("SMS_UNICOM_MANAGER")){
                            Intent intent_info = new Intent(getActivity(), SpecialInfoAdminActivity.class);
                            getActivity().startActivity(intent_info);
                        }else{
                            Intent intent_info = new Intent(getActivity(), SpecialInfoUserActivity.class);
                            getActivity().startActivity(intent_info);
                        }
                    }else{
                        Tools.showToast("你没有权限进入");
                    }
                }else{
                    Tools.showToast("你没有权限进入");
                }
                    break;
            case 2:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    String id_xxjy = "103";
                    saveBrowserLog(id_xxjy,girdNames[position]);
                    getActivity().startActivity(new Intent(getActivity(), StudyEducationActivity.class));
                }else{
                    Tools.showToast("你没有权限进入");
                }

                break;
            case 3:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    String id_shfw = "104";
                    saveBrowserLog(id_shfw,girdNames[position]);
                    Intent intent_shfw = new Intent(getActivity(), activity_shfw.class);
                    getActivity().startActivity(intent_shfw);
                }else {
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 4:
                // This cell has no preference check, so every user can open FarmActivity.
                String id_zsns="105";
                saveBrowserLog(id_zsns,girdNames[position]);
                Intent intent_farm = new Intent(getActivity(), FarmActivity.class);
                startActivity(intent_farm);
                break;
            case 5:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    // Its log code and the "id" extra are both "113", and the title, id and url
                    // are read by WebActivity as extras.
                    String nstg = "113";
                    saveBrowserLog(nstg,girdNames[position]);
                    Intent intent_nszx = new Intent(getActivity(), WebActivity.class);
                    intent_nszx.putExtra("title", "农事资讯");
                    intent_nszx.putExtra("id", "113");
                    intent_nszx.putExtra("url", "http://farm.example/client/ssoAuth.action?username=YOUR_USERNAME&password=YOUR_PASSWORD");
                    startActivity(intent_nszx);
                }else{
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 6:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    String id_zdwh="107";
                    saveBrowserLog(id_zdwh,girdNames[position]);
                    Intent intent_map = new Intent(getActivity(),MyMapActivityLi.class);
                    getActivity().startActivity(intent_map);
                }else {
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 7:
                if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                    String id_sqtz="108";
                    saveBrowserLog(id_sqtz,girdNames[position]);
                    Intent intent_notice = new Intent(getActivity(),NoticeListActivity.class);
                    getActivity().startActivity(intent_notice);
                }else {
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 8:
                    if(!SharedPreferencesUtils.getParams("fangke","").equals("fangke")){
                        String id_wszb = "109";
                        saveBrowserLog(id_wszb,girdNames[position]);
                        Intent intent_wszb = new Intent(getActivity(), Activity_dszb.class);
                        getActivity().startActivity(intent_wszb);
                    }else{
                        Tools.showToast("你没有权限进入");
                    }
                    break;
            default:
                break;
        }
    }

    @Override
    public void fetchedAutoScrollData(List<HomeAutoScrollModel> result, int totallistdata) {
        // A negative total means no usable result, and the current banner data is kept.
        if (totallistdata < 0) {
            return;
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        // Refills mDataList in place rather than replacing it, so the ArrayList cast and any
        // holder of this list still see the same object.
        mDataList.addAll(0, result);

        // The adapter is built on the first call; after that, only a notify is needed.
        if (mNTVAdapter == null) {
            setNewsTopView((ArrayList<HomeAutoScrollModel>) mDataList);
        } else {
            mNTVAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fetchedRecentData(List<HomeVedio> result, int totalListData) {
        // A negative total keeps the old list and adapter.
        if (totalListData < 0) {
            return;
        }
        mRecentDataList = result;
        // A new adapter is built on every result. The cast requires the presenter to deliver an
        // ArrayList, otherwise it throws ClassCastException.
        mRecentAdapter = new HomeRecentAdapter(getActivity(), (ArrayList<HomeVedio>) mRecentDataList);
        mRecentGridView.setAdapter(mRecentAdapter);
    }

    @Override
    public void fetchedRecommendData(List<HomeVedio> result, int totalListData) {
        if (totalListData < 0) {
            return;
        }
        mRecommendDataList = result;
        // Same pattern as the recent grid, including the ArrayList requirement.
        mRecommendAdapter = new HomeRecommendAdapter(getActivity(), (ArrayList<HomeVedio>) mRecommendDataList);
        mRcommendGridView.setAdapter(mRecommendAdapter);
    }
    /**
     * 设置顶部轮播视图及指示点
     */
    public void setNewsTopView(final ArrayList<HomeAutoScrollModel> itemdatalist) {
        mNewsTopViews.clear();
        // Builds four pages, loading the four fixed mipmap banners in order through
        // GlideImgManager.
        for (int i = 0; i < 4; i++) {
            View mItemView = mInflater.inflate(R.layout.home_topview_item, new RelativeLayout(getActivity()), false);
            mNewsTopViewCoverIv = (ImageView) mItemView.findViewById(R.id.home_topview_item_image);
            if (i == 0) {
                GlideImgManager.loadImage(getActivity(), R.mipmap.hometopbanner_one, mNewsTopViewCoverIv);
            } else if (i == 1) {
                GlideImgManager.loadImage(getActivity(), R.mipmap.hometopbanner_two, mNewsTopViewCoverIv);
            } else if (i == 2) {
                GlideImgManager.loadImage(getActivity(), R.mipmap.hometopbanner_three, mNewsTopViewCoverIv);
            } else if (i == 3) {
                GlideImgManager.loadImage(getActivity(), R.mipmap.hometopbanner_four, mNewsTopViewCoverIv);
            }
            mNewsTopViewCoverIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            mNewsTopViews.add(mItemView);
        }
        mTopviewNum = new ImageView[4];
        mTopviewPointLl.removeAllViews();
        float marginsize;
        for (int i = 0; i < 4; i++) {
            mNewsTopviewPointIv = new ImageView(getActivity());
            // The 0.5 rounds the cast value: at density 3.0, 12.5 becomes 12 px; at density 1.5,
            // 6.5 becomes 6 px.
            marginsize = (float) (4 * getResources().getDisplayMetrics().density + 0.5);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams.rightMargin = (int) (marginsize);
            mNewsTopviewPointIv.setLayoutParams(mLayoutParams);
            mTopviewNum[i] = mNewsTopviewPointIv;
            // The first dot starts checked to match the pager's first page.
            if (i == 0) {
                mTopviewNum[i].setBackgroundResource(R.mipmap.news_navigationpoint_checked);
            } else {
                mTopviewNum[i].setBackgroundResource(R.mipmap.news_navigationpoint_unchecked);
            }
            mTopviewPointLl.addView(mTopviewNum[i]);
        }

        // Later calls reuse the adapter, because mNewsTopViews is the same list refilled above.
        if (mNTVAdapter == null) {
            mNTVAdapter = new HomeNewsTopViewAdapter(mNewsTopViews, getActivity());
            mTopASViewPager.setAdapter(mNTVAdapter);
        } else {
            mNTVAdapter.notifyDataSetChanged();
        }

        mTopASViewPager.setInterval(NEWS_TOPVIEW_INTERVALS);
        mTopASViewPager.setDirection(AutoScrollViewPager.RIGHT);
        // Restarts auto-scroll on each call, moving to the next page every NEWS_TOPVIEW_INTERVALS
        // ms.
        mTopASViewPager.startAutoScroll();

        mTopASViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the dot index within 0 to 3 even when the pager reports a larger position;
                // for example, page 6 selects dot 2.
                arg0 = arg0 % 4;
                for (int i = 0; i < 4; i++) {
                    if (i == arg0) {
                        mTopviewNum[arg0].setBackgroundResource(R.mipmap.news_navigationpoint_checked);
                    } else {
                        mTopviewNum[i].setBackgroundResource(R.mipmap.news_navigationpoint_unchecked);
                    }
                }
            }
        });
    }

    /**
     * 拉取最新的数据*
     */
    public void pullNewsDetails() {
        // Reattaches the existing banner adapter on each resume; before the first build it is null
        // and skipped.
        if (mNTVAdapter != null) {
            mTopASViewPager.setAdapter(mNTVAdapter);
        }
        // When offline, only a toast is shown and no request is made, so both video grids keep
        // their previous content.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            showToast(getResources().getString(R.string.app_nonetwork));
        } else {
            // Results come back through fetchedRecentData and fetchedRecommendData, which rebuild
            // the two grid adapters.
            mPresenter.getRecentData();
            mPresenter.getRcommendData();
        }
    }

}
