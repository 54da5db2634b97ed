/*
 * Robolectric tests for the member-application review screen, opened by a signed-in member with a
 * title extra. Its ViewPager holds three list fragments, one per TABS entry. firstRow switches the
 * pager, finds the fragment of that class, waits until its list has exactly one row, and checks
 * the row's name. The tests then either approve an application through a popup and a confirm
 * dialog, or refuse one with a typed reason. In both cases they check the server's accountApplies
 * and member records.
 */
package com.renverix.wisdomparty.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.latestPopup;
import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DangYuanShenHeActivityTest {

    /**
     * Index i of this array is the fragment class on page i of vp_safelog.
     */
    private static final Class<?>[] TABS = {ShenqingFragment.class, Shenqing1Fragment.class, Shenqing2Fragment.class};

    /**
     * Signs in member 13800000002, who does the reviewing in both tests.
     */
    private DangYuanShenHeActivity open() throws Exception {
        server();
        signIn("13800000002", "Ls123456");
        return Robolectric.buildActivity(DangYuanShenHeActivity.class, new Intent().putExtra("title", "党员申请审核")).setup().get();
    }

    /** The first row of a tab's list, once the server's list has come back. */
    private View firstRow(final DangYuanShenHeActivity a, int tab, final String name) throws Exception {
        ((ViewPager) a.findViewById(R.id.vp_safelog)).setCurrentItem(tab);
        // Runs queued main-looper tasks so the page change has attached its fragment before the
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        ListView found = null;
        // Scans every attached fragment; if several match the tab's class, the last one is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == TABS[tab]) {
                found = (ListView) f.getView().findViewById(R.id.lv_broadcast_list);
            }
        }
        final ListView list = found;
        // Waits for an adapter with exactly one row; any other size keeps the poll waiting.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // Builds row 0 through the adapter with no recycled view, so its click listeners come from
        // the adapter's own view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_real_name)).getText().toString());
        return row;
    }

    @Test
    public void listsTheTabsAndApprovesAnApplication() throws Exception {
        DangYuanShenHeActivity a = open();
        // Pages 1 and 2 are checked first and page 0 last, so the row acted on comes from the
        // final page shown.
        firstRow(a, 1, "张三");
        firstRow(a, 2, "赵六");
        firstRow(a, 0, "王五").findViewById(R.id.tv_chakanshenhe).performClick();
        final View popup = latestPopup().getContentView();
        // The popup's name is polled before its button is pressed, so the click acts on the loaded
        // application.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) popup.findViewById(R.id.tv_real_name)).getText().toString().equals("王五");
            }
        });
        popup.findViewById(R.id.button).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the AlertDialog's positive button must produce the approval toast.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "审核通过".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Approval must set apply 3 to status 1 and give member 13800000003 the org id org-zz-01.
        assertEquals(1, store().find("accountApplies", "apply_id", "3").get("apply_status").getAsInt());
        assertEquals("org-zz-01", member("13800000003").get("org_id").getAsString());
    }

    @Test
    public void refusesAnApplicationWithAReason() throws Exception {
        DangYuanShenHeActivity a = open();
        firstRow(a, 0, "王五").findViewById(R.id.tv_bohui).performClick();
        // The refuse box is the support-library AlertDialog, unlike the framework one used for
        // approval.
        android.support.v7.app.AlertDialog box = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.intput_edittext)).setText("材料不全");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject apply = store().find("accountApplies", "apply_id", "3");
        // Refusal must set status 3 and store the typed reason.
        assertEquals(3, apply.get("apply_status").getAsInt());
        assertEquals("材料不全", apply.get("refuse_reason").getAsString());
    }
}
