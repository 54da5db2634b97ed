/*
 * Integer codes for screen-sharing messages between a phone client and a terminal: probing,
 * starting and stopping sharing in each direction, finding a sharing terminal, disconnecting, and
 * heartbeats.
 */
package com.selmenix.longshinelib.type;

/**
 * Codes run 11000 to 11007, clear of the 100xx codes in CommandType; 11007 is declared before
 * 11005 and 11006.
 */
public class ScreenType {
    /**
     * 探测回调
     */
    public static final int PROBE_CALLBACK = 11000;
    /**
     * 开始同屏（手机到终端）
     */
    public static final int START_SCREEN_CLIENT_TO_TEMINAL = 11001;
    /**
     * 停止同屏（手机到终端）
     */
    public static final int END_SCREEN_CLIENT_TO_TEMINAL = 11002;
    /**
     * 开始同屏（终端到手机）
     */
    public static final int START_SCREEN_TEMINAL_TO_CLIENT = 11003;
    /**
     * 停止同屏（终端到手机）
     */
    public static final int END_SCREEN_TEMINAL_TO_CLIENT = 11004;
    /**
     * 客户端寻找同屏中终端
     */
    public static final int CLIENT_FIND_IS_SCREEN = 11007;
    /**
     * 终端断开连接客户端
     */
    public static final int TEMINAL_DISCONNECT_CLIENT = 11005;
    /**
     * 心跳
     */
    public static final int HEART_BEAT = 11006;

}
