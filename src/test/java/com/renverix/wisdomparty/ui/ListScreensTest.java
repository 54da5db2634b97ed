/*
 * Drives the list screens of the ui package under Robolectric and checks what each one shows and
 * which screen a tap starts. setUp gets a ReplacementServer from server(), and the first test
 * seeds its store with a favourite and a watch-history row for the signed-in member before it
 * opens the screens that list them. open binds an intent to a screen class and runs the activity
 * through its lifecycle, and show uses it for ShowFragmentActivity, whose "title" extra picks the
 * list. Each tap is checked through the intent the shadow activity records as next started; the
 * next screen itself is not run.
 */
package com.renverix.wisdomparty.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.LiveDetailActivity;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.clickItem;
import static com.renverix.wisdomparty.AppTestSupport.findText;
import static com.renverix.wisdomparty.AppTestSupport.list;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Kept so the first test can lock and seed server.store; the other tests only need server() to
     * have been called.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * setClass fills in the component, so a caller can pass a bare Intent holding only extras;
     * setup() takes the activity through create, start and resume, so the returned screen has
     * already started loading.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The "title" extra chooses the list; "title_name" is the same heading on every call, and only
     * the "lmtj" case checks that it appears.
     */
    private Activity show(String title) {
        return open(ShowFragmentActivity.class, new Intent().putExtra("title", title).putExtra("title_name", "栏目推荐"));
    }

    /**
     * Searching the whole decor view finds text in the title bar as well as in the content.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void showFragmentActivityShowsTheListOfEachTitle() {
        // waitForText is used instead of an immediate check because the list is filled from the
        // server after setup returns.
        waitForText(root(show("党建手机报")), "党建手机报第一期");
        Activity topics = show("专题学习");
        waitForText(root(topics), "焦裕禄精神");
        clickItem((GridView) topics.findViewById(R.id.gv_study_course), 0);
        // The tapped topic passes its columns on as a serializable "list" extra; the first
        // column's menu code shows which topic was opened.
        List<ZhuantiBean> pages = (List<ZhuantiBean>) shadowOf(topics).getNextStartedActivity().getSerializableExtra("list");
        assertEquals("vt-1", pages.get(0).getMenu_code());
        // Here the title is the key "lmtj" rather than a heading, so the screen must show the
        // title_name extra instead.
        Activity lmtj = show("lmtj");
        waitForText(root(lmtj), "初心使命");
        assertShows(root(lmtj), "栏目推荐");

        Activity live = show("直播频道");
        waitForText(root(live), "党员教育频道");
        // Position 1 is the second channel; its intent carries the channel key "cctv3" as its
        // title.
        clickItem((GridView) live.findViewById(R.id.gv_study_course), 1);
        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cctv3", started.getStringExtra("title"));

        // The favourites and classroom lists belong to a member, so signIn runs first and the
        // member id it returns tags the seeded rows.
        String member = signIn();
        // Both rows are added while holding the store's monitor, so server code that also locks it
        // sees both rows or neither.
        synchronized (server.store) {
            JsonObject favourite = new JsonObject();
            favourite.addProperty("program_set_id", "p1003");
            favourite.addProperty("member_id", member);
            list(server, "programFavorites").add(favourite);
            JsonObject viewing = new JsonObject();
            viewing.addProperty("program_set_id", "p1002");
            viewing.addProperty("member_id", member);
            list(server, "watchHistory").add(viewing);
        }
        // "收藏" lists favourites and "课堂" the watch history; each expects the title of the program
        // set seeded above, p1003 and p1002.
        waitForText(root(show("收藏")), "新时代基层党建");
        waitForText(root(show("课堂")), "党史故事百讲");
    }

    @Test
    public void zhuantiActivityPagesListTheProgramsOfTheirColumns() {
        // Builds the columns a topic would pass on; each pair is {menu code, menu title}.
        ArrayList<ZhuantiBean> columns = new ArrayList<>();
        for (String[] c : new String[][]{{"c-must-2", "系列讲话"}, {"vt-2", "基层党建创新"}}) {
            ZhuantiBean bean = new ZhuantiBean();
            bean.setMenu_code(c[0]);
            bean.setMenu_title(c[1]);
            columns.add(bean);
        }
        Activity a = open(ZhuantiActivity.class, new Intent().putExtra("list", columns).putExtra("title", "初心使命"));
        // The headings come straight from the extras, so the wait is for a program loaded for the
        // columns.
        waitForText(root(a), "新时代基层党建");
        assertShows(root(a), "初心使命", "系列讲话", "基层党建创新");
        // Tapping position 0 opens the video detail screen, which gets the program through its
        // "id" extra.
        clickItem((GridView) a.findViewById(R.id.gv_study_course), 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicVideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1003", started.getStringExtra("id"));
    }

    @Test
    public void columnCatalogueOpensTheTopicOfAColumn() {
        Activity a = open(ColumnManagerActivity2.class, new Intent().putExtra("title", "栏目"));
        // Waiting for one loaded column name makes sure the catalogue is filled before the group
        // headings are checked.
        waitForText(root(a), "洛阳课堂");
        assertShows(root(a), "全国优教", "河南优教", "地方优教");
        ((View) findText(root(a), "党员教育").getParent()).performClick();
        // The click went to the parent of the matched text, the view that handles taps for an
        // entry.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhuantiActivity.class.getName(), started.getComponent().getClassName());
        // The opened topic gets its columns in order: c-qg-1 first, then c-course-1.
        List<ZhuantiBean> pages = (List<ZhuantiBean>) started.getSerializableExtra("list");
        assertEquals("c-qg-1", pages.get(0).getMenu_code());
        assertEquals("c-course-1", pages.get(1).getMenu_code());
    }

    @Test
    public void moreActivityOpensTheVideoOfAnItem() {
        // Each pair is {content id, title}; the title is set through the public field.
        ArrayList<IndexMainBean> items = new ArrayList<>();
        for (String[] c : new String[][]{{"p1001", "两学一做专题教育"}, {"p1002", "党史故事百讲"}}) {
            IndexMainBean bean = new IndexMainBean();
            bean.setContent_id(c[0]);
            bean.content_title = c[1];
            items.add(bean);
        }
        Activity a = open(MoreActivity.class, new Intent().putExtra("list", items).putExtra("title", "往年精选"));
        waitForText(root(a), "党史故事百讲");
        // Position 1 is the second item, p1002, whose id is passed on to the video screen.
        clickItem((GridView) a.findViewById(R.id.gv_more), 1);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicVideoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1002", started.getStringExtra("id"));
    }
}
