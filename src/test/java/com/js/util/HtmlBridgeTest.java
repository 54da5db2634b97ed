/*
 * Exercises the JavaScript bridge that WebViewActivity registers under the name "android" by
 * calling callAndroid directly with a method name and a JSON argument string. Each test opens the
 * page from a JSON data extra and then checks one kind of effect. These are the screens started,
 * the javascript: callbacks loaded back into the WebView, requests and records at the replacement
 * server, toasts, and the isLogin flag. Effects that need a server reply are awaited with
 * waitUntil; local ones only need the main looper idled.
 */
package com.js.util;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renverix.wisdomparty.AboutUsActivity;
import com.renverix.wisdomparty.AppTestBase;
import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.PwdResetActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.usercenter.WebViewActivity;
import com.js.takephoto.SelectPhotoActivity;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HtmlBridgeTest extends AppTestBase {

    private WebViewActivity page(String data) {
        Intent i = new Intent(app, WebViewActivity.class);
        i.putExtra("data", data);
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        // Clears the intents from setup, so later lastStarted() calls return only what the bridge
        // opened.
        started();
        return w;
    }

    private static HtmlBridge bridge(WebViewActivity w) {
        // The WebView shadow keeps the objects given to addJavascriptInterface, so the page's
        // bridge is fetched by its registered name.
        return (HtmlBridge) shadowOf(w.mWebView).getJavascriptInterface("android");
    }

    private String openedBy(HtmlBridge b, String name, String json) {
        b.callAndroid(name, json);
        // Idling runs any work the bridge posted to the main thread before the last started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return className(lastStarted());
    }

    @Test
    public void pageLoadsItsUrlCountsTheReadSharesAndBridgeCallsOpenTheirScreens() throws Exception {
        WebViewActivity w = page("{\"title\":\"新闻详情\",\"url\":\"https://www.service.example/newsDetail.html?id=news-1\","
                + "\"param\":\"%3Fnews-1\",\"newsTitle\":\"学习贯彻党的二十大精神\"}");
        assertEquals("新闻详情", ((android.widget.TextView) w.findViewById(R.id.tv_title)).getText().toString());
        // The shadow only records the URL; nothing is fetched, so this checks that the page loads
        // the url field of the data extra.
        assertEquals("https://www.service.example/newsDetail.html?id=news-1", shadowOf(w.mWebView).getLastLoadedUrl());
        // Opening a news page counts the read: a "click" entry in appNewsStats keyed by the id
        // from the URL, written after a server round trip.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.find("appNewsStats", "nid", "news-1") != null;
            }
        });
        assertEquals("click", server.store.find("appNewsStats", "nid", "news-1").get("action").getAsString());

        HtmlBridge b = bridge(w);
        b.callAndroid("newsShare", "");
        // Signed out, sharing only toasts; the member is signed in before the second call, which
        // shows the share dialog.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signIn("13800000001", "Zs123456");
        b.callAndroid("newsShare", "");
        // Choosing the first item of the share dialog leads to a record in contentShares keyed by
        // the news id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.find("contentShares", "resources_id", "news-1") != null;
            }
        });
        // webTitle holds the newsTitle field of the data extra.
        assertEquals("学习贯彻党的二十大精神", w.webTitle);

        b.callAndroid("openUrl", "{\"title\":\"消息\",\"url\":\"https://www.service.example/message.html\"}");
        Intent web = lastStarted();
        assertEquals(WebViewActivity.class.getName(), className(web));
        // openUrl puts the title in its own "title" extra of the started intent.
        assertEquals("消息", web.getStringExtra("title"));
        assertEquals(LoginActivity.class.getName(), openedBy(b, "openLogin", ""));
        assertEquals(PwdResetActivity.class.getName(), openedBy(b, "gotoAlertPassWordActivity", "{}"));
        assertEquals(AboutUsActivity.class.getName(), openedBy(b, "gotoAbout", "{}"));
        // The needed permissions are granted beforehand, so the call goes straight to the screen
        // it opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(SelectPhotoActivity.class.getName(), openedBy(b, "takePhoto", ""));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The expected class is compared by its full name as a string.
        assertEquals("com.unicom.cleverparty.ui.home.MyMapActivityLi", openedBy(b, "nerwork_maintenance", ""));
    }

    @Test
    public void bridgeAnswersThePageWithUserInfoAndCacheAndLogsOut() throws Exception {
        signIn("13800000001", "Zs123456");
        WebViewActivity w = page("{\"title\":\"设置\",\"url\":\"http://www.service.example:8080/setting.html\"}");
        HtmlBridge b = bridge(w);
        b.callAndroid("getUserInfo", "");
        shadowOf(Looper.getMainLooper()).idle();
        // getUserInfo answers by loading a javascript: URL that calls get_userinfo_callback, so
        // the last loaded URL carries the member's login name and ut value.
        String js = shadowOf(w.mWebView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("JavaScript:get_userinfo_callback('"));
        assertTrue(js.contains("13800000001") && js.contains(member("13800000001").get("ut").getAsString()));

        // A file created in the cache directory shows that clearCache really deletes its contents,
        // not only that it answers.
        File cached = new File(app.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        b.callAndroid("clearCache", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("JavaScript:clear_cache_callback('数据已经清空')", shadowOf(w.mWebView).getLastLoadedUrl());

        // logout clears the isLogin flag and finishes the page.
        b.callAndroid("logout", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getBoolean("isLogin"));
        assertTrue(w.isFinishing());
    }

    @Test
    public void alertPasswordChangesItAtTheServerOnlyWithTheRightOldOne() throws Exception {
        signIn("13800000001", "Zs123456");
        WebViewActivity w = page("{\"title\":\"修改密码\",\"url\":\"http://www.service.example:8080/password.html\"}");
        // A wrong old password is refused at the server: a failure toast, the stored password
        // unchanged and the page still open.
        bridge(w).callAndroid("alertPassword", "{\"newPwd\":\"Zs654321\",\"oldPwd\":\"Zs000000\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
        assertEquals("Zs123456", member("13800000001").get("password").getAsString());
        // the passwords go to the encryption service over https
        assertTrue(server.log.contains("POST epg.partyapp.example /epg/test/adjm"));
        assertFalse(w.isFinishing());

        // With the right old password the store's password changes, the alert_password_callback is
        // loaded and the page finishes.
        bridge(w).callAndroid("alertPassword", "{\"newPwd\":\"Zs654321\",\"oldPwd\":\"Zs123456\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zs654321", member("13800000001").get("password").getAsString());
        assertTrue(shadowOf(w.mWebView).getLastLoadedUrl().startsWith("JavaScript:alert_password_callback('"));
        assertTrue(w.isFinishing());
    }

    @Test
    public void playVideoPlaysInlineFromTheGivenTime() throws Exception {
        WebViewActivity w = page("{\"title\":\"视频\",\"url\":\"https://www.service.example/video.html\",\"play_video\":\"\"}");
        // startTime is in milliseconds: 30000 becomes the video's current position, and playback
        // waits paused with the play button shown until it is clicked.
        bridge(w).callAndroid("playVideo", "{\"url\":\"http://media.example/v/1.mp4\",\"contid\":\"c1\",\"cname\":\"党课\","
                + "\"tid\":\"t1\",\"programid\":\"p1001\",\"startTime\":30000}");
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = (VideoView) w.findViewById(R.id.buffer);
        assertEquals("http://media.example/v/1.mp4", video.getVideoURI().toString());
        assertEquals(30000, video.getCurrentPosition());
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, w.findViewById(R.id.iv_play).getVisibility());
        w.findViewById(R.id.iv_play).performClick();
        assertTrue(video.isPlaying());
        // Playing leads to a record in appVideoStats whose videoId is the contid passed in, here
        // c1.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.find("appVideoStats", "videoId", "c1") != null;
            }
        });
    }
}
