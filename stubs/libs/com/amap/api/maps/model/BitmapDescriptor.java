/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs its native map engine, which cannot run here).
 * The map view is a plain view that keeps the camera and markers that the code sets and projects them
 * with Web Mercator; only the members that the project calls are here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue of a default pin, or -1 for a bitmap. */
    public float getHue() {
        return hue;
    }
}
