/*
 * Exercises the screen that binds boxes, identified by MAC, to an organisation site, with the
 * account that MyFragmentGatesTest treats as an admin. A site is chosen either by walking
 * SiteAddressActivity's three picker levels or by handing MacBindingActivity a ready result with
 * request code 3. A bind then goes through one or two dialogs, and the test checks the bound list
 * and the server's accountDevices rows afterwards. The helpers chain popup pickers, simulated
 * drags, dialog buttons and polling on the list adapter, because server replies arrive
 * asynchronously.
 */
package com.renverix.wisdomparty.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.mainView.ConstomDialog;
import com.renverix.wisdomparty.ui.mainView.ConstomForceMacDialog;
import com.renverix.wisdomparty.ui.mainView.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.latestPopup;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MacBindingActivityTest {

    /**
     * server() comes first, then signIn with the admin account, so the activity starts with a
     * session.
     */
    private MacBindingActivity open() throws Exception {
        server();
        signIn("13800000002", "Ls123456");
        return Robolectric.buildActivity(MacBindingActivity.class).setup().get();
    }

    /** Opens one level of the org picker and confirms its entry (after dragging down the list by "steps" rows). */
    private void pick(SiteAddressActivity site, int level, int steps) throws Exception {
        // Remembering the previous popup lets the wait tell the new picker apart from one left
        // over from an earlier level.
        final PopupWindow before = latestPopup();
        site.findViewById(level).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = latestPopup();
                return p != null && p != before && p.isShowing();
            }
        });
        View pop = latestPopup().getContentView();
        // With steps 0 the row the picker starts on is confirmed unchanged.
        if (steps > 0) {
            PickerScrollView picker = (PickerScrollView) pop.findViewById(R.id.address);
            // A row is taken as 40 dp, converted to pixels with the display density; at density
            // 1.5 one step is a 60-pixel drag.
            float row = 40 * site.getResources().getDisplayMetrics().density;
            // All three events share one timestamp, so the down, move and up happen at the same
            // instant.
            long t = SystemClock.uptimeMillis();
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
            // Moving the finger up by row * steps pixels moves the list by that many rows; at
            // density 1 and steps 1 the finger goes from y 200 to y 160.
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - row * steps, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - row * steps, 0));
        }
        // Closing with img_guanbi commits the centred entry to the level's text view, as the
        // assertions after pick show.
        pop.findViewById(R.id.img_guanbi).performClick();
    }

    /** The site picker answers with the first branch. */
    private void pickFirstBranch(MacBindingActivity a) {
        // The click starts the site screen, which is never run; the result it would send (request
        // code 3, an org id and a site name) is delivered straight back.
        a.findViewById(R.id.iv_check).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 3,
                new Intent().putExtra("result", "org-zz-01").putExtra("siteaddress", "第一党支部"));
        // Idling the main looper runs whatever the result handler posted, such as reloading the
        // bound list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters a MAC and accepts the confirmation dialog through its btn_exit button; what happens
     * next depends on the server's answer.
     */
    private void bind(MacBindingActivity a, String mac) {
        ((EditText) a.findViewById(R.id.et_mac)).setText(mac);
        a.findViewById(R.id.btn_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
    }

    /**
     * Polls until the bound-device list has exactly the given number of rows, so the checks that
     * follow run after the server reply is shown.
     */
    private void waitForRows(final MacBindingActivity a, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) a.findViewById(R.id.lv_macbind)).getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void bindsAScannedBoxToASitePickedFromTheOrgTree() throws Exception {
        MacBindingActivity a = open();
        a.findViewById(R.id.iv_check).performClick();
        Intent toSite = shadowOf(a).getNextStartedActivity();
        // The intent the screen started is used to build the site picker, so its own result can be
        // handed back below.
        SiteAddressActivity site = Robolectric.buildActivity(SiteAddressActivity.class, toSite).setup().get();
        pick(site, R.id.tv_01, 0);
        assertEquals("河南省委", ((TextView) site.findViewById(R.id.tv_01)).getText().toString());
        pick(site, R.id.tv_02, 0);
        // At the third level one row down from the start gives the second branch, org-zz-02.
        pick(site, R.id.tv_03, 1);
        assertEquals("第二党支部", ((TextView) site.findViewById(R.id.tv_03)).getText().toString());
        site.findViewById(R.id.button).performClick();
        // Result code 3 is the same code pickFirstBranch delivers.
        assertEquals(3, shadowOf(site).getResultCode());
        assertEquals("org-zz-02", shadowOf(site).getResultIntent().getStringExtra("result"));
        shadowOf(a).receiveResult(toSite, 3, shadowOf(site).getResultIntent());
        assertEquals("第二党支部", ((TextView) a.findViewById(R.id.tv_textzhandian)).getText().toString());
        // One device is already bound to the chosen site before the new bind.
        waitForRows(a, 1);

        a.findViewById(R.id.iv_scan).performClick();
        Intent toScan = shadowOf(a).getNextStartedActivity();
        // The scan screen is built from the started intent; typing into et_code and confirming
        // produces the result it returns.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, toScan).setup().get();
        ((EditText) scan.findViewById(R.id.et_code)).setText("00:1A:2B:3C:4D:03");
        scan.findViewById(R.id.btn_confirm).performClick();
        // Returning the scan screen's own result code and intent fills et_mac with the entered
        // MAC.
        shadowOf(a).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("00:1A:2B:3C:4D:03", ((EditText) a.findViewById(R.id.et_mac)).getText().toString());

        a.findViewById(R.id.btn_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        waitForRows(a, 2);
        // The server records the new device as d-03 with the picked site's org id.
        assertEquals("org-zz-02", store().find("accountDevices", "dev_id", "d-03").get("org_id").getAsString());
    }

    @Test
    public void forceBindsABoxBoundElsewhereAndDeletesOne() throws Exception {
        MacBindingActivity a = open();
        pickFirstBranch(a);
        waitForRows(a, 1);
        // The MAC ending in 02 is bound elsewhere, so the server's answer brings up a
        // ConstomForceMacDialog.
        bind(a, "00:1A:2B:3C:4D:02");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ConstomForceMacDialog;
            }
        });
        // Accepting the force dialog moves device d-02 to org-zz-01 and adds a second row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        waitForRows(a, 2);
        assertEquals("org-zz-01", store().find("accountDevices", "dev_id", "d-02").get("org_id").getAsString());

        ListView list = (ListView) a.findViewById(R.id.lv_macbind);
        // Row 0's view is built from the adapter to reach its delete button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(ConstomDialog.class, confirm.getClass());
        confirm.findViewById(R.id.btn_exit).performClick();
        waitForRows(a, 1);
        // Deleting leaves the device row in the store with org_id set to an empty string.
        assertEquals("", store().find("accountDevices", "dev_id", "d-01").get("org_id").getAsString());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedBindShowsTheServersMessage() throws Exception {
        MacBindingActivity a = open();
        pickFirstBranch(a);
        // The MAC ending in 01 is already on this site; the force dialog still comes first, and
        // the refusal only appears after it is accepted.
        bind(a, "00:1A:2B:3C:4D:01");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ConstomForceMacDialog;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof NormalDialog;
            }
        });
        // The NormalDialog shows the server's message as its title.
        assertEquals("该设备已绑定在此站点", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
