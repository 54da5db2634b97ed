/*
 * Gives the notice and emergency-information tests a common base on top of ModuleTestSupport.
 * Before each test, startModule starts a fresh ReplacementServer and takes the Robolectric
 * application. signIn then copies one user record from the server's store into
 * SharedPreferencesUtils, so the screens read that login. The static helpers work through
 * Robolectric shadows: finished gives a Check for waitFor, confirmDialog and windowWith reach
 * dialogs and popups, listOf and clickRow work on fragment lists, and next builds the activity
 * that a screen asked to start. signIn must run after startModule, because it reads server.store.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import replacement.ReplacementServer;

/** Shared set-up of the notice and emergency-information tests: the server, the module, a user of data/notice.json. */
public abstract class NoticeTestSupport extends ModuleTestSupport {
    /**
     * Set by startModule; subclasses use it to build intents.
     */
    protected Application app;
    /**
     * Reassigned before each test from a fresh start() call; signIn and the assertions both read
     * its store.
     */
    protected ReplacementServer server;

    @Before
    public void startModule() throws Exception {
        server = start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Signs a user of data/notice.json in the way ShuLianLoginUtil stores the module's login. */
    protected void signIn(String userId) {
        // An unknown userId leaves u null, so the next line throws a NullPointerException.
        JsonObject u = server.store.find("noticeUsers", "id", userId);
        // The department is looked up through the user's deptId, so orgid and orgName come from
        // the same record.
        JsonObject dept = server.store.find("noticeDepts", "id", u.get("deptId").getAsString());
        SharedPreferencesUtils.setParams("userId", userId);
        SharedPreferencesUtils.setParams("userName", u.get("userName").getAsString());
        SharedPreferencesUtils.setParams("orgid", u.get("deptId").getAsString());
        SharedPreferencesUtils.setParams("orgName", dept.get("name").getAsString());
        SharedPreferencesUtils.setParams("mobile", u.get("loginName").getAsString());
        // The type is fixed here, whatever the user record holds.
        SharedPreferencesUtils.setParams("type", "党员");
        // The array keeps the JSON order, so roleIds ["r1","r2"] is saved as {"r1","r2"}.
        String[] roles = new String[u.getAsJsonArray("roleIds").size()];
        int i = 0;
        for (JsonElement r : u.getAsJsonArray("roleIds")) {
            roles[i++] = r.getAsString();
        }
        SharedPreferencesUtils.saveStringArray("rolesIds", roles);
    }

    /**
     * Wraps isFinishing in a Check, so a test can wait until a screen has finished itself; the
     * parameter is final so the anonymous class can read it.
     */
    static Check finished(final Activity activity) {
        return new Check() {
            public boolean ok() {
                return activity.isFinishing();
            }
        };
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the click posted, so its effect is visible to
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root of the window (a popup or a dialog) that holds a view with the id. */
    static View windowWith(Activity activity, int id) {
        // The shadow window manager holds every added window root, and a popup's content lies
        // outside the activity's own view tree, so it is searched here.
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager());
        for (View root : wm.getViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        // The failure message gives the resource entry name rather than the raw id.
        throw new AssertionError("no window shows " + activity.getResources().getResourceEntryName(id));
    }

    /** The list of a fragment shown in a ViewPager of the activity (by the fragment's class). */
    static ListView listOf(FragmentActivity activity, Class<?> fragment, int id) {
        // Only top-level fragments and their direct children are searched, and the first match
        // wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                // getView is null until the fragment's view exists, so the pager must already have
                // created that page.
                return (ListView) f.getView().findViewById(id);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (fragment.isInstance(child)) {
                    return (ListView) child.getView().findViewById(id);
                }
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    static void clickRow(ListView lv, int row) {
        // Header views take the first positions, so row counts data rows only: with one header,
        // row 2 clicks position 3.
        int position = lv.getHeaderViewsCount() + row;
        // A fresh row view is built from the adapter for the click, and the item id passed is
        // always 0.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
    }

    /** Starts the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views are
        // ready when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
