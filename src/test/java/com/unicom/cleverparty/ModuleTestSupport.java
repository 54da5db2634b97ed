package com.unicom.cleverparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import replacement.ReplacementServer;

/**
 * Test helpers of the module: the replacement server, the module started as the host app does
 * (MyApplication.init, ShuLianLoginUtil.init), a signed-in user, waiting, and the rows of its lists. The module
 * keeps its context, preferences and toast in statics that live as long as the process; tests share one process,
 * so those are cleared first, as a new process would have them.
 */
public class ModuleTestSupport {
    protected ModuleTestSupport() {
    }

    public interface Check {
        boolean ok();
    }

    /** Starts (or reseeds) the replacement server and starts the module. */
    public static ReplacementServer start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        startModule(RuntimeEnvironment.getApplication());
        return server;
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

    /** The preferences that LoginActivity leaves after a login. */
    public static void signIn(String userId, String type, String... roles) {
        SharedPreferencesUtils.setParams("fangke", "");
        SharedPreferencesUtils.setParams("firstTime", true);
        SharedPreferencesUtils.setParams("userId", userId);
        SharedPreferencesUtils.setParams("userName", "测试用户");
        SharedPreferencesUtils.setParams("type", type);
        SharedPreferencesUtils.saveStringArray("rolesIds", roles);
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

    /** The data rows of a list (without its header and footer views). */
    public static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of a data row. */
    public static View row(ListView lv, int row) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
    }

    /** Waits until the list shows at least one data row. */
    public static void waitForRows(final ListView lv) throws InterruptedException {
        waitFor(new Check() {
            public boolean ok() {
                return lv.getAdapter() != null && rows(lv) > 0;
            }
        });
    }

    /** The list (R.id.lv) of the pager's pages whose first row shows the title in titleId, or null. */
    public static ListView listStarting(ViewPager pager, int titleId, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv);
            if (lv != null && lv.getAdapter() != null && rows(lv) > 0
                    && title.equals(((TextView) row(lv, 0).findViewById(titleId)).getText().toString())) {
                return lv;
            }
        }
        return null;
    }
}
