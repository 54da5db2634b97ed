package com.selmenix.longshinelib.type;

/**
 * <pre>
 *     desc   :通讯录类型 终端 手机 电视
 * </pre>
 */
public class ContactsType {
    /**
     * 全部用户
     */
    public static final int ALL_USER = -1;
    /**
     * 普通用户
     */
    public static final int COMMON_USER = 1;
    /**
     * 会管
     */
    public static final int MEETING_MANAGER = 10;
    /**
     * 小鱼app
     */
    public static final int NEMO_APP = 14;
    /**
     * 小鱼设备
     */
    public static final int NEMO_MACHINE = 15;
    /**
     * 终端
     */
    public static final int TERMINAL = 22;
    /**
     * android手机app
     */
    public static final int ANDROID_APP = 32;
    /**
     * 易视宝X2盒子/M6
     */
    public static final int TV_BOX = 37;
    /**
     * S5巡航
     */
    public static final int S5_TYPE = 40;

    /**
     * 安卓平台C9
     */
    public static final int ANDROID_C9_DEVICE_TYPE = 9;
}
