/*
 * Checks how the meeting receiver turns box events into the app's own broadcasts. Each JSON event
 * is sent as the "data" extra of a com.rocware.webservice.Event broadcast, the main looper is
 * drained, and the newest broadcast recorded after it is inspected. Events the receiver ignores,
 * and text that is not JSON, leave no second broadcast, so the helper returns null for them.
 */
package com.selmenix.longshinelib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetingReceiverTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** Sends one event of the C9 box and returns what was broadcast again. */
    Intent event(String json) {
        // The shadow records every broadcast, including the one sent just below, so this count is
        // the baseline.
        int before = shadowOf(app).getBroadcastIntents().size();
        app.sendBroadcast(new Intent("com.rocware.webservice.Event").putExtra("data", json));
        // Registered receivers only run once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Only a second new broadcast counts as an answer: with before = 3, the event itself makes
        // 4 and a rebroadcast makes 5 > 4, so the last one is returned; if the receiver sent
        // several, only the newest is seen.
        return all.size() > before + 1 ? all.get(all.size() - 1) : null;
    }

    @Test
    public void boxEventsAreBroadcastAsMeetingActions() {
        Intent in = event("{\"e\":\"established_call\",\"service\":\"CallCore\",\"v\":{\"id\":\"7\"}}");
        assertEquals(MeetingReceiver.ACTION_INTO_MEETING_SUCCESS, in.getAction());
        assertEquals("7", in.getStringExtra("id"));

        assertEquals(MeetingReceiver.ACTION_OUT_MEETING_SUCCESS,
                event("{\"e\":\"cleared_call\",\"service\":\"CallCore\",\"v\":{\"end_reason\":\"Ended by remote user\"}}").getAction());

        // Any end reason other than the remote hang-up counts as a failed entry, and the reason is
        // passed on as error_code.
        Intent failed = event("{\"e\":\"cleared_call\",\"service\":\"CallCore\",\"v\":{\"end_reason\":\"Busy\"}}");
        assertEquals(MeetingReceiver.ACTION_INTO_MEETING_FAIL, failed.getAction());
        assertEquals("Busy", failed.getStringExtra("error_code"));
        assertEquals("No answer", event("{\"e\":\"missed_call\",\"service\":\"CallCore\",\"v\":{\"end_reason\":\"No answer\"}}").getStringExtra("error_code"));

        assertEquals(12, event("{\"e\":\"remote\",\"service\":\"Packetloss\",\"v\":{\"rate\":12}}").getIntExtra("rate", 0));
        assertEquals(60, event("{\"e\":\"Value\",\"service\":\"VolumeOut\",\"v\":{\"volume\":60}}").getIntExtra("volume", 0));
        assertEquals(MeetingReceiver.ACTION_MUTE_ON, event("{\"e\":\"MuteOn\",\"service\":\"AudioIn\"}").getAction());
        assertEquals(MeetingReceiver.ACTION_GET_SIP_OR_GK_INFO, event("{\"e\":\"status\",\"service\":\"SIP\"}").getAction());

        Intent net = event("{\"e\":\"StatusChanged\",\"service\":\"Network\",\"v\":{\"ip\":\"10.0.0.5\",\"dhcp\":true,\"connected\":true}}");
        assertEquals(MeetingReceiver.ACTION_NETWORK_STATUSCHANGED, net.getAction());
        assertEquals("10.0.0.5", net.getStringExtra("ip"));
        assertTrue(net.getBooleanExtra("dhcp", false));
        // With connected false, nothing follows the event.
        assertEquals(null, event("{\"e\":\"StatusChanged\",\"service\":\"Network\",\"v\":{\"ip\":\"10.0.0.5\",\"connected\":false}}"));

        assertEquals("com.rocware.ota.otaservice.START", event("{\"e\":\"CheckNewVersion\",\"service\":\"Upgrade\"}").getAction());
        assertEquals(null, event("{\"e\":\"Other\",\"service\":\"CallCore\"}"));
        assertEquals(null, event("not json"));
    }
}
