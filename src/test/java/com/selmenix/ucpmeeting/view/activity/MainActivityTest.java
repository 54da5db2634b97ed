/*
 * Tests the main screen opened on its meetings list. It waits until the seeded meetings are listed
 * and the video service is READY, then taps three rows. A meeting that has not started only shows
 * a toast and keeps the screen open. A live meeting starts the live screen with its stream URL and
 * finishes the main screen. A call meeting starts the call screen with an outgoing-call intent to
 * room 9001.
 */
package com.selmenix.ucpmeeting.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavirex.android.sdk.api.IFaceService;
import com.selmenix.longshinelib.view.LiveActivity;
import com.selmenix.longshinelib.view.paradise.CallActivity;
import com.selmenix.ucpmeeting.MeetingScreens;
import com.selmenix.ucpmeeting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.selmenix.ucpmeeting.MeetingScreens.app;
import static com.selmenix.ucpmeeting.MeetingScreens.await;
import static com.selmenix.ucpmeeting.MeetingScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting main screen on its meetings list: listing, the video service set up, and joining. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        MeetingScreens.setUp();
    }

    @After
    public void tearDown() {
        MeetingScreens.tearDown();
    }

    @Test
    public void listsMeetingsAndJoinsThem() throws Exception {
        // The "Fragment" extra 1 selects the meetings list; the phone tests use 2.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Fragment", 1)).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.meeting_list_view_fragment_home);
        // The list is filled from server answers that arrive on other threads, so both conditions
        // are polled rather than checked once.
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(list, "三会一课：支部党员大会") != null
                        && MeetingScreens.service.getState() == IFaceService.FaceServiceState.READY;
            }
        });
        // the video service was set up with the member's number, without registering
        assertEquals("8001", MeetingScreens.service.getUsername());

        row(list, "组织生活会（未开始）").performClick();
        assertEquals("会议未开始，无法进入", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        row(list, "党课直播：学习新党章").performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return main.isFinishing();
            }
        });
        // getNextStartedActivity consumes the intent, so the wait for the next row below sees only
        // the call screen's start.
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://live.meeting.example/live/502", live.getStringExtra("url"));

        row(list, "三会一课：支部党员大会").performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The list starts the call screen with the SDK's outgoing-call action toward the meeting's
        // room number.
        assertEquals("com.quavirex.android.sdk.ACTION_OUTGOING_CALL", call.getAction());
        assertEquals("9001", call.getStringExtra("number"));
        assertTrue(call.getBooleanExtra("canApplySpeakMeeting", false));
    }
}
