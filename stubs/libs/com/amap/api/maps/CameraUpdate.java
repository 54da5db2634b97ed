/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs its native map engine, which cannot run here).
 * The map view is a plain view that keeps the camera and markers that the code sets and projects them
 * with Web Mercator; only the members that the project calls are here.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final CameraPosition position;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }

    /** The camera after this update is applied to the given one. */
    CameraPosition apply(CameraPosition from) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom,
                from.tilt, from.bearing);
    }
}
