package com.unicom.cleverparty.map;

/**
 * 地图点标记的信息窗。MyMapActivityLi only declares a field of this type and never creates one, so
 * the class has no members.
 */
public class InfoWinAdapter {
}
