/*
 * Tests the in-meeting video call screen. Setup opens a meeting from the list and starts the call
 * screen with the intent that the list produced. It then waits until the replacement SIP server
 * holds a confirmed call to room 9001 and a new MQTT message has gone out, keeping the first call
 * found in sipCall. The tests then tap controls, feed broadcasts as the host would, and watch that
 * call's state move to "ended".
 */
package com.selmenix.longshinelib.view.paradise;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.longshinelib.R;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.ucpmeeting.MeetingScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import replacement.MeetingSipServer;
import signalling.ShadowMQTTService;

import static com.selmenix.ucpmeeting.MeetingScreens.app;
import static com.selmenix.ucpmeeting.MeetingScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the meeting: the video call to the meeting's room and the controls. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private CallActivity call;
    /**
     * Later waits reread this same object instead of asking the server again, so they see its
     * "state" change only if the server updates it in place.
     */
    private JsonObject sipCall;

    @Before
    public void setUp() throws Exception {
        MeetingScreens.setUp();
        Intent intent = MeetingScreens.join("三会一课：支部党员大会");
        final int sentBefore = ShadowMQTTService.sent.size();
        call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                List<JsonObject> calls = MeetingSipServer.get().calls("9001");
                // Each pass asks the server afresh until a call appears, since SIP answers come
                // back on other threads.
                sipCall = calls.isEmpty() ? null : calls.get(0);
                // joined: the room answered and the member reported himself in the meeting
                return sipCall != null && sipCall.get("confirmed").getAsBoolean() && ShadowMQTTService.sent.size() > sentBefore;
            }
        });
    }

    @After
    public void tearDown() {
        MeetingScreens.tearDown();
    }

    /**
     * Reads the label of a control by its view id; the view must be a TextView.
     */
    private String text(int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    @Test
    public void mutesHidesCameraAsksToSpeakAndHangsUp() throws Exception {
        assertEquals("8001", sipCall.get("from").getAsString());
        call.findViewById(R.id.bt_mute_local_audio).performClick();
        assertEquals("打开麦克风", text(R.id.tvBt_mute_local_audio));
        call.findViewById(R.id.bt_hide_camera).performClick();
        assertEquals("打开回显", text(R.id.tvBt_hide_camera));

        int sent = ShadowMQTTService.sent.size();
        call.findViewById(R.id.tvBt_apply_speak).performClick();
        assertEquals("申请中", text(R.id.tvApplySpeak));
        // Asking to speak sends exactly one MQTT message.
        assertEquals(sent + 1, ShadowMQTTService.sent.size());
        // the host agrees
        app.sendBroadcast(new Intent(app.getPackageName() + "APPLY_SPEAK_RESPONSE_ACTION")
                .putExtra("apply_speak_response", CallActivity.APPLY_SPEAK_AGREE).putExtra("apply_speak_userid", "8001"));
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return "正在发言".equals(text(R.id.tvApplySpeak));
            }
        });

        call.findViewById(R.id.btn_end_call).performClick();
        // Hanging up first asks for confirmation; the call ends only after the dialog's OK button
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.selmenix_dialog_ok).performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return "ended".equals(sipCall.get("state").getAsString());
            }
        });
        assertTrue(call.isFinishing());
        // After leaving, the stored meeting id reads back as 0.
        assertEquals(0, MeetingHelper.getMeetingId(app));
    }

    @Test
    public void leavesWhenKickedOutOfItsOwnMeetingOnly() throws Exception {
        // The first two kick-outs name another meeting (999) or another member (8002). The screen
        // must ignore both, so after idling the call is still "answered".
        app.sendBroadcast(new Intent(app.getPackageName() + "PUT_USER_OUT_MEETING_ACTION").putExtra("meetingId", 999).putExtra("userId", "8001"));
        app.sendBroadcast(new Intent(app.getPackageName() + "PUT_USER_OUT_MEETING_ACTION").putExtra("meetingId", 501).putExtra("userId", "8002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("answered", sipCall.get("state").getAsString());

        // Only a kick-out naming this meeting, 501, and the signed-in member 8001 ends the call
        // and closes the screen.
        app.sendBroadcast(new Intent(app.getPackageName() + "PUT_USER_OUT_MEETING_ACTION").putExtra("meetingId", 501).putExtra("userId", "8001"));
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return "ended".equals(sipCall.get("state").getAsString());
            }
        });
        assertTrue(call.isFinishing());
    }
}
