/*
 * Contract for anything placed on the map, exposing only its geographic LatLng position.
 */
package com.unicom.cleverparty.map;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
   public LatLng getPosition();
}
