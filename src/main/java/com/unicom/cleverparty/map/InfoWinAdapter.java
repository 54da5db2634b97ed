package com.unicom.cleverparty.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 地图点标记的信息窗：显示标记的标题
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;

    public InfoWinAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView titleTv = new TextView(mContext);
        titleTv.setText(marker.getTitle());
        return titleTv;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
