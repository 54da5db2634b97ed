package com.unicom.cleverparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;

import java.lang.reflect.Field;

/**
 * Starts the module as the host app does (MyApplication.init, ShuLianLoginUtil.init). The module keeps its
 * context, preferences and toast in statics that live as long as the process; tests share one process, so
 * those are cleared first, as a new process would have them.
 */
public final class ModuleTestSupport {
    private ModuleTestSupport() {
    }

    public interface Check {
        boolean ok();
    }

    public static void startModule(Application app) throws Exception {
        clear(ShuLianLoginUtil.class, "sShuLianLoginUtil");
        clear(SharedPreferencesUtils.class, "sSharedPreferencesUtils");
        MyApplication.mToast = null;
        new MyApplication().init(app);
        ShuLianLoginUtil.init(app);
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the check holds (the HTTP calls answer on okhttp's threads). */
    public static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", check.ok());
    }
}
