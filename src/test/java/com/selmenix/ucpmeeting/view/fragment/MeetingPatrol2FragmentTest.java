/*
 * Checks the organisation filter of the meetings screen, running MainActivity with the "Fragment"
 * extra set to 3 between MeetingScreens.setUp and MeetingScreens.tearDown. The test waits for two
 * meetings to load and opens the organisation dialog. It finds the branch entry in the dialog's
 * list through listIn and clicks it. Afterwards only that branch's meeting may remain, and the
 * branch name must show in the horizontal title list. Clicking the remaining meeting must start
 * CallActivity with hideMe true. Each await is given a condition for the state that the next step
 * needs, so asynchronous loads are waited for rather than assumed.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selmenix.longshinelib.view.paradise.CallActivity;
import com.selmenix.ucpmeeting.MeetingScreens;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.selmenix.ucpmeeting.MeetingScreens.app;
import static com.selmenix.ucpmeeting.MeetingScreens.await;
import static com.selmenix.ucpmeeting.MeetingScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tour: meetings by organisation, joined hidden. */
@RunWith(RobolectricTestRunner.class)
public class MeetingPatrol2FragmentTest {

    @Before
    public void setUp() throws Exception {
        MeetingScreens.setUp();
    }

    @After
    public void tearDown() {
        MeetingScreens.tearDown();
    }

    /**
     * Searches the view tree depth-first in child order and returns the first ListView. That is
     * the view itself if it is one, otherwise the first match among its descendants, or null when
     * there is none. A view that is neither a ListView nor a ViewGroup ends its branch. The
     * dialog's list is reachable only through the window's decor view.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filtersMeetingsByOrganisationAndJoinsHidden() throws Exception {
        // setup() runs create, start and resume, so the fragment's views exist before
        // findViewById. The extra value 3 picks which screen the activity opens on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Fragment", 3)).setup().get();
        final RecyclerView meetings = (RecyclerView) main.findViewById(R.id.fragment_meetingpatorl_recycleview);
        // Both meetings must be present before filtering. Otherwise the later assertNull could
        // pass only because the list had not loaded yet.
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(meetings, "三会一课：支部党员大会") != null && row(meetings, "党课直播：学习新党章") != null;
            }
        });

        main.findViewById(R.id.org_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = listIn(dialog.getWindow().getDecorView());
        // The loop keeps the last index whose item equals the branch name. If no item matches,
        // position stays -1.
        int position = -1;
        for (int i = 0; i < groups.getCount(); i++) {
            if ("第一党支部".equals(groups.getItemAtPosition(i))) {
                position = i;
            }
        }
        // The index is passed both as position and as id, and the view argument is null. The
        // dialog must have closed once the item is chosen.
        groups.performItemClick(null, position, position);
        assertTrue(!dialog.isShowing());
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return row(meetings, "三会一课：支部党员大会") != null;
            }
        });
        // the meetings of the chosen branch only, under its name
        assertNull(row(meetings, "党课直播：学习新党章"));
        assertTrue(row((RecyclerView) main.findViewById(R.id.horizontal_title_recyclerview), "第一党支部") != null);

        // Starting the call happens asynchronously. Peeking leaves the intent queued, so
        // getNextStartedActivity below still returns it.
        row(meetings, "三会一课：支部党员大会").performClick();
        await(new MeetingScreens.Condition() {
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The default false means that a missing hideMe extra fails the assertion.
        assertTrue(call.getBooleanExtra("hideMe", false));
    }
}
