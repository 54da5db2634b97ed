/*
 * Checks the entries on MyFragment that lead to account screens. Without a session each entry
 * starts LoginActivity. A regular member gets no screen and a toast from the admin-only entries,
 * while the admin account opens DangYuanShenHeActivity and MacBindingActivity. The fragment is
 * hosted in a plain FragmentActivity and is created again after each signIn, so every check uses a
 * fragment built under the current session.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's entries to the account screens: login needed, admin only. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentGatesTest {

    private FragmentActivity host;
    private MyFragment mine;

    /**
     * commitNow attaches the fragment synchronously, so getView already returns its layout when
     * clicked runs.
     */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    /**
     * Returns the class name of the screen the click started, or null when it started nothing.
     */
    private String clicked(int entry) {
        mine.getView().findViewById(entry).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesNeedALogin() {
        server();
        open();
        for (int entry : new int[]{R.id.re_01, R.id.ll_sqsh, R.id.ll_mac}) {
            assertEquals(LoginActivity.class.getName(), clicked(entry));
        }
    }

    @Test
    public void reviewAndBoxBindingAreForAdminsOnly() throws Exception {
        server();
        signIn("13800000001", "Zs123456");
        open();
        assertNull(clicked(R.id.ll_sqsh));
        assertNull(clicked(R.id.ll_mac));
        // The toast is read once, after both clicks, as the latest one shown.
        assertEquals("您的账号非管理账号，无法使用该功能哦", ShadowToast.getTextOfLatestToast());

        signIn("13800000002", "Ls123456");
        open();
        assertEquals(DangYuanShenHeActivity.class.getName(), clicked(R.id.ll_sqsh));
        assertEquals(MacBindingActivity.class.getName(), clicked(R.id.ll_mac));
    }
}
