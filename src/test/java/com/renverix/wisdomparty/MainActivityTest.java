/*
 * Exercises the main screen's five tabs, its session check on resume, and its update flow, all
 * against the shared test server. The first test walks the tabs in order and polls each page's
 * list or grid, since their content loads asynchronously; it then returns to the web tab to check
 * that the page survived the switch. The second test signs in, makes a second login for the same
 * member on the server, and expects the resume check to sign the device out. The third test runs
 * the update check twice, the second time after raising the server's minimum version, and follows
 * the download through to the install intent.
 */
package com.renverix.wisdomparty;

import static com.renverix.wisdomparty.AppTestSupport.serverLogin;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.js.util.AppUpdateUtil;
import com.renverix.wisdomparty.mainpage.SearchActivity;
import com.renverix.wisdomparty.ui.IndexMainBean;
import com.renverix.wisdomparty.ui.RecommendBean;
import com.renverix.wisdomparty.ui.YingyongFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Counts data rows only: header views are included in the adapter's count, so they are
     * subtracted. A list with no adapter yet counts as 0, so polling can begin before anything has
     * loaded.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    /**
     * Reads the shared title bar, which each tab sets when it is shown.
     */
    private static String title(MainActivity m) {
        return ((TextView) m.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void fiveTabsShowTheirPagesAndPlusOpensThePopup() throws Exception {
        final MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("首页", title(m));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows((ListView) m.findViewById(R.id.lv_broadcast_list)) == 4;
            }
        });
        ListView home = (ListView) m.findViewById(R.id.lv_broadcast_list);
        // Data rows come after the headers, so the first data item sits at index
        // getHeaderViewsCount.
        assertEquals("专题学习", ((IndexMainBean) home.getAdapter().getItem(home.getHeaderViewsCount())).getColumn_title());
        // 党建手机报 hides its icon row (ll_title) but shows its title, and its "more" opens its list
        View paper = home.getAdapter().getView(home.getHeaderViewsCount() + 3, null, home);
        // Building the row with getView does not depend on which rows the list has laid out. The
        // title's parent must stay visible while the icon row is hidden.
        assertEquals(View.VISIBLE, ((View) paper.findViewById(R.id.title).getParent()).getVisibility());
        started();
        paper.findViewById(R.id.title_more).performClick();
        assertEquals("党建手机报", lastStarted().getStringExtra("title"));

        // Each tab click swaps the page, so lv_broadcast_list now resolves to the recommend page's
        // list and is looked up again inside the poll.
        m.findViewById(R.id.rbtn_study).performClick();
        assertEquals("推荐", title(m));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows((ListView) m.findViewById(R.id.lv_broadcast_list)) == 2;
            }
        });
        RecommendBean pick = (RecommendBean) ((ListView) m.findViewById(R.id.lv_broadcast_list)).getAdapter().getItem(0);
        assertEquals("学习先进典型", pick.getMenu_title());
        assertEquals(2, pick.getProgram().size());

        m.findViewById(R.id.rbtn_branch).performClick();
        assertEquals("专题", title(m));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                GridView g = (GridView) m.findViewById(R.id.gv_study_course);
                // The grid may not exist yet when polling starts, so the null checks come before
                // the count.
                return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 3;
            }
        });

        m.findViewById(R.id.rbtn_convenience).performClick();
        // Idling the main looper runs the pending fragment work, so the web view exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用", title(m));
        FrameLayout web = (FrameLayout) m.findViewById(R.id.fl_web);
        android.webkit.WebView page = (android.webkit.WebView) web.getChildAt(0);
        assertEquals(YingyongFragment.URL, shadowOf(page).getLastLoadedUrl());
        // a link to another site opens in the browser, out of reach of the page's "android" bridge
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.service.example:8080/app.html"));
        // A link on any other host returns true, and the app starts a view intent that carries the
        // URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://outside.example/app"));
        assertEquals("http://outside.example/app", lastStarted().getDataString());

        m.findViewById(R.id.rbtn_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", title(m));
        // No member is signed in here, so the mine page shows the sign-in prompt.
        assertEquals("登录/注册", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());

        // Returning to the web tab must reuse the same page: it is not destroyed and still holds
        // the "android" JavaScript interface.
        m.findViewById(R.id.rbtn_convenience).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView back = (android.webkit.WebView) ((FrameLayout) m.findViewById(R.id.fl_web)).getChildAt(0);
        assertFalse(shadowOf(back).wasDestroyCalled());
        assertTrue(shadowOf(back).getJavascriptInterface("android") != null);

        started();
        m.findViewById(R.id.title_right).performClick();
        // morePopWindow is read as a field of the activity. Choosing its second menu entry must
        // dismiss the popup and open the search screen.
        assertTrue(m.morePopWindow.isShowing());
        m.morePopWindow.getContentView().findViewById(R.id.llyt_menu2).performClick();
        assertFalse(m.morePopWindow.isShowing());
        assertEquals(SearchActivity.class.getName(), className(lastStarted()));
    }

    @Test
    public void signedInMemberIsCheckedOnResumeAndSignedOutWhenLoggedInElsewhere() throws Exception {
        signIn("13800000001", "Zs123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A call to the userInfo endpoint shows that the session check ran. The sleep and the idle
        // then let its response be handled on the main thread before the assertions run.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.called("/djapi/userInfo");
            }
        });
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBoolean("isLogin"));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.title_left).getVisibility());
        // While the session is valid, none of the started screens may be the login screen.
        for (Intent i : started()) {
            assertFalse(LoginActivity.class.getName().equals(className(i)));
        }

        // A second login for the same member, made directly against the server, replaces the
        // session the device holds.
        serverLogin("13800000001", "Zs123456");
        // Pausing and then resuming runs the check again. It must now clear isLogin and open the
        // login screen.
        c.pause().resume();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !app.getBoolean("isLogin");
            }
        });
        assertEquals(LoginActivity.class.getName(), className(lastStarted()));
    }

    @Test
    public void updateCheckOffersNormalUpdateAndForcesOneBelowTheMinimumVersion() throws Exception {
        // The first run uses the server's default version record, which gives a cancelable dialog
        // with a visible negative button.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog normal = awaitDialog();
        assertEquals("发现新版本", shadowOf(normal).getTitle().toString());
        assertTrue(shadowOf(normal).isCancelable());
        assertEquals(View.VISIBLE, normal.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        normal.dismiss();

        // Raising min_version in the android record makes the same check demand the update: the
        // dialog is not cancelable and has no negative button.
        server.store.find("appVersions", "platform", "android").addProperty("min_version", "1.1.0");
        // Cleared so that awaitDialog cannot return the dialog from the first run.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog forced = awaitDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // On the forced dialog the positive button leaves the dialog showing and queues a download
        // of the version's apk under AppUpdateUtil.downloadId.
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(forced.isShowing());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://media.example/apk/wisdomparty-1.1.0.apk",
                shadowOf(shadowOf(dm).getRequest(AppUpdateUtil.downloadId)).getUri().toString());

        // the finished package goes to the installer through the app's file provider
        shadowOf(shadowOf(dm).getRequest(AppUpdateUtil.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clearparty.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // the provider keeps the folders of an earlier test's files; a new process would not
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        started();
        // The broadcast carries the same download id, so the app's receiver can match it to its
        // own request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, AppUpdateUtil.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = lastStarted();
        assertEquals("content", install.getData().getScheme());
        // The installer must receive a content URI with read permission granted, not a plain file
        // path.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Polls until any alert dialog has been shown and then returns the latest one, which is why
     * the dialog record is reset between the two checks.
     */
    private AlertDialog awaitDialog() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
