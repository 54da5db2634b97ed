/*
 * Shows a map of sites for a chosen range and groups nearby sites into cluster markers. onCreate
 * sets up the map and calls getDate, which fetches the list of ranges and then calls getMarkDate
 * for the first one. getMarkDate fetches that range's sites into markerOptionsListall and calls
 * resetMarks. resetMarks keeps the sites that fall on screen, groups them with MyGaodeImageView
 * and redraws the map; it runs again after every camera move once isloading is true. Marker clicks
 * find their cluster through the index stored in the marker's snippet, and the map's location
 * layer gets its position from a location client that stops after the first successful fix.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;
import com.unicom.cleverparty.bean.ResultBean;
import com.unicom.cleverparty.bean.SiteBean;
import com.unicom.cleverparty.map.InfoWinAdapter;
import com.unicom.cleverparty.map.MarkBigDataUtil;
import com.unicom.cleverparty.map.MyGaodeImageView;
import com.unicom.cleverparty.utils.GsonUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.FlippingLoadingDialog;
import com.unicom.cleverparty.utils.Common;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 --地图
 */

public class MyMapActivityLi extends Activity implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMarkerClickListener {
    public static final int MARKER_NORMA = 1;
    public static float ORGZOON = 20;
    private ImageView iv_back;
    private MapView mapView;
    private AMap aMap;
    private InfoWinAdapter adapter;
    private TextView tv_right, tv_choose;//右边界
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private FlippingLoadingDialog mLoadingDialog;//数据loading动画
    /**
     * Stays false until the current range's sites have been drawn once. The camera listener
     * reclusters only while it is true, and picking another range sets it back to false.
     */
    private boolean isloading = false;
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    /**
     * Replaced as a whole by each getMarkDate response, and read again by every resetMarks pass.
     */
    private ArrayList<MarkBean> markerOptionsListall = new ArrayList<>();//根据id请求回来的所有站点数据
    /**
     * Rebuilt by each resetMarks call from markerOptionsListall. It holds only sites with both
     * coordinates whose screen point lies within the display size.
     */
    private ArrayList<MarkBean> markerOptionsListInView = new ArrayList<>();//当前可视范围的
    private String TAG = "MyMapActivityLi";
    HttpUtils httpUtils = new HttpUtils();
    /**
     * Ranges returned by getDate. Its order matches strings, so one dialog index picks the same
     * range in both.
     */
    private ArrayList<SiteBean> arrayList;
    /**
     * Clusters from the last resetMarks pass. Each drawn marker's snippet is its index in this
     * list, so the list must not change between drawing and a marker click.
     */
    ArrayList<MyGaodeImageView> clustersMarker = new ArrayList<>();
    private String[] strings;
    private String[] stringsMark;
    /**
     * Network callbacks post codes here, so toasts and the loading dialog are handled by this
     * Handler. 123124 shows the dialog, 123125 dismisses it, 99 reports a failed request and 1122
     * reports a response without the success code.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 123124:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    break;
                case 123125:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    break;

                case 99:
                    Tools.showToast("请求数据出错，请稍后再试！");
                    break;
                case 1122:
                    Tools.showToast("没有数据");
                    break;
            }
        }
    };
    /**
     * The range id last requested by getMarkDate. onClick passes it as the "id" extra to
     * MarkListActivity.
     */
    private String siteId = "76";
    private AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {//地图移动的时候--拖动
        }

        //地图移动结束了----移动
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (isloading) {
                resetMarks();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Back presses and outside touches cannot close this dialog, so it closes only through the
        // handler's dismiss case.
        mLoadingDialog = new FlippingLoadingDialog(this, getResources().getString(R.string.app_isloadingdata));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // init runs first, so aMap exists by the time the site response reaches resetMarks;
        // without aMap that pass would draw nothing.
        init();
        getDate();
    }

    //获取范围--筛选--覆盖物
    private void getDate() {
        arrayList = new ArrayList<>();
        //使用网络请求框架的方式请求列表
        new Thread(new Runnable() {//开启子线程获取数据
            @Override
            public void run() {
                httpUtils.send(HttpRequest.HttpMethod.POST, "http://" + Common.HOST + ":8080/zhdj/msite.do?action=getSiteRange", new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("", "--getDate--" + responseInfo.result.toString());
                        ResultBean ret = (ResultBean) GsonUtil.getObject(responseInfo.result.toString(), ResultBean.class);//json解析
                        if (ret != null && ret.getCode().equals("000")) {
                            Type type = new TypeToken<List<SiteBean>>() {
                            }.getType();
                            arrayList = (ArrayList<SiteBean>) GsonUtil.getGson().fromJson(GsonUtil.getJson(ret.getData()), type);
                            // Names are copied in arrayList order, so an index picked in the range
                            // dialog lines up with arrayList.
                            strings = new String[arrayList.size()];
                            for (int i = 0; i < arrayList.size(); i++) {
                                strings[i] = arrayList.get(i).getDepName();
                            }
                            if (arrayList.size() > 0) {
                                getMarkDate(arrayList.get(0).getId());
                            }
                        } else {
                            handler.sendEmptyMessage(1122);
                            //没有数据
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        handler.sendEmptyMessage(99);
                    }
                });
            }
        }).start();
    }

    //获取点位--覆盖物
    private void getMarkDate(final String id) {
        siteId = id;
        markerOptionsListall = new ArrayList<>();
        final HttpUtils client = httpUtils;
        if (client == null) {
            return;
        }
        //使用网络请求框架的方式请求列表
        new Thread(new Runnable() {//开启子线程获取数据
            @Override
            public void run() {
                client.send(HttpRequest.HttpMethod.POST, "http://" + Common.HOST + ":8080/zhdj/msite.do?action=getSiteByRange&organid=" + id, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("", "--getMarkDate--" + responseInfo.result.toString());
                        ResultBean ret = (ResultBean) GsonUtil.getObject(responseInfo.result.toString(), ResultBean.class);//json解析
                        if (ret != null && ret.getCode().equals("000")) {
                            Type type = new TypeToken<List<MarkBean>>() {
                            }.getType();
                            // The old list is emptied and all map overlays are cleared before the
                            // new sites are clustered, so no marker from the previous range
                            // remains.
                            if (markerOptionsListall != null) {
                                markerOptionsListall.clear();
                            }
                            markerOptionsListall = (ArrayList<MarkBean>) GsonUtil.getGson().fromJson(GsonUtil.getJson(ret.getData()), type);
                            if (aMap != null) {
                                aMap.clear();
                            }
                            resetMarks();
                            // Set only after the first draw, so camera moves that happen before
                            // this point do not recluster an empty or stale list.
                            isloading = true;

                        } else {
                            handler.sendEmptyMessage(1122);
                            //没有数据
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        handler.sendEmptyMessage(99);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_right:
                Intent i = new Intent();
                i.setClass(this, MarkListActivity.class);
                i.putExtra("id", siteId);
                startActivity(i);
                break;
            case R.id.common_title_left:
                finish();
                break;
            case R.id.tv_choose:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择范围");
                // The items come from strings, and which indexes arrayList, because both lists
                // share the same order.
                builder.setItems(strings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tv_choose.setText("范围 " + strings[which]);
                        // Reclustering on camera moves stays off until the newly chosen range has
                        // loaded.
                        isloading = false;
                        getMarkDate(arrayList.get(which).getId());
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        tv_right = (TextView) findViewById(R.id.common_title_right);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        iv_back = (ImageView) findViewById(R.id.common_title_left);
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        // Map setup and both map listeners are attached only once, the first time aMap is
        // obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(onCameraChangeListener);
        }

    }


    private void setIconToOptions(MarkerOptions markerOptions) {
        // Uses the map library's default pin with hue 30.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(30));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The map starts at zoom level 10. Enabling the location layer makes the map call activate
        // with its own listener.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，默认是false
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while the activity is paused. Because deactivate nulls the
        // client, a later activate call builds a new one.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // After these assignments, getMarkDate returns early on the null httpUtils and resetMarks
        // skips its work on the null aMap.
        super.onDestroy();
        if (strings != null) {
            strings = null;
        }
        if (httpUtils != null) {
            httpUtils = null;
        }
        if (clustersMarker != null) {
            clustersMarker = null;
        }
        if (arrayList != null) {
            arrayList.clear();
            arrayList = null;
        }
        if (markerOptionsListall != null) {
            markerOptionsListall.clear();
            markerOptionsListall = null;
        }
        if (markerOptionsListInView != null) {
            markerOptionsListInView.clear();
            markerOptionsListInView = null;
        }
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
        MarkBigDataUtil.setIsFirst(false);
        mLocationOption = null;
        // Stops and destroys the location client if onPause has not already done so.
        deactivate();
        if (mapView != null) {
            mapView.clearDisappearingChildren();
            mapView.onDestroy();
            mapView = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                Log.e("getCity", amapLocation.getCity());
                mListener.onLocationChanged(amapLocation);// 显示系统mapLocation点
                deactivate();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener mListener) {
        this.mListener = mListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * Animates a marker dropping onto its position. The start point is 100 screen pixels above the
     * marker, converted back to map coordinates, and the fall runs over 1500 ms with a bounce.
     * Each frame blends the two points by t: t = 0 is the raised point and t = 1 is the real one.
     * For example, at 750 ms elapsed the interpolator gets an input of 0.5.
     */
    public void jumpPoint(final Marker marker) {
        // A local Handler on the calling thread drives the frames, separately from the activity's
        // message handler.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    // Frames repeat about every 16 ms while t is below 1.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    /**
     * Reclusters the current range for the current view. Each visible site joins the first
     * existing cluster whose bounds contain it, or starts a new cluster otherwise, so the grouping
     * depends on list order. The map is then cleared and one marker per cluster is added.
     */
    private void resetMarks() {
        if (aMap != null) {
            Projection projection = aMap.getProjection();
            markerOptionsListInView.clear();
            for (MarkBean mp : markerOptionsListall) {//获取可视范围内的markOption
                if ((mp.getLon() != null) & (mp.getLat() != null)) {
                    LatLng markerLagLng = new LatLng(Double.valueOf(mp.getLat()), Double.valueOf(mp.getLon()));
                    Point markerPoint = projection.toScreenLocation(markerLagLng);
                    // The bounds check is inclusive and uses the whole display size, not the
                    // MapView's size.
                    if (markerPoint.x >= 0 && markerPoint.y >= 0 && markerPoint.x <= getResources().getDisplayMetrics().widthPixels && markerPoint.y <= getResources().getDisplayMetrics().heightPixels) {
                        markerOptionsListInView.add(mp);
                    }
                }
            }
            if (clustersMarker != null) {
                clustersMarker.clear();
            }
            for (int i = 0; i < markerOptionsListInView.size(); i++) {
                if (clustersMarker.size() != 0) {//将可视范围内的marker分进对应的聚合点
                    boolean inClusterBounds = false;
                    for (MyGaodeImageView gd : clustersMarker) {
                        // The break makes the first containing cluster win, even when a later
                        // cluster would also contain the site.
                        if (gd.getBounds().contains(new LatLng(Double.valueOf(markerOptionsListInView.get(i).getLat()), Double.valueOf(markerOptionsListInView.get(i).getLon())))) {
                            gd.addMarker(markerOptionsListInView.get(i));
                            inClusterBounds = true;
                            break;
                        }
                    }
                    if (!inClusterBounds) {//不满足距离要求，创建新的聚合点
                        MyGaodeImageView gd = new MyGaodeImageView(MyMapActivityLi.this, markerOptionsListInView.get(i), projection, 300);
                        clustersMarker.add(gd);
                    }
                } else {//第一个Marker
                    MyGaodeImageView gd = new MyGaodeImageView(MyMapActivityLi.this, markerOptionsListInView.get(i), projection, 300);
                    clustersMarker.add(gd);
                }
            }
            for (MyGaodeImageView mmc : clustersMarker) {
                // Each cluster sets its own marker position and icon from the sites it holds,
                // before any marker is added.
                mmc.setpositionAndIcon();
            }
            // Drops the previous pass's markers right before the new cluster markers are added.
            aMap.clear();
            // snippet 保存聚合点下标，点击时据此取回
            for (int i = 0; i < clustersMarker.size(); i++) {
                // For example, the third cluster gets snippet "2", and onMarkerClick then reads
                // clustersMarker.get(2).
                clustersMarker.get(i).getOptions().snippet(String.valueOf(i));
                aMap.addMarker(clustersMarker.get(i).getOptions());
            }

        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Log.i("", "---" + marker.getSnippet());
        float zoom = aMap.getCameraPosition().zoom;
        float zoommin = aMap.getMinZoomLevel();
        //获取屏幕的decorView
        final View decorView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().size() == 1) {
            if (aMap != null) {
                jumpPoint(marker);
            }
            PopupWindows popupWindows = new PopupWindows(MyMapActivityLi.this, clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().get(0));
            //设置Popupwindow显示位置（从底部弹出）
            popupWindows.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().size() == 2) {
            // Builds the dialog labels from the cluster's site names; their order matches
            // getOptionsList, so which picks the same site.
            stringsMark = new String[clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().size()];
            for (int j = 0; j < clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().size(); j++) {
                stringsMark[j] = clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().get(j).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择站点");
            builder.setItems(stringsMark, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PopupWindows popupWindows = new PopupWindows(MyMapActivityLi.this, clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().get(which));
                    //设置Popupwindow显示位置（从底部弹出）
                    popupWindows.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            builder.create().show();

        } else if (clustersMarker.get(Integer.parseInt(marker.getSnippet())).getOptionsList().size() >= 3) {
            // At or above the maximum zoom level the click is consumed without moving the camera.
            if (zoom >= aMap.getMaxZoomLevel()) {
                return true;
            }
            // Zooms in two levels on the cluster over 1000 ms, for example from 14 to 16, with
            // tilt 3 and bearing 0. With isloading set, the camera listener then reclusters, so
            // the group can split.
            CameraPosition mapStatusNew = new CameraPosition(marker.getPosition(), zoom + 2, 3, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mapStatusNew), 1000, null);
        }

        return true;
    }
}
