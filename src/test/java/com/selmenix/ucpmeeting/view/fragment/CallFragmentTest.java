/*
 * Tests the phone part of the main screen, opened with the "Fragment" extra 2. Dialling, contacts
 * and invitations show or hide the call-out and call-in fragments. The tests find these fragments
 * among the activity's fragments and wait on their hidden flag. Sent MQTT messages and started
 * activities show what the screen did, and the history test also drives DeleteHistoryActivity and
 * checks the SDK's history list afterwards.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.view.paradise.CallActivity;
import com.selmenix.ucpmeeting.MeetingScreens;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.activity.DeleteHistoryActivity;
import com.selmenix.ucpmeeting.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import signalling.ShadowMQTTService;

import static com.selmenix.ucpmeeting.MeetingScreens.app;
import static com.selmenix.ucpmeeting.MeetingScreens.await;
import static com.selmenix.ucpmeeting.MeetingScreens.row;
import static com.selmenix.ucpmeeting.MeetingScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone: dial pad and history, contacts with their online state, outgoing and incoming calls. */
@RunWith(RobolectricTestRunner.class)
public class CallFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        MeetingScreens.setUp();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Fragment", 2)).setup().get();
        // Drains the main looper so the fragments are added before any test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MeetingScreens.tearDown();
    }

    /**
     * Returns the first added fragment of the given type; if there is none, it throws an
     * AssertionError naming the type, so a test fails with that name rather than with a null
     * dereference.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Waits until the fragment of that type is shown (shown true) or hidden (shown false); the
     * fragment must already be added.
     */
    private void awaitShown(final Class<? extends Fragment> type, final boolean shown) throws Exception {
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return fragment(type).isHidden() != shown;
            }
        });
    }

    @Test
    public void dialsCancelsAndDeletesTheHistory() throws Exception {
        for (char c : "13800000002".toCharArray()) {
            // Each digit is tapped through its R.id field dial_number_<digit>, looked up by
            // reflection; a digit without such a field throws NoSuchFieldException.
            main.findViewById(R.id.class.getField("dial_number_" + c).getInt(null)).performClick();
        }
        assertEquals("13800000002", ((EditText) main.findViewById(R.id.edit_msg_call_search)).getText().toString());
        main.findViewById(R.id.call_button).performClick();
        awaitShown(CallOutFragment.class, true);
        // The dialled number belongs to the seeded contact whose nickname is shown here.
        assertEquals("李委员", ((TextView) main.findViewById(R.id.tv_callout_nickname)).getText().toString());

        main.findViewById(R.id.bt_cancel).performClick();
        // Cancelling hides the call-out fragment and leaves the call in the history.
        awaitShown(CallOutFragment.class, false);
        final RecyclerView history = (RecyclerView) main.findViewById(R.id.recycle_call_history);
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(history, "李委员") != null;
            }
        });
        // a number that no entry has empties the history; deleting it back to nothing shows every entry again
        EditText number = (EditText) main.findViewById(R.id.edit_msg_call_search);
        // Each tap on delete must remove at least one character, or this loop never ends.
        while (number.length() > 0) {
            main.findViewById(R.id.delete).performClick();
        }
        main.findViewById(R.id.dial_number_9).performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(history, "李委员") == null;
            }
        });
        main.findViewById(R.id.delete).performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(history, "李委员") != null;
            }
        });

        // The delete screen reads the same history. It has one entry, so selecting all shows a
        // count of 1, and deleting clears the selection label and leaves the SDK's unfiltered
        // history empty.
        DeleteHistoryActivity delete = Robolectric.buildActivity(DeleteHistoryActivity.class).setup().get();
        delete.findViewById(R.id.check_all).performClick();
        assertEquals("已选择 1", ((TextView) delete.findViewById(R.id.title)).getText().toString());
        delete.findViewById(R.id.recycle_button).performClick();
        assertEquals("未选择", ((TextView) delete.findViewById(R.id.title)).getText().toString());
        assertEquals(0, SelmenixLibSDK.getInstance().getHistoryUserList(app, "").size());
    }

    @Test
    public void showsContactsOnlineAndCallsOnlyThoseOnline() throws Exception {
        // Switches the phone part to the contacts tab.
        main.findViewById(R.id.rbn_contacts_call_fragment).performClick();
        final RecyclerView contacts = (RecyclerView) main.findViewById(R.id.content_recycler);
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(contacts, "李委员") != null;
            }
        });
        // the groups under the member's own, then the users with their online state
        assertTrue(shows(row(contacts, "第一党支部"), "3"));
        assertTrue(shows(row(contacts, "李委员"), "在线"));
        assertTrue(shows(row(contacts, "王党员"), "不在线"));
        row(contacts, "王党员").performClick();
        // Tapping an offline member only shows a toast. An online one needs confirming in the
        // dialog before the call-out fragment appears.
        assertEquals("对方不在线", ShadowToast.getTextOfLatestToast());

        row(contacts, "李委员").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selmenix_dialog_ok).performClick();
        awaitShown(CallOutFragment.class, true);
        assertEquals("李委员", ((TextView) main.findViewById(R.id.tv_callout_nickname)).getText().toString());
    }

    /**
     * Simulates an invitation from member 8002 to meeting 501 and waits for the call-in fragment
     * to show the inviter's nickname.
     */
    private void invite() throws Exception {
        app.sendBroadcast(new Intent(app.getPackageName() + "USER_INVITE_ACTION").putExtra("meetingId", 501)
                .putExtra("fromId", "8002").putExtra("fromNickname", "李委员").putExtra("fromDevCode", "100_8002"));
        // idleFor advances the main looper's clock by 1100 ms, running work posted with delays up
        // to that long, which plain idling would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        awaitShown(CallInFragment.class, true);
        assertEquals("李委员", ((TextView) main.findViewById(R.id.tv_callin_nickname)).getText().toString());
    }

    @Test
    public void refusesAndAcceptsAnIncomingCall() throws Exception {
        invite();
        // Messages sent before the refusal are skipped, so the first one counted is the reply.
        int sent = ShadowMQTTService.sent.size();
        fragment(CallInFragment.class).getView().findViewById(R.id.bt_cancel).performClick();
        awaitShown(CallInFragment.class, false);
        // The refusal goes to the inviter, 8002.
        assertEquals("8002", ShadowMQTTService.sent.get(sent).target);

        invite();
        fragment(CallInFragment.class).getView().findViewById(R.id.bt_accept).performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // Accepting opens the call screen toward room 9001, the same room the meeting call uses.
        assertEquals("9001", call.getStringExtra("number"));
    }
}
