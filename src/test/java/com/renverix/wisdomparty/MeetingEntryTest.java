/*
 * Sends meeting-entry messages straight to the application's handler and watches whether an
 * activity starts or a toast appears. Before each test, setUp starts the replacement server and
 * resets the signalling shadow, so results do not carry over between tests. All entries go through
 * open, which drains earlier starts, posts the message, and idles the main looper until one of the
 * two outcomes appears.
 */
package com.renverix.wisdomparty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.selmenix.ucpmeeting.view.activity.DeleteHistoryActivity;
import com.selmenix.ucpmeeting.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import signalling.ShadowMQTTService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The bridge's meeting entries (1010, 1011, 1026) sign the member in to the meeting SDK; a duplicate login is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeetingEntryTest {
    private MyApplication app;

    @Before
    public void setUp() {
        ReplacementServer.start();
        ShadowMQTTService.reset();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a message whose what is the entry code and whose data holds the JSON under "json".
     * Returns the started intent, or null if a new toast appears first. Fails after 10 seconds if
     * neither happens.
     */
    private Intent open(int what, String json) throws Exception {
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        data.putString("json", json);
        msg.setData(data);
        // The toast count taken before sending lets a new toast be told apart from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what this message starts
        }
        app.mHandler.sendMessage(msg);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round idles the main looper to run work that the handler or its callbacks
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            if (ShadowToast.shownToastCount() > toasts) {
                return null;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        return null;
    }

    @Test
    public void signsInAndOpensTheMeetingScreens() throws Exception {
        // A wrong password shows a toast and starts nothing, so open returns null.
        assertEquals(null, open(1010, "{\"username\":\"8001\",\"password\":\"wrong\"}"));
        assertEquals("视频会议登录失败：用户名或密码错误", ShadowToast.getTextOfLatestToast());

        // Entry 1026 opens the meeting main screen with Fragment extra 3 and stores selmenix_type
        // 4.
        Intent tour = open(1026, "{\"username\":\"8001\",\"password\":\"123456\"}");
        assertEquals(MainActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals(3, tour.getIntExtra("Fragment", 0));
        assertEquals(4, app.getInteger("selmenix_type"));
    }

    @Test
    public void showsTheLoginConflictOnADuplicateMeetingLogin() throws Exception {
        // Entry 1011 opens the same screen with Fragment extra 2.
        assertEquals(2, open(1011, "{\"username\":\"8001\",\"password\":\"123456\"}").getIntExtra("Fragment", 0));
        // DeleteHistoryActivity is set up before the broadcast. The broadcast action is the
        // package name with USER_DUPLICATE_LOGIN_ACTION appended.
        Robolectric.buildActivity(DeleteHistoryActivity.class).setup();
        app.sendBroadcast(new Intent(app.getPackageName() + "USER_DUPLICATE_LOGIN_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账户已在其它地方登录，请重新登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog sets selmenix_type back to 2 and opens the app's login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, app.getInteger("selmenix_type"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
