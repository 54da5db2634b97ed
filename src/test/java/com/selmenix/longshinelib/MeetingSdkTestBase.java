package com.selmenix.longshinelib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.selmenix.longshinelib.db.UserCallHistoryDao;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.utils.UserStatusUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;
import signalling.ShadowMQTTService;

/** Shared set-up of the meeting SDK tests: the replacement server, a fresh SDK state, login and waiting. */
public abstract class MeetingSdkTestBase {

    public static final String SERVER = "http://ucp.meeting.example:8080";
    public static final String TENANT = "100";

    protected ReplacementServer server;
    protected Application app;
    protected SelmenixLibSDK sdk;

    /** What an IResultCallback was told. */
    public static class Result implements IResultCallback {
        public Boolean ok;
        public String text;

        @Override
        public void onSuccess(String result) {
            ok = true;
            text = result;
        }

        @Override
        public void onFail(String message) {
            ok = false;
            text = message;
        }

        /** The message of the IResultBean the SDK answered with. */
        public String message() {
            return JSON.parseObject(text, IResultBean.class).getMessage();
        }
    }

    @Before
    public void setUpSdk() throws Exception {
        server = resetSdk();
        app = RuntimeEnvironment.getApplication();
        sdk = SelmenixLibSDK.getInstance();
        // MyApplication has registered the SDK (initSdk 333) as the app starts
    }

    /** Starts the replacement server and clears what an earlier test left in the SDK (signalling, user states, history DAO). */
    public static ReplacementServer resetSdk() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        ShadowMQTTService.reset();
        UserStatusUtil.getUserStatusMap().clear();
        Field dao = UserCallHistoryDao.class.getDeclaredField("mDao");
        dao.setAccessible(true);
        dao.set(null, null);
        return server;
    }

    /** Runs the main looper until the condition holds (the HTTP replies come back on okhttp's threads). */
    public static void await(Condition c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits for the callback's answer. */
    public static Result done(final Result r) throws Exception {
        await(new Condition() {
            public boolean holds() {
                return r.ok != null;
            }
        });
        return r;
    }

    /** Logs in as a seeded phone user (device type 32). */
    public Result login(String user, String password) throws Exception {
        Result r = new Result();
        sdk.login(app, SERVER, TENANT, 32, user, password, r);
        return done(r);
    }

    /** The broadcasts sent so far whose action ends with the name. */
    public List<Intent> broadcasts(String name) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().equals(app.getPackageName() + name)) {
                out.add(i);
            }
        }
        return out;
    }
}
