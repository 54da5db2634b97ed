/*
 * Covers the other main and list screens: MainActivityNew switching its fragment tabs,
 * MainActivity2 loading one web page per tab, the grouped column list, Recommend2Fragment with its
 * video detail screen, and FragmentLmtj with StudyActivity. setUp calls server() before each test.
 * Fragments are hosted through host(), and after each tab click the main looper is idled before
 * the fragment that is shown is checked.
 */
package com.renverix.wisdomparty.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.renverix.wisdomparty.MainActivity2;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.convenience.ConvienceFragment;
import com.renverix.wisdomparty.mainpage.MainPageFragment;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity_Bixiuke;
import com.renverix.wisdomparty.mine.MineFragment;
import com.renverix.wisdomparty.study.StudyFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.find;
import static com.renverix.wisdomparty.AppTestSupport.findText;
import static com.renverix.wisdomparty.AppTestSupport.host;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void mainActivityNewSwitchesItsFragmentTabs() {
        MyApplication.getInstance().setBoolean("hasnet", true);
        signIn();
        MainActivityNew a = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // The home tab shows MainPageFragment right after setup, before any click.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_view) instanceof MainPageFragment);

        a.findViewById(R.id.rbtn_study).performClick();
        // Idling the main looper lets anything the click posted run before the test asks which
        // fragment fills main_view.
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_view) instanceof StudyFragment2);
        waitForText(root(a), "党员教育频道");

        a.findViewById(R.id.rbtn_convenience).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_view) instanceof ConvienceFragment);
        waitForText(root(a), "便民服务中心开放");
        assertShows(root(a), "便民服务", "违章查询");

        a.findViewById(R.id.rbtn_mine).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = (MineFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_view);
        // The mine tab's web view is last given a javascript: call, visible_conference('-1'),
        // rather than a page URL.
        assertEquals("JavaScript:visible_conference('-1')", shadowOf(mine.mWebView).getLastLoadedUrl());
    }

    @Test
    public void mainActivity2LoadsThePageOfEachTab() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Advances the main looper by 20 ms and runs what became due, which includes loading the
        // first page.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        WebView page = a.mWebView;
        assertEquals("http://party.example:8080/mainpage.html", shadowOf(page).getLastLoadedUrl());
        a.findViewById(R.id.rbtn_study).performClick();
        // All tabs share one WebView; each click replaces its URL, and the study tab also sets the
        // title bar text.
        assertEquals("http://party.example:8080/study.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("学习", ((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString());
        a.findViewById(R.id.rbtn_convenience).performClick();
        assertEquals("http://party.example:8080/convenience.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void columnManagementActivityListsTheColumnsByGroup() {
        Activity a = Robolectric.buildActivity(ColumnManagementActivity.class, new Intent().putExtra("title", "栏目")).setup().get();
        // Waiting for a loaded column name makes sure the groups are filled before the rest is
        // checked.
        waitForText(root(a), "郑州课堂");
        assertShows(root(a), "栏目", "全国优教", "党员教育", "焦裕禄精神");
        ((View) findText(root(a), "焦裕禄精神").getParent()).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // Tapping a column opens ZhuantiActivity, as the catalogue in ListScreensTest does.
        assertEquals(ZhuantiActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void recommend2FragmentShowsThisMonthsPlansWhoseVideosOpenWithTheirVotes() {
        FragmentActivity a = host(new Recommend2Fragment());
        waitForText(root(a), "本月必修课");
        assertShows(root(a), "两学一做专题教育", "新时代基层党建");
        ((View) findText(root(a), "新时代基层党建").getParent()).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // A plan's video opens the TopicVideoDetailActivity_Bixiuke screen with the id p1003-2.
        assertEquals(TopicVideoDetailActivity_Bixiuke.class.getName(), started.getComponent().getClassName());
        assertEquals("p1003-2", started.getStringExtra("id"));

        // The detail screen is built from the started intent and must show an episode count of 2
        // and a vote count of 0.
        Activity video = Robolectric.buildActivity(TopicVideoDetailActivity_Bixiuke.class, started).setup().get();
        waitForText(root(video), "共2集");
        waitForText(root(video), "当前票数：0票");
    }

    @Test
    public void fragmentLmtjAndStudyActivityShowTheirContent() {
        FragmentActivity a = host(new FragmentLmtj());
        waitForText(root(a), "先锋模范");
        // Position 1 is clicked with a null view and id 0; the started topic takes the second
        // item's name, 先锋模范, as its title.
        find(root(a), GridView.class).performItemClick(null, 1, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhuantiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("先锋模范", started.getStringExtra("title"));

        // StudyActivity gets an explicit component and shows its title extra.
        Activity study = Robolectric.buildActivity(StudyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtra("title", "学习心得")).setup().get();
        assertShows(root(study), "学习心得");
    }
}
