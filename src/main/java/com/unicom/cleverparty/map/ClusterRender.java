/*
 * Contract that supplies the Drawable to show for a cluster, chosen from its item count.
 */
package com.unicom.cleverparty.map;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    public Drawable getDrawAble(int clusterNum);
}
