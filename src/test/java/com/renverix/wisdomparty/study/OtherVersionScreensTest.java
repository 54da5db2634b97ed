/*
 * Robolectric tests for study screens: the tabs of StudyFragment2 and the screens they lead to,
 * the episode list and player of VideoDetailActivity, and two web-page fragments with their link
 * handling. tab clicks a view and then runs the main looper's queued tasks, so the switch has
 * happened before any text is awaited. grid reads the course grid by the id that the hosted
 * fragment and PannelStudyListActivity both use. setUp calls server() for each test without
 * keeping the result.
 */
package com.renverix.wisdomparty.study;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.branch.BranchFragment;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import io.vov.vitamio.widget.VideoView;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.clickItem;
import static com.renverix.wisdomparty.AppTestSupport.host;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.texts;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @Before
    public void setUp() {
        server();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The same view id is looked up on the fragment host and on PannelStudyListActivity, so one
     * helper serves both.
     */
    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gv_study_course);
    }

    /**
     * idleMainLooper runs the tasks the click posted, so the new tab's views are in place before
     * the next step.
     */
    private static void tab(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void studyFragment2ShowsEachTabsList() {
        signIn();
        FragmentActivity a = host(new StudyFragment2());
        waitForText(root(a), "党员教育频道");

        tab(a, R.id.tv_course);
        waitForText(root(a), "党史故事百讲");

        tab(a, R.id.tv_test);
        waitForText(root(a), "党章党规知识测试");
        // Only tests of the chosen kind are listed, so another quiz title must be absent.
        assertFalse(texts(root(a)).contains("党史知识竞赛"));

        tab(a, R.id.tv_native_study);
        waitForText(root(a), "洛阳");
        // After the first grid entry is clicked, a further text must appear in the same screen.
        clickItem(grid(a), 0);
        waitForText(root(a), "郑州课堂");

        tab(a, R.id.tv_study);
        final GridView topics = (GridView) a.findViewById(R.id.gv_study_panel);
        // Polls until the topic panel holds two entries; the second must start a screen with id
        // vt-2.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return topics.getAdapter().getCount() == 2;
            }
        });
        clickItem(topics, 1);
        assertEquals("vt-2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        tab(a, R.id.tv_must_study);
        waitForText(root(a), "系列讲话");
        clickItem(grid(a), 0);
        // The must-study course intent carries c-must-1 and is replayed into
        // PannelStudyListActivity, whose first course opens the topic video detail for p1001.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("c-must-1", intent.getStringExtra("id"));

        Activity list = Robolectric.buildActivity(PannelStudyListActivity.class, intent).setup().get();
        waitForText(root(list), "两学一做专题教育");
        clickItem(grid(list), 0);
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1001", intent.getStringExtra("id"));
    }

    @Test
    public void videoDetailActivityListsAndPlaysTheEpisodes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("id", "p1003");
        Activity a = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitForText(root(a), "党员管理");
        assertShows(root(a), "新时代基层党建", "简介：基层党组织建设实务", "支部建设");
        VideoView video = (VideoView) a.findViewById(R.id.buffer);
        // The VideoView starts on episode 1 and switches to the episode 2 address when list
        // position 1 is clicked, with no header offset here.
        assertEquals(Uri.parse("http://media.partystudy.example/new_media/video/p1003-1.mp4"), video.getVideoURI());
        clickItem((android.widget.ListView) a.findViewById(R.id.lv_video_fragment), 1);
        assertEquals(Uri.parse("http://media.partystudy.example/new_media/video/p1003-2.mp4"), video.getVideoURI());
        // tab() is reused for the look-more view; the episode titles must stay on screen.
        tab(a, R.id.tv_look_more);
        assertShows(root(a), "支部建设", "党员管理");
    }

    @Test
    public void webPageFragmentsLoadTheirPages() {
        StudyFragment study = new StudyFragment();
        FragmentActivity a = host(study);
        // mWebView is read straight from the fragment, and its shadow records the last URL loaded
        // into it.
        assertEquals("http://portal.example:8080/study.html", shadowOf(study.mWebView).getLastLoadedUrl());
        // a link on the page's own site stays in the page; one to another site opens in the browser
        WebViewClient client = shadowOf(study.mWebView).getWebViewClient();
        client.shouldOverrideUrlLoading(study.mWebView, "http://portal.example:8080/course.html");
        assertEquals("http://portal.example:8080/course.html", shadowOf(study.mWebView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(study.mWebView, "http://outside.example/");
        // The outside link leaves the last loaded URL unchanged and instead starts an activity
        // whose data is that URL.
        assertEquals("http://portal.example:8080/course.html", shadowOf(study.mWebView).getLastLoadedUrl());
        assertEquals("http://outside.example/", shadowOf(a).getNextStartedActivity().getDataString());
        // A second web fragment is hosted in its own activity and must load its own page.
        BranchFragment branch = new BranchFragment();
        host(branch);
        assertEquals("http://dj.party.example:8080/branch.html", shadowOf(branch.mWebView).getLastLoadedUrl());
    }
}
