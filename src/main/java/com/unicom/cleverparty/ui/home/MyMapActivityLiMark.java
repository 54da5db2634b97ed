/*
 * Shows one site, passed in the "mark" Intent extra, as a single pin on a map at zoom 10, centred
 * on its coordinates. onCreate reads the extra before init because setUpMap needs it to place the
 * marker. The lifecycle methods pass each event on to the MapView.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;
import com.unicom.cleverparty.utils.Tools;

/**
 * 首页 --地图
 */

public class MyMapActivityLiMark extends Activity implements View.OnClickListener {
    public static float ORGZOON = 12;
    private ImageView iv_back;
    private TextView tv_right, tv_choose, tv_middle;//右边界
    private MapView mapView;
    private AMap aMap;
    private MarkBean mark;
    private String TAG = "MyMapActivityLi";
    private String siteId = "76";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // The extra must be present, because both the log line below and setUpMap dereference it.
        mark = (MarkBean) getIntent().getSerializableExtra("mark");
        Log.i("", "~~~~~~"+mark.getName()+"---"+mark.getLon()+"---"+mark.getLat());
        init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_left:
                finish();
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        tv_right = (TextView) findViewById(R.id.common_title_right);
        // The right title view is hidden, and the middle title reads "站点".
        tv_right.setVisibility(View.INVISIBLE);
        tv_middle = (TextView) findViewById(R.id.common_title_middle);
        tv_middle.setText("站点");
        iv_back = (ImageView) findViewById(R.id.common_title_left);
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }


    private void setIconToOptions(MarkerOptions markerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(30));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The zoom is set first and the map is centred afterwards, both without animation. The
        // coordinates are strings parsed with Double.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        if ((mark.getLat() != null) & (mark.getLon() != null)) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Anchor (0.5, 1) places the bottom centre of the pin icon on the site's point.
            markerOptions.anchor(0.5f, 1f);
            markerOptions.position(new LatLng(Double.valueOf(mark.getLat()), Double.valueOf(mark.getLon())));
            setIconToOptions(markerOptions);
            aMap.addMarker(markerOptions);
            LatLng latLngCommon = new LatLng(Double.valueOf(mark.getLat()), Double.valueOf(mark.getLon()));
            aMap.moveCamera(CameraUpdateFactory
                    .changeLatLng(latLngCommon));//主要是指地图的移动-一般 无动画效果
        }else{
            Tools.showToast("站点经纬度为空！");
        }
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
        super.onDestroy();
        // The map's overlays are cleared and aMap is released before the MapView itself is
        // destroyed.
        if (aMap != null) {
            aMap.clear();
            aMap = null;
        }
        if (mapView != null) {
            mapView.clearDisappearingChildren();
            mapView.onDestroy();
            mapView = null;
        }
    }
}
