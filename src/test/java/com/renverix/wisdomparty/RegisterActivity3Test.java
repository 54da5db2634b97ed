package com.renverix.wisdomparty;

import android.content.Intent;

import com.renverix.wisdomparty.ui.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renverix.wisdomparty.ui.AccountTestSupport.server;
import static com.renverix.wisdomparty.ui.AccountTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivity3Test {

    @Test
    public void theEncryptedPortalLookupOfAnUnknownUserShowsItsMessage() throws Exception {
        server();
        Robolectric.buildActivity(RegisterActivity3.class, new Intent().putExtra("INTENT_USERID", "m-9999")
                .putExtra("INTENT_NAME", "钱七")).setup();
        waitFor(new AccountTestSupport.Condition() {
            public boolean met() {
                return "用户不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
