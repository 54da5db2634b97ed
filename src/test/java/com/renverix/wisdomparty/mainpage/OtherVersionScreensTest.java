/*
 * Robolectric tests that drive main-page screens against the ReplacementServer returned by
 * server(). They cover a hot-topic fragment whose banner leads through the topic, column and video
 * screens, a typed news list, a live channel player that records watching, and the home fragment's
 * type request. Each test builds activities with Robolectric and reads the Intent each screen
 * starts through shadowOf(...).getNextStartedActivity(). It then passes that Intent to the next
 * buildActivity call, so one screen's extras become the next screen's input. setUp assigns the
 * server before each test so the live test can inspect what was stored.
 */
package com.renverix.wisdomparty.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.js.view.banner.BannerView;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.mainpage.topic.HotTopicActivity;
import com.renverix.wisdomparty.mainpage.topic.TopicChildrenListActivity;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.clickItem;
import static com.renverix.wisdomparty.AppTestSupport.find;
import static com.renverix.wisdomparty.AppTestSupport.host;
import static com.renverix.wisdomparty.AppTestSupport.list;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitForCall;
import static com.renverix.wisdomparty.AppTestSupport.waitForSize;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
    /**
     * Assigned in setUp before each test and read by the live-channel test to check the stored
     * record.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * The decor view is the top of the window's view tree, so text checks cover everything the
     * activity shows.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Runs this test only with a screen configuration 1400dp high.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void hotMainFragmentLeadsFromItsBannerToAVotableTopic() {
        // host puts the fragment, created for the "nt-top" type, inside a FragmentActivity that
        // the later intent checks read from.
        FragmentActivity a = host(HotMainFragment.newInstance("nt-top"));
        waitForText(root(a), "学习贯彻党的二十大精神");
        assertShows(root(a), "专题：学习先进典型", "主题党日活动丰富多彩", "两新组织党建工作会议", "党员冬训工作部署");

        BannerView banner = find(root(a), BannerView.class);
        // Clicking the first page of the banner's ViewPager must start HotTopicActivity.
        // getNextStartedActivity removes that intent from Robolectric's queue, so each later call
        // sees only newer starts.
        find(banner, ViewPager.class).getChildAt(0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(HotTopicActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed, so the topic screen gets exactly the extras the banner
        // click supplied.
        Activity topic = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        waitForText(root(topic), "专题学习");
        final GridView columns = (GridView) topic.findViewById(R.id.gv);
        // Polls until the grid's adapter holds exactly three columns, so the click at position 1
        // targets the second of them.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return columns.getAdapter().getCount() == 3;
            }
        });
        clickItem(columns, 1);
        intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(TopicChildrenListActivity.class.getName(), intent.getComponent().getClassName());
        // The second column must pass its id "vt-2" to the children list.
        assertEquals("vt-2", intent.getStringExtra("id"));

        Activity children = Robolectric.buildActivity(TopicChildrenListActivity.class, intent).setup().get();
        waitForText(root(children), "新时代基层党建");
        clickItem((GridView) children.findViewById(R.id.gv_study_course), 0);
        intent = shadowOf(children).getNextStartedActivity();
        assertEquals(TopicVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Along this path the video detail screen is opened with voteModel true.
        assertTrue(intent.getBooleanExtra("voteModel", false));
    }

    @Test
    public void spMainActivityListsTheNewsOfItsType() {
        // The type id and name go in as extras; the name is also among the texts asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpMainActivity.class)
                .putExtra("id", "sp-1").putExtra("name", "乡村振兴");
        Activity a = Robolectric.buildActivity(SpMainActivity.class, intent).setup().get();
        waitForText(root(a), "乡村振兴看变化");
        assertShows(root(a), "乡村振兴", "2024-05-20");
    }

    @Test
    public void liveDetailActivityPlaysTheChannelAndRecordsTheWatching() {
        // signIn returns the member id that must come back in the stored live record.
        String member = signIn();
        // A bare Activity serves only as the context that LiveDetailActivity.start launches from.
        Activity channels = Robolectric.buildActivity(Activity.class).setup().get();
        LiveDetailActivity.start(channels, "cctv3", "http://media.example/live/jz-cctv-3/live.m3u8");
        Intent intent = shadowOf(channels).getNextStartedActivity();
        ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) c.get().findViewById(R.id.videoPlayerTest);
        // The start call passed an http address, but the player is expected to show the https form
        // of it.
        assertShows(player, "https://media.example/live/jz-cctv-3/live.m3u8");
        // Moving the activity to paused must produce exactly one liveRecords entry holding the
        // channel and the signed-in member.
        c.pause();
        waitForSize(server, "liveRecords", 1);
        JsonObject record = list(server, "liveRecords").get(0).getAsJsonObject();
        assertEquals("cctv3", record.get("channel_id").getAsString());
        assertEquals(member, record.get("member_id").getAsString());
    }

    @Test
    public void mainPageFragmentAsksForTheHomeNewsTypes() {
        host(new MainPageFragment());
        // Only checks that the server received a findNewsTypeById call once the fragment is
        // hosted.
        waitForCall(server, "findNewsTypeById");
    }
}
