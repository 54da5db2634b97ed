/*
 * Checks the home tab of MainActivity against the replacement server. One test waits for both
 * video grids to get adapters and checks the banner pages, the banner dots and the grid contents,
 * then that a recent video opens VedioDetailActivity with its id. The other test keeps one
 * activity and rewrites the signed-in preferences between grid clicks. It checks which cells are
 * refused with a toast and which start which activity. click and text build a cell through the
 * adapter rather than reading a laid-out child.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MainActivity;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void setUp() throws Exception {
        ModuleTestSupport.start();
    }

    /** The home tab: banner, the newest two and recommended three videos from the server; a video opens its detail. */
    @Test
    public void homeShowsBannerAndVideos() throws Exception {
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView recent = (GridView) main.findViewById(R.id.home_recentgridview);
        final GridView recommend = (GridView) main.findViewById(R.id.home_recommendgridview);
        // The adapters are set only once the server's data has arrived, so a null adapter means
        // not loaded yet.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return recent.getAdapter() != null && recommend.getAdapter() != null;
            }
        });
        assertEquals(4, ((ViewPager) main.findViewById(R.id.home_topview_viewpager)).getAdapter().getCount());
        // There are four banner pages and one dot view per page.
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.home_topview_pointview)).getChildCount());
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals("惠农政策解读", text(recent, 0, R.id.recent_title));
        assertEquals("小麦春季田间管理", text(recent, 1, R.id.recent_title));
        assertEquals(3, recommend.getAdapter().getCount());
        assertEquals("党章学习第一讲", text(recommend, 2, R.id.recommend_content));

        // Position 1 is the second recent video, whose vedioid extra must be v3.
        recent.performItemClick(recent.getAdapter().getView(1, null, recent), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VedioDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v3", detail.getStringExtra("vedioid"));
    }

    /** The grid: a guest only reaches the farm; a visitor account not the private network; roles pick the info screen. */
    @Test
    public void gridIsGatedByGuestTypeAndRole() throws Exception {
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.home_gridview);
        ShadowActivity shadow = shadowOf(main);

        // A non-empty fangke value is set on top of the member's preferences. With it, cell 2 is
        // refused and starts nothing, while cell 4 still opens FarmActivity.
        SharedPreferencesUtils.setParams("fangke", "fangke");
        click(grid, 2);
        assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        click(grid, 4);
        assertEquals(FarmActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // signIn resets fangke to "" and sets type 游客 with no roles. ShadowToast.reset clears the
        // earlier refusal, so the next assertion sees only a new toast.
        ModuleTestSupport.signIn("u7", "游客");
        ShadowToast.reset();
        click(grid, 0);
        assertEquals("你没有权限进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        click(grid, 2);
        assertEquals(StudyEducationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The same activity is reused, so these checks rely on the preferences in place at each
        // click. With SMS_USER, cell 1 opens the user screen. With SMS_MANAGER and
        // SMS_DEPT_LEADER, it opens the admin screen.
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
        click(grid, 1);
        assertEquals(SpecialInfoUserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        ModuleTestSupport.signIn("u2", "管理员", "SMS_MANAGER", "SMS_DEPT_LEADER");
        click(grid, 1);
        assertEquals(SpecialInfoAdminActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a fresh cell view for the position and passes the position as the id too.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Reads the text of a view inside a freshly built cell, independent of what the grid has laid
     * out.
     */
    private static String text(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }
}
