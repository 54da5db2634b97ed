/*
 * Drives the login screen against the test server and checks what a sign-in leaves behind. The
 * login helper fills both fields and clicks the button, so each test then waits on a visible
 * outcome: the activity finishing on success, or the server's toast on failure. Success is checked
 * in saved preferences, the started main screen, the push alias and tags, and a device token that
 * arrives later. Failure must leave the saved state and the server's member record unchanged.
 */
package com.renverix.wisdomparty;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.renverix.wisdomparty.usercenter.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    /**
     * Builds and fully sets up a fresh LoginActivity on each call. The click only starts the login
     * and does not wait for it, so callers must poll for the result.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText(account);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void rightPasswordSignsInAndOpensMine() throws Exception {
        final LoginActivity a = login("13800000002", "Ls123456");
        // The activity finishing is the success signal; asserting before this point would race the
        // network call.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertTrue(app.getBoolean("isLogin"));
        UserInfo saved = UserInfo.getUserInfo(app.getSave("userinfo"));
        assertEquals("李四", saved.getData().getMember().getReal_name());
        assertEquals(1, saved.getData().getIs_admin());
        // The session token saved on the device must equal the one the server recorded for this
        // member, which ties the saved user info to this login.
        assertEquals(member("13800000002").get("ut").getAsString(), saved.getData().getUt());
        Intent main = lastStarted();
        assertEquals(MainActivity.class.getName(), className(main));
        assertTrue(main.getBooleanExtra("flag", false));
        assertEquals("m1002", JPushInterface.getAlias());
        assertEquals(Collections.singleton("orgzz01"), JPushInterface.getTags());
        // the device token (Function.getToken) comes from the media server
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return member("13800000002").has("device_token") && !app.getSave("token").isEmpty();
            }
        });
        assertEquals(member("13800000002").get("device_token").getAsString(), app.getSave("token"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysSignedOut() throws Exception {
        // This password differs from the right one only in the case of its first letter, so the
        // check must be case-sensitive.
        final LoginActivity a = login("13800000002", "ls123456");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Nothing finishes on failure, so the server's toast text is the only completion
                // signal.
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(app.getBoolean("isLogin"));
        assertEquals("", app.getSave("userinfo"));
        assertFalse(a.isFinishing());
        // The server member having no ut shows that the failed attempt issued no session token.
        assertFalse(member("13800000002").has("ut"));
    }
}
