/*
 * Runs the third registration step against the test server. Opening it with an unknown user id
 * looks the member up and shows the server's message. Confirming with a known id, phone and
 * password signs that member in and saves their user info.
 */
package com.renverix.wisdomparty;

import android.content.Intent;

import com.renverix.wisdomparty.usercenter.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivity3Test {

    @Test
    public void theEncryptedPortalLookupOfAnUnknownUserShowsItsMessage() throws Exception {
        server();
        // Only the id and name extras are given. The lookup runs during setup, so the toast
        // appears without any click.
        Robolectric.buildActivity(RegisterActivity3.class, new Intent().putExtra("INTENT_USERID", "m-9999")
                .putExtra("INTENT_NAME", "钱七")).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void confirmSignsTheNewMemberIn() throws Exception {
        server();
        final RegisterActivity3 a = Robolectric.buildActivity(RegisterActivity3.class, new Intent().putExtra("INTENT_USERID", "m-1003")
                .putExtra("INTENT_PHONE", "13800000003").putExtra("INTENT_PWD", "Ww123456")).setup().get();
        // Reading isLogin and userinfo waits until the activity finishes, so both have been
        // written by then.
        a.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertTrue(MyApplication.getInstance().getBoolean("isLogin"));
        // The saved member id must equal the INTENT_USERID extra.
        assertEquals("m-1003", UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo")).getData().getMember().getMember_id());
    }
}
