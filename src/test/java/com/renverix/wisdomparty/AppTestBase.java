package com.renverix.wisdomparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.js.util.OkHttp;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.unicom.cleverparty.ModuleTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** Shared set-up of the app's tests: the replacement server (reseeded), the Application, a signed-in member. */
public abstract class AppTestBase {

    protected ReplacementServer server;
    protected MyApplication app;

    public interface Condition {
        boolean holds() throws Exception;
    }

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // the module keeps the context of the first Application in statics; a new process would not
        ModuleTestSupport.startModule(app);
    }

    /** Runs the main looper until the condition holds (HTTP replies come back on okhttp's threads). */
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

    /** Signs the member in at the server, as another device would, and returns the reply. */
    protected String serverLogin(String loginName, String password) {
        return OkHttp.postSync(OkHttp.builder().add("username", loginName).add("password", password).build(),
                "https://api.partyapp.example/djapi/userLogin");
    }

    /** Signs the member in and keeps the reply as the app does after its login screen. */
    protected void signIn(String loginName, String password) {
        UserInfo.saveUserInfo(UserInfo.getUserInfo(serverLogin(loginName, password)));
        app.setBoolean("isLogin", true);
    }

    /** The member as the server's store holds it. */
    protected JsonObject member(String loginName) {
        return server.store.find("appMembers", "login_name", loginName);
    }

    /** The activities started since the last call (from any context), oldest first. */
    protected List<Intent> started() {
        List<Intent> out = new ArrayList<Intent>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            out.add(i);
        }
        return out;
    }

    /** The last activity started since the last call, or null. */
    protected Intent lastStarted() {
        List<Intent> all = started();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    protected static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
