/*
 * Static holder that shares marker data across the app: a list of MarkerOptions, a list of
 * MarkBean and a boolean flag, each replaced as a whole by its setter. markList starts null and
 * isFirst starts false until they are set.
 */
package com.unicom.cleverparty.map;

import com.amap.api.maps.model.MarkerOptions;
import com.unicom.cleverparty.bean.MarkBean;

import java.util.ArrayList;

public class MarkBigDataUtil {

    public static ArrayList<MarkerOptions> markerOptionsListall = new ArrayList<>();//地图上大量数据的点的集合
    public static ArrayList<MarkBean> markList;
    public static boolean isFirst = false;


    public static void setIsFirst(boolean isFirst) {
        MarkBigDataUtil.isFirst = isFirst;
    }

    public static void setMarkList(ArrayList<MarkBean> markList) {
        MarkBigDataUtil.markList = markList;
    }

    public static void setMarkerOptionsListall(ArrayList<MarkerOptions> markerOptionsListall) {
        MarkBigDataUtil.markerOptionsListall = markerOptionsListall;
    }
}
