/*
 * Checks two service screens against a ReplacementServer that setUp starts, with user u100 signed
 * in through ModuleTestSupport. On the live-channel screen, the first pager page fills its list
 * from the server, and choosing a channel starts VideoViewBuffer. On the life-service screen, a
 * tile starts WebActivity, which loads a site and leaves a visit entry in the server's
 * cpBrowserLogs. The second test also calls the WebView callbacks by hand to drive the progress
 * bar, the refresh button and key handling.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {
    /**
     * Kept so the assertions can read what the screens wrote to its store.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
        // This class does not extend NoticeTestSupport, so it calls the static start and signIn of
        // ModuleTestSupport directly.
        ModuleTestSupport.signIn("u100", "党员");
    }

    /** Live channels: the first tab lists the channels of its JSON list; a channel opens the player on its stream. */
    @Test
    public void liveChannelListPlaysAChannel() throws Exception {
        Activity_dszb live = Robolectric.buildActivity(Activity_dszb.class).setup().get();
        ViewPager pager = (ViewPager) live.findViewById(R.id.pager);
        // Four pages are expected, but only page 0's list is examined.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("远教视频", pager.getAdapter().getPageTitle(0));
        // getChildAt(0) relies on the pager having created page 0's view during setup.
        final ListView channels = (ListView) pager.getChildAt(0).findViewById(R.id.lv_wszb);
        // The check passes only once the adapter is set and holds exactly two rows; reading rows
        // before that would fail.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return channels.getAdapter() != null && channels.getAdapter().getCount() == 2;
            }
        });
        TextView second = (TextView) channels.getAdapter().getView(1, null, channels);
        assertEquals("远教二套", second.getText().toString());
        // Row index 1 and id 1 select the second channel, and its stream path comes back in the
        // vidioPath extra; only the port and path suffix are compared.
        channels.performItemClick(second, 1, 1);
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoViewBuffer.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("vidioPath").endsWith(":8081/live/yjpd2.m3u8"));
    }

    /** Life services: a tile opens WebActivity, which shows its title and loads its site. */
    @Test
    public void lifeServiceTileOpensItsSiteAndLogsTheVisit() throws Exception {
        activity_shfw services = Robolectric.buildActivity(activity_shfw.class).setup().get();
        // This tile is identified by the title and the logged visit asserted below.
        services.findViewById(R.id.LinearLayout006).performClick();
        Intent web = shadowOf(services).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("天气", ((TextView) page.findViewById(R.id.common_title_middle)).getText().toString());
        assertEquals("http://m.weather.com.cn", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        // The visit entry is waited for by its modelId before its name is read, since it need not
        // be in the store as soon as the page opens.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return server.store.find("cpBrowserLogs", "modelId", "104108") != null;
            }
        });
        assertEquals("天气", server.store.find("cpBrowserLogs", "modelId", "104108").get("modelName").getAsString());

        // the site loads, then a link opens the next page: the bar shows again, 刷新 reloads that page, volume keeps it open
        WebView wv = (WebView) page.findViewById(R.id.wv);
        WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
        // Progress 100 hides the bar and 30 shows it again, so the bar follows whichever page is
        // loading.
        chrome.onProgressChanged(wv, 100);
        assertEquals(View.GONE, page.findViewById(R.id.myProgressBar).getVisibility());
        // shouldOverrideUrlLoading is called directly, as a tapped link would; the later reload is
        // expected to stay on this URL.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://m.weather.com.cn/mweather/101010100.shtml");
        chrome.onProgressChanged(wv, 30);
        assertEquals(View.VISIBLE, page.findViewById(R.id.myProgressBar).getVisibility());
        // Refresh must reload rather than load anew: the last loaded URL stays the followed link,
        // and reload runs exactly once.
        page.findViewById(R.id.iv_refresh).performClick();
        assertEquals("http://m.weather.com.cn/mweather/101010100.shtml", shadowOf(wv).getLastLoadedUrl());
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        // Volume-down goes through dispatchKeyEvent, and the page must still be open afterwards.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
    }
}
