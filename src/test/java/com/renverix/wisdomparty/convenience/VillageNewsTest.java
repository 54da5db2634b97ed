/*
 * Follows a web link through the village news screens, one activity at a time. Each step reads the
 * intent the previous screen started, builds the next activity from it, and waits for its text,
 * since content comes from the test server. The h1000dp qualifier gives a tall screen, so more
 * rows are laid out at once for the text checks.
 */
package com.renverix.wisdomparty.convenience;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.js.util.Function;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.findText;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VillageNewsTest {

    /**
     * With no activity given, the start is read from the application, because Function.openUrl is
     * called without an activity.
     */
    private static Intent next(Activity from) {
        return from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aWebLinkOpensTheVillagesThenABranchThenAFunctionsNews() {
        server();
        // A link to branchList.html must open PerfectCountryActivity.
        Function.openUrl("{\"title\":\"美丽乡村\",\"url\":\"http://portal.example:8080/branchList.html\"}");
        Intent intent = next(null);
        assertEquals(PerfectCountryActivity.class.getName(), intent.getComponent().getClassName());
        PerfectCountryActivity villages = Robolectric.buildActivity(PerfectCountryActivity.class, intent).setup().get();
        waitForText(villages.getWindow().getDecorView(), "李寨村党支部");
        RecyclerView rv = (RecyclerView) villages.findViewById(R.id.rv);
        // Clicks the first village row, whose holder exists once its text has appeared.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        intent = next(villages);
        // The clicked village passes its id to the branch screen as newstypeid.
        assertEquals("org-v1", intent.getStringExtra("newstypeid"));
        VillageDetialListActivity branch = Robolectric.buildActivity(VillageDetialListActivity.class, intent).setup().get();
        View root = branch.getWindow().getDecorView();
        waitForText(root, "三会一课");
        assertShows(root, "张庄村党支部", "张庄村新貌", "支部召开组织生活会", "乡村风采");
        ((View) findText(root, "三会一课").getParent()).performClick();

        // The click went to the row that contains the text view. The started intent opens the
        // function's news list.
        intent = next(branch);
        assertEquals(PerfectCountryListActivity.class.getName(), intent.getComponent().getClassName());
        // The news list is built from that intent and must show the function's news items.
        Activity news = Robolectric.buildActivity(PerfectCountryListActivity.class, intent).setup().get();
        waitForText(news.getWindow().getDecorView(), "支委会研究产业发展");
        assertShows(news.getWindow().getDecorView(), "五月支部党员大会");
    }
}
