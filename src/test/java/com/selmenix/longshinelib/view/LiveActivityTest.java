/*
 * Drives the live-meeting screen against the test doubles. The member opens a live meeting from
 * the list, and the screen reports him in over MQTT. The join button sends a request, answers a
 * repeated tap with a toast, and closes the screen once a matching agreement broadcast arrives.
 */
package com.selmenix.longshinelib.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selmenix.longshinelib.R;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.ucpmeeting.MeetingScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import signalling.ShadowMQTTService;

import static com.selmenix.ucpmeeting.MeetingScreens.app;
import static com.selmenix.ucpmeeting.MeetingScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live meeting: the stream, and the request to join it. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Before
    public void setUp() throws Exception {
        MeetingScreens.setUp();
    }

    @After
    public void tearDown() {
        MeetingScreens.tearDown();
    }

    @Test
    public void playsTheStreamAndAsksToJoin() throws Exception {
        Intent intent = MeetingScreens.join("党课直播：学习新党章");
        // Messages sent before the screen opens are skipped, so the first one counted is the
        // screen's own report.
        final int sentBefore = ShadowMQTTService.sent.size();
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        final Button apply = (Button) live.findViewById(R.id.apply_meeting_join);
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                // playing: the member reported himself in the live meeting
                return ShadowMQTTService.sent.size() > sentBefore;
            }
        });
        // The report goes to the meeting's id, 502, the same id that the agreement broadcast below
        // carries.
        assertEquals("502", ShadowMQTTService.sent.get(sentBefore).target);
        assertEquals(View.VISIBLE, apply.getVisibility());

        apply.performClick();
        assertEquals("申请中", apply.getText().toString());
        // A single tap adds two MQTT messages after the report.
        assertEquals(sentBefore + 2, ShadowMQTTService.sent.size());
        apply.performClick();
        assertEquals("您正在申请连麦中，请稍等。。。", ShadowToast.getTextOfLatestToast());

        // The agreement names meeting 502 and the signed-in member 8001; with type 1, the screen
        // shows a success toast and finishes.
        app.sendBroadcast(new Intent(app.getPackageName() + "APPLY_JOIN_MEETING_RESPONSE_ACTION")
                .putExtra("meetingId", 502).putExtra("type", 1).putExtra("userId", "8001"));
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return live.isFinishing();
            }
        });
        assertEquals("申请连麦成功", ShadowToast.getTextOfLatestToast());
    }
}
