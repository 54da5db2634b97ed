package com.unicom.cleverparty;

import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Test helpers for the module's home, study, find, mine, farm and live screens: the server and a signed-in user. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Starts (or reseeds) the replacement server and starts the module as the host app does. */
    public static ReplacementServer start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        ModuleTestSupport.startModule(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The preferences that LoginActivity leaves after a login. */
    public static void signIn(String userId, String type, String... roles) {
        SharedPreferencesUtils.setParams("fangke", "");
        SharedPreferencesUtils.setParams("firstTime", true);
        SharedPreferencesUtils.setParams("userId", userId);
        SharedPreferencesUtils.setParams("userName", "测试用户");
        SharedPreferencesUtils.setParams("type", type);
        SharedPreferencesUtils.saveStringArray("rolesIds", roles);
    }
}
