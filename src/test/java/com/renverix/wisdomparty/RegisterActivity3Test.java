package com.renverix.wisdomparty;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivity3Test {

    @Test
    public void theEncryptedPortalLookupOfAnUnknownUserShowsItsMessage() throws Exception {
        server();
        Robolectric.buildActivity(RegisterActivity3.class, new Intent().putExtra("INTENT_USERID", "m-9999")
                .putExtra("INTENT_NAME", "钱七")).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
