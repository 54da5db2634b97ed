/*
 * Runs the module's login flow against a replacement server that ModuleTestSupport.start sets up
 * before each test. The tests cover several cases. The splash leads to LoginActivity. An SMS-code
 * login stores the account and opens MainActivity with its four tabs. A code sent to one number is
 * refused for another. Back on the splash opens nothing. An empty phone number is refused before
 * any request. requestCode is the shared step: it types a number, taps the code button, waits for
 * the "yzm" preference to appear and returns the code that the server stored for that number. The
 * server field lets tests read its store and ask which endpoints were called.
 */
package com.unicom.cleverparty.base;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
    }

    /** Splash -> login with phone and SMS code -> main screen with its four tabs. */
    @Test
    public void splashThenSmsCodeLoginOpensTheTabs() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The splash moves on only after a delay. Idling the main looper for 3 s of Robolectric
        // time runs that delayed step without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building the login screen from the splash's own intent keeps whatever extras the splash
        // passed.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The code is read from the server's store, so the test does not depend on how codes are
        // produced.
        String sent = requestCode(login, "13112340003");
        ((EditText) login.findViewById(R.id.et_yzm)).setText(sent);
        login.findViewById(R.id.btn_login).performClick();
        // isFinishing turns true only after the asynchronous login reply has been handled. The
        // started MainActivity is read only after that.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The number typed belongs to account u3 on the server. The login must leave that userId
        // and firstTime true in the preferences.
        assertEquals("u3", SharedPreferencesUtils.getParams("userId", ""));
        assertEquals(true, SharedPreferencesUtils.getParams("firstTime", false));

        // A fresh MainActivity reads those preferences. Each tab is found by its tag, and its
        // indicator's tab_tv must show the same text. The home tab must be current.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowTabHost host = shadowOf(main.getTab());
        for (String name : new String[]{"首页", "帮助", "发现", "我的"}) {
            ShadowTabHost.ShadowTabSpec tab = Shadow.extract(host.getSpecByTag(name));
            assertEquals(name, ((TextView) tab.getIndicatorAsView().findViewById(R.id.tab_tv)).getText().toString());
        }
        assertEquals("首页", main.getTab().getCurrentTabTag());
    }

    /** A code sent to one number does not sign in another number typed after it. */
    @Test
    public void smsCodeOfAnotherNumberIsRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code is requested for one number, then the phone field is changed before logging in,
        // so the server sees a code that belongs to a different number.
        String sent = requestCode(login, "13112340003");
        ((EditText) login.findViewById(R.id.et_phone)).setText("13012340002");
        ((EditText) login.findViewById(R.id.et_yzm)).setText(sent);
        login.findViewById(R.id.btn_login).performClick();
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                // A refusal leaves the screen open and changes nothing else to wait on, so the
                // toast text is the wait condition.
                return "验证码或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(login.isFinishing());
        // The default "" coming back shows that no userId was written.
        assertEquals("", SharedPreferencesUtils.getParams("userId", ""));
    }

    /** Asks for an SMS code for the number and returns the code that the server sent to it. */
    private String requestCode(LoginActivity login, String mobile) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.btn_yzm).performClick();
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                // The "yzm" preference being set marks that the code request has been answered.
                return SharedPreferencesUtils.getParams("yzm", null) != null;
            }
        });
        // Sent codes are kept in the store object cleverparty_codes, keyed by mobile number.
        return server.store.obj("cleverparty_codes").get(mobile).getAsString();
    }

    /** Back on the splash within its 3 s closes it; neither the login nor the main screen opens afterwards. */
    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        // The controller is kept so that the lifecycle can be driven to destroy after back is
        // pressed.
        ActivityController<InitActivity> splash = Robolectric.buildActivity(InitActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Idling past the splash delay after destroy checks that the pending step starts no
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** An empty phone number is refused before any request, both for the SMS code and for a password login. */
    @Test
    public void emptyPhoneIsRefusedWithoutARequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_yzm).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());

        // tv_choose switches to password login, after which its text offers the code login again.
        // In that mode the password goes into et_yzm.
        login.findViewById(R.id.tv_choose).performClick();
        assertEquals("验证码登录", ((TextView) login.findViewById(R.id.tv_choose)).getText().toString());
        ((EditText) login.findViewById(R.id.et_yzm)).setText("zw123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());

        // The short sleep and idle give any request sent anyway time to reach the server before
        // called() is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.called("muser.do"));
        assertFalse(server.called("mLogin.do"));
    }
}
