package com.selmenix.longshinelib;

import android.app.Application;

/**
 * SDK 持有的宿主 Application：initSdk 交给它，SDK 各处用 get() 取上下文。
 */
public class LibApplication {

    private static Application application;

    private LibApplication() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
