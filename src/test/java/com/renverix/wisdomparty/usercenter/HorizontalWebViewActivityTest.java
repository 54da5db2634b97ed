/*
 * Checks that the HtmlBridge "openlivevideo" call starts HorizontalWebViewActivity and that the
 * page loads the URL-decoded address. It also checks that the activity's WebChromeClient swaps the
 * web view for a full-screen custom view in landscape, then restores the web view and the
 * unspecified orientation when the view is hidden.
 */
package com.renverix.wisdomparty.usercenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

import com.js.util.HtmlBridge;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HorizontalWebViewActivityTest {

    @Test
    public void theBridgeOpensTheLivePageWhichTurnsLandscapeForFullScreenVideo() {
        // The bridge gets the application context and no WebView; the url field is percent-encoded
        // and must arrive decoded at the loaded page.
        new HtmlBridge(RuntimeEnvironment.getApplication(), (android.webkit.WebView) null).callAndroid("openlivevideo",
                "{\"url\":\"http%3A%2F%2Fportal.example%3A8080%2Flive.html%3Fid%3D7\",\"contid\":\"7\",\"param\":\"7\"}");
        // The activity is started from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HorizontalWebViewActivity.class.getName(), intent.getComponent().getClassName());

        HorizontalWebViewActivity a = Robolectric.buildActivity(HorizontalWebViewActivity.class, intent).setup().get();
        // Shows the decoding, e.g. %3A%2F%2F becomes :// and %3F becomes ?.
        assertEquals("http://portal.example:8080/live.html?id=7", shadowOf(a.mWebView).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(a.mWebView).getWebChromeClient();
        View video = new View(a);
        // A plain View and an empty callback are enough to play the full-screen video.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
            }
        });
        // While the custom view shows, the web view is hidden and the video becomes the first
        // child of mFrameLayout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.mWebView.getVisibility());
        assertEquals(video, ((android.widget.FrameLayout) a.findViewById(R.id.mFrameLayout)).getChildAt(0));

        chrome.onHideCustomView();
        // Hiding puts mViewGroup back as the first child and releases the orientation lock.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.mWebView.getVisibility());
        assertEquals(a.mViewGroup, ((android.widget.FrameLayout) a.findViewById(R.id.mFrameLayout)).getChildAt(0));
    }
}
