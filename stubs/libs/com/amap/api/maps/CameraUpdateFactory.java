/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs its native map engine, which cannot run here).
 * The map view is a plain view that keeps the camera and markers that the code sets and projects them
 * with Web Mercator; only the members that the project calls are here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(null, null, position);
    }
}
