/*
 * Later init calls skip MQTTService.init and only replace the stored Application, because the test
 * checks whether one was stored before. get returns null until the first init.
 */
package com.selmenix.longshinelib;

import android.app.Application;

import com.selmenix.longshinelib.mqtt.MQTTService;

/**
 * SDK 持有的宿主 Application：initSdk 交给它，SDK 各处用 get() 取上下文；第一次时加载 MQTT 信令的本地库。
 */
public class LibApplication {

    private static Application application;

    private LibApplication() {
    }

    public static void init(Application app) {
        if (application == null) {
            MQTTService.init();
        }
        application = app;
    }

    public static Application get() {
        return application;
    }
}
