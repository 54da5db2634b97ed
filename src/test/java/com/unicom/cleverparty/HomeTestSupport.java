package com.unicom.cleverparty;

import android.os.Looper;

import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import replacement.ReplacementServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the cleverparty module's screens: the server, the module's start, a signed-in user, waiting. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Starts (or reseeds) the replacement server and does the host's part: the module's init. */
    public static ReplacementServer start() {
        ReplacementServer server = ReplacementServer.start();
        new MyApplication().init(RuntimeEnvironment.getApplication());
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

    /** Runs the main looper until the condition holds (the HTTP answers come on okhttp threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }
}
