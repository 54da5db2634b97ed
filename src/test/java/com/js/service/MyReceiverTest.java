/*
 * Checks what happens when a signed-in member opens a JPush notification. Each broadcast must
 * start MainActivity. The test then hands that intent either to the running MainActivity as a new
 * intent or to a freshly built one, and expects a WebViewActivity whose data URL depends on the
 * notification's type. It also checks that the server records a sign-in entry for a type 1 notice,
 * and that an exam the member is not listed for ends in a toast instead of a page.
 */
package com.js.service;

import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.renverix.wisdomparty.AppTestBase;
import com.renverix.wisdomparty.MainActivity;
import com.renverix.wisdomparty.usercenter.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTestBase {

    private ActivityController<MainActivity> main;

    @Before
    public void signedInOnMain() {
        // Signing in before MainActivity is built means it starts in the signed-in state.
        signIn("13800000001", "Zs123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the intents started during setup, so lastStarted() in open() sees only the intent
        // the notification produced.
        started();
    }

    private void push(String action, String extras) {
        Intent i = new Intent(action);
        i.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // The broadcast is only queued; idling the main looper is what delivers it to the
        // receiver.
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the notification, hands MyReceiver's intent to MainActivity (running, or started by it), returns the page opened. */
    private String open(String extras, boolean running) throws Exception {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        Intent toMain = lastStarted();
        assertEquals(MainActivity.class.getName(), className(toMain));
        if (running) {
            main.newIntent(toMain);
        } else {
            Robolectric.buildActivity(MainActivity.class, toMain).setup();
        }
        // The one-element array lets the anonymous Callable hand back the page it finds, since
        // captured locals must be effectively final.
        final Intent[] page = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i : started()) {
                    // The last WebViewActivity intent among those started wins; intents of other
                    // screens leave page[0] as it was.
                    page[0] = WebViewActivity.class.getName().equals(className(i)) ? i : page[0];
                }
                // Either outcome ends the wait; without the toast check the exam case would run
                // until waitUntil's 10-second limit and fail.
                return page[0] != null || ShadowToast.getLatestToast() != null;
            }
        });
        if (page[0] == null) {
            return null;
        }
        return new JSONObject(page[0].getStringExtra("data")).getString("url");
    }

    @Test
    public void openedNotificationsOpenTheirPagesByType() throws Exception {
        // Types 1, 3 and 4 map to messageDetail with noticeId as id and the notification id as
        // infoId, while type 2 maps to the news detail page with remark.
        assertEquals("http://www.service.example:8080/messageDetail.html?id=nt-1&infoId=n-1&type=1",
                open("{\"type\":\"1\",\"id\":\"n-1\",\"noticeId\":\"nt-1\",\"title\":\"通知\"}", true));
        // The sign-in entry is written by a background request, so the store is polled rather than
        // checked once.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.find("appSignIns", "id", "n-1") != null;
            }
        });
        assertEquals("m-1001", server.store.find("appSignIns", "id", "n-1").get("member_id").getAsString());

        // Passing false builds a new MainActivity from the intent instead of handing it to the
        // running one.
        assertEquals("https://www.service.example/newsDetail_notice.html?id=news-1&remark=0",
                open("{\"type\":\"2\",\"id\":\"news-1\",\"remark\":\"0\"}", false));
        assertEquals("http://www.service.example:8080/messageDetail.html?id=nt-ex-1&infoId=ex-1&type=3",
                open("{\"type\":\"3\",\"id\":\"ex-1\",\"noticeId\":\"nt-ex-1\"}", true));
        assertEquals("http://www.service.example:8080/messageDetail.html?id=nt-m-1&infoId=m-1&type=4",
                open("{\"type\":\"4\",\"id\":\"m-1\",\"noticeId\":\"nt-m-1\"}", true));
        // an exam the member is not on the list of
        assertEquals(null, open("{\"type\":\"3\",\"id\":\"ex-2\",\"noticeId\":\"nt-ex-2\"}", true));
        assertEquals("您不需要参加这次考试", ShadowToast.getTextOfLatestToast());
    }
}
