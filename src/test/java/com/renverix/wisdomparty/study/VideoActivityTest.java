/*
 * Robolectric test that calls the HtmlBridge "openVideoActivity" action with JSON whose url is
 * percent-encoded. It checks that VideoActivity plays the decoded address. It also checks that the
 * activity adds two liveStats entries, one after setup and one when back is pressed, and that the
 * second has action play and from android.
 */
package com.renverix.wisdomparty.study;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.js.util.HtmlBridge;
import com.js.view.VideoViewFullScreen;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.list;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.waitForSize;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void theBridgeOpensThePlayerWhichReportsTheViewing() {
        ReplacementServer server = server();
        // The url value is percent-encoded inside the JSON string; the player must end up with the
        // plain http address.
        new HtmlBridge(RuntimeEnvironment.getApplication(), (android.webkit.WebView) null).callAndroid("openVideoActivity",
                "{\"url\":\"http%3A%2F%2Fmedia.example%2Flive%2Fjz-cctv-1%2Flive.m3u8\",\"startTime\":0}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoViewFullScreen video = (VideoViewFullScreen) a.findViewById(R.id.buffer);
        assertEquals(Uri.parse("http://media.example/live/jz-cctv-1/live.m3u8"), video.getVideoURI());
        // One entry must exist right after setup, before the screen is left.
        waitForSize(server, "liveStats", 1);

        a.onBackPressed();
        waitForSize(server, "liveStats", 2);
        // Index 1 is the entry added by onBackPressed, since index 0 was already there.
        JsonObject played = list(server, "liveStats").get(1).getAsJsonObject();
        assertEquals("play", played.get("action").getAsString());
        assertEquals("android", played.get("from").getAsString());
    }
}
