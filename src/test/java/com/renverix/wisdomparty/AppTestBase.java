package com.renverix.wisdomparty;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unicom.cleverparty.ModuleTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * Set-up of the tests of the app's start (splash, main, login, push, bridge): the replacement server (reseeded)
 * and the Application with its module started.
 */
public abstract class AppTestBase {

    protected ReplacementServer server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.server();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // the module keeps the context of the first Application in statics; a new process would not
        ModuleTestSupport.startModule(app);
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
