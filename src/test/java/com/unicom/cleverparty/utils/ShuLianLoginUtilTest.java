/*
 * Tests module sign-in: ShuLianLoginUtil.submit signs in with a mobile number, and the type passed
 * on to go decides which screen opens or which toast is shown. The submit helper waits until
 * either an activity start or a toast appears and returns the started intent, or null when only a
 * toast came. The admin test then checks the contacts list order on the started screen. The role
 * test covers the admin and user screens for type 2, isRole's whole-id match, and a repeat submit
 * that asks the server nothing. The last test covers a visitor and an unknown number. The rolesIds
 * preference is cleared before a different mobile signs in.
 */
package com.unicom.cleverparty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.ModuleTestSupport.Check;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.ui.home.SpecialInfoAdminActivity;
import com.unicom.cleverparty.ui.home.SpecialInfoUserActivity;
import com.unicom.cleverparty.ui.home.TxlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** Module sign-in: ShuLianLoginUtil.submit signs in by mobile on mLogin.do, then go(type) opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class ShuLianLoginUtilTest {
    /**
     * The application whose started activities the submit helper reads.
     */
    private Application app;
    /**
     * The server's log and called() show which requests the sign-in made.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** submit and wait until its go() has started a screen (or shown a toast). */
    private Intent submit(String mobile, int type) throws InterruptedException {
        ShuLianLoginUtil.submit(mobile, type);
        // A one-element array lets the anonymous Check keep the intent it found.
        final Intent[] started = new Intent[1];
        ModuleTestSupport.waitFor(new Check() {
            public boolean ok() {
                // getNextStartedActivity takes the intent off the queue, so once one is found it
                // is kept, not fetched again.
                if (started[0] == null) {
                    started[0] = shadowOf(app).getNextStartedActivity();
                }
                return started[0] != null || ShadowToast.getLatestToast() != null;
            }
        });
        return started[0];
    }

    @Test
    public void adminSignsInThenContacts() throws Exception {
        // Type 1 with admin mobile 13012340002 opens the contacts screen and stores the user id u2
        // and org id 1.
        Intent intent = submit("13012340002", 1);
        assertEquals(TxlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u2", SharedPreferencesUtils.getParams("userId", ""));
        assertEquals("1", SharedPreferencesUtils.getParams("orgid", ""));

        TxlActivity txl = Robolectric.buildActivity(TxlActivity.class, intent).setup().get();
        final ListView list = (ListView) txl.findViewById(R.id.txl_list);
        ModuleTestSupport.waitFor(new Check() {
            public boolean ok() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // The contacts are fetched for the signed-in org id 1.
        assertTrue(server.called("action=allUser&orgid=1"));
        // sorted by the pinyin initial of the name: 陈静 (C) before 李明 (L) before 张伟 (Z)
        String previous = "";
        String adminLetter = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.item_txl_name)).getText().toString();
            String letter = ((TextView) row.findViewById(R.id.item_txl_letter)).getText().toString();
            // Starting from "", every letter is at least the one before, so the rows are in
            // non-decreasing order of initial.
            assertTrue(letter + " after " + previous, letter.compareTo(previous) >= 0);
            previous = letter;
            // startsWith is used because the row's name text may carry more after the name.
            if (name.startsWith("李明")) {
                adminLetter = letter;
            }
        }
        assertEquals("L", adminLetter);
    }

    @Test
    public void go2OpensAdminOrUserScreenByRole() throws Exception {
        // With an admin role, type 2 opens the admin screen.
        Intent admin = submit("13012340002", 2);
        assertEquals(SpecialInfoAdminActivity.class.getName(), admin.getComponent().getClassName());
        assertTrue(ShuLianLoginUtil.isRole("SMS_MANAGER"));
        // the rule matches whole role ids only
        assertFalse(ShuLianLoginUtil.isRole("SMS_MANAGE"));

        // signed in already: go(2) again without asking the server
        server.log.clear();
        ShuLianLoginUtil.submit("13012340002", 2);
        // No wait is needed: with the session already kept, the screen is started within the
        // submit call.
        assertEquals(SpecialInfoAdminActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.called("mLogin.do"));

        // Clearing the stored roles ends the admin session, so the next submit signs in again, as
        // u3.
        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        Intent user = submit("13112340003", 2);
        assertEquals(SpecialInfoUserActivity.class.getName(), user.getComponent().getClassName());
        // After u3 signs in, the admin role is gone from the stored roles.
        assertFalse(ShuLianLoginUtil.isRole("SMS_MANAGER"));
    }

    @Test
    public void visitorAndUnknownMobileOpenNothing() throws Exception {
        // 15612340007 gets no screen for type 1, only the no-permission toast.
        assertNull(submit("15612340007", 1));
        assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next assertion sees only the toast from go(2).
        ShadowToast.reset();
        // go(2) is called directly, with no new sign-in, and it too starts nothing.
        ShuLianLoginUtil.go(2);
        assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        SharedPreferencesUtils.saveStringArray("rolesIds", null);
        ShadowToast.reset();
        // A mobile the server does not know ends with the "数据异常!" toast and no screen.
        assertNull(submit("13999999999", 3));
        assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());
        // Runs any tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
