/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs its native map engine, which cannot run here).
 * The map view is a plain view that keeps the camera and markers that the code sets and projects them
 * with Web Mercator; only the members that the project calls are here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
