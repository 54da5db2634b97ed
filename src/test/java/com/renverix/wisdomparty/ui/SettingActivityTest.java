/*
 * Checks SettingActivity for a signed-in member: the name and party branch it shows, the push id
 * the server keeps for the member, the password-change entry, and logout. Logout must clear the
 * login flag and the saved userinfo, finish the screen, and lead the server to empty the member's
 * jpush_id.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheMemberOpensPasswordChangeAndLogsOut() throws Exception {
        server();
        signIn("13800000001", "Zs123456");
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("title", "设置")).setup().get();
        assertEquals("张三", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
        final TextView fullName = (TextView) a.findViewById(R.id.textView3);
        // The member name is read at once, but the branch name arrives later, so it is polled.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fullName.getText().toString().equals("中共郑州市金水区第一党支部");
            }
        });

        // the app's start tells the server the push id of the signed-in member
        waitUntil(new Callable<Boolean>() {
            // Passes once the server's jpush_id for the member equals this device's JPush
            // registration id.
            public Boolean call() {
                return jpushId().equals(JPushInterface.getRegistrationID(a));
            }
        });

        a.findViewById(R.id.rl_01).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AlterLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("修改密码", next.getStringExtra("title"));

        a.findViewById(R.id.rl_06).performClick();
        // Logout clears local state before returning, so these checks need no wait; only the
        // server side is polled.
        assertFalse(MyApplication.getInstance().getBoolean("isLogin"));
        assertEquals("", MyApplication.getInstance().getSave("userinfo"));
        assertTrue(a.isFinishing());
        // the push id is unregistered with the member's ut
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return jpushId().isEmpty();
            }
        });
    }

    /**
     * Reads jpush_id from the server's record for the member, or "none" when the field is absent;
     * "none" is not empty, so the final wait passes only once the field is present and cleared.
     */
    private static String jpushId() {
        JsonObject m = member("13800000001");
        return m.has("jpush_id") ? m.get("jpush_id").getAsString() : "none";
    }
}
