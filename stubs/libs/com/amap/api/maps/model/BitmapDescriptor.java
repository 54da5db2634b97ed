/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs its native map engine, which cannot run here).
 * The map view is a plain view that keeps the camera and markers that the code sets and projects them
 * with Web Mercator; only the members that the project calls are here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    /** A null bitmap stands for the SDK's default pin (the stand-in draws it as a plain dot). */
    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
