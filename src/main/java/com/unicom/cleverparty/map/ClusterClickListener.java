/*
 * Callback that receives a tapped map marker together with the cluster entries grouped under it.
 */
package com.unicom.cleverparty.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    public void onClick(Marker marker, List<MyGaodeImageView> clusterItems);
}
