package com.selmenix.longshinelib;

/**
 * 未注册服务地址和租户时使用的默认值。
 */
public class Api {

    /** 默认的会议服务器地址 */
    public static final String APP_DOMAIN = "http://ucp.meeting.example:8080";

    /** 默认租户 id */
    public static final String TENANTID = "100";
}
