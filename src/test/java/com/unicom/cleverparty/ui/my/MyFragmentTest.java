/*
 * Tests the "my" tab of the main screen for a signed-in party member (u3, role SMS_USER) whose
 * organisation name is set in preferences. Each test starts from the main screen on tab 3.
 * Feedback and share are checked against the server store, the update check by the message of the
 * dialog it opens, and logout by the screen it starts and the preferences it leaves. Screens
 * started by a click are built from the captured intent, and dialogs are read through
 * ShadowDialog.
 */
package com.unicom.cleverparty.ui.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.LoginActivity;
import com.unicom.cleverparty.base.MainActivity;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Read by the tests to find the feedback and SMS records the app saved.
     */
    private ReplacementServer server;
    /**
     * The main screen, switched to tab 3 in setUp and shared by every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
        // The organisation name comes from this preference; the first test expects it on the tab.
        SharedPreferencesUtils.setParams("orgName", "城关镇党委");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setTab(3);
        // Runs the work still queued on the main looper, so the tab's views are in place before a
        // test looks them up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Feedback: the text goes to the server with the user's id and the screen closes. */
    @Test
    public void feedbackIsSaved() throws Exception {
        assertEquals("城关镇党委", ((TextView) main.findViewById(R.id.tv_my_zw)).getText().toString());
        main.findViewById(R.id.rl_back).performClick();
        // The feedback screen is taken from the intent that the row click started and built from
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        final MyBackActivity back = Robolectric.buildActivity(MyBackActivity.class, intent).setup().get();
        ((EditText) back.findViewById(R.id.et_back)).setText("希望增加更多农业视频");
        back.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the submit is handled, so the store is read after that.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return back.isFinishing();
            }
        });
        assertEquals("u3", server.store.find("cpFeedback", "content", "希望增加更多农业视频").get("userid").getAsString());
    }

    /** Share: the dialog sends the download SMS to the number typed and closes. */
    @Test
    public void shareSendsSms() throws Exception {
        main.findViewById(R.id.rl_share).performClick();
        // The share row opens a dialog at once, so the latest dialog is the share dialog with no
        // wait.
        final Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof DialogShare);
        ((EditText) share.findViewById(R.id.et_phone)).setText("13112345678");
        share.findViewById(R.id.btn_send).performClick();
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return !share.isShowing();
            }
        });
        // Exactly one SMS record may exist for the typed number.
        assertEquals(1, server.store.filter("cpSms", "mobile", "13112345678").size());
    }

    /** Update check: the server's newer version is offered. */
    @Test
    public void updateCheckOffersNewerVersion() throws Exception {
        // The dialog shown before the click is kept, so the wait ends only when a new dialog is
        // showing.
        final Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.rl_update).performClick();
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The update dialog's text is read from the platform's standard message view.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("修复站点地图显示问题", message.getText().toString());
    }

    /** Logout clears the session and goes back to the login screen. */
    @Test
    public void logoutClearsSession() {
        main.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The default "x" is not returned, so userId is present and set to an empty string.
        assertEquals("", SharedPreferencesUtils.getParams("userId", "x"));
        // firstTime is read back as false, not its default true.
        assertFalse((Boolean) SharedPreferencesUtils.getParams("firstTime", true));
    }
}
