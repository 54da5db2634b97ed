/*
 * Checks confirming a sign-in from a scanned code: a signed-in member opens NetLoginActivity with
 * the scanned unique_key and confirms. The server's accountQrLogins record for that key must then
 * be marked confirmed and carry the member's id.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;

import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetLoginActivityTest {

    @Test
    public void confirmsTheSignInOfAScannedCode() throws Exception {
        server();
        signIn("13800000001", "Zs123456");
        NetLoginActivity a = Robolectric.buildActivity(NetLoginActivity.class,
                new Intent().putExtra("title", "扫码登录").putExtra("unique_key", "qr-5d1e7a")).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();
        // Waiting for the "登录成功" toast marks the point where the server reply has been handled, so
        // the store checks below see the update.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "登录成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("confirmed", store().find("accountQrLogins", "unique_key", "qr-5d1e7a").get("status").getAsString());
        // m-1001 is the member id of the account signed in above.
        assertEquals("m-1001", store().find("accountQrLogins", "unique_key", "qr-5d1e7a").get("member_id").getAsString());
    }
}
