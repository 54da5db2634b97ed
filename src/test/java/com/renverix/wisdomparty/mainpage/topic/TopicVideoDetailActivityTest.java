/*
 * Robolectric tests for the topic video detail screen: episode playback with a watch-history
 * record written on pause, one vote per device, a favourite toggle, and like and share counters.
 * open builds each screen from an Intent carrying an id and the voteModel flag. The tests check
 * both the views and the collections held by the ReplacementServer. Most tests call signIn first,
 * and two of them match stored records against the member id it returns.
 */
package com.renverix.wisdomparty.mainpage.topic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.clickItem;
import static com.renverix.wisdomparty.AppTestSupport.list;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.settle;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitForCalls;
import static com.renverix.wisdomparty.AppTestSupport.waitForSize;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicVideoDetailActivityTest {
    /**
     * Assigned in setUp; read to count and inspect the stored records.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive lifecycle steps such as
     * pause.
     */
    private ActivityController<TopicVideoDetailActivity> open(String id, boolean vote) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicVideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("voteModel", vote);
        return Robolectric.buildActivity(TopicVideoDetailActivity.class, intent).setup();
    }

    @Test
    public void playsTheChosenEpisodeAndRecordsTheViewing() {
        String member = signIn();
        ActivityController<TopicVideoDetailActivity> c = open("p1001", false);
        TopicVideoDetailActivity a = c.get();
        View root = a.getWindow().getDecorView();
        // Program p1001 has three episodes; the count text is awaited before any other check runs.
        waitForText(root, "共3集");
        assertShows(root, "两学一做专题教育");
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) a.findViewById(R.id.videoPlayerTest);
        // The first episode is loaded into the player without any click.
        assertShows(player, "https://media.partystudy.example/new_media/video/p1001-1.mp4");

        a.findViewById(R.id.tv_look_more).performClick();
        ListView episodes = (ListView) a.findViewById(R.id.lv_video_fragment);
        // The position is offset by the header count, so it lands on the second episode row, whose
        // address ends in -2.
        clickItem(episodes, episodes.getHeaderViewsCount() + 1);
        assertShows(player, "https://media.partystudy.example/new_media/video/p1001-2.mp4");

        // After pause, one watchHistory record is expected for the episode playing then, p1001-2,
        // not the first one.
        c.pause();
        waitForSize(server, "watchHistory", 1);
        JsonObject record = list(server, "watchHistory").get(0).getAsJsonObject();
        assertEquals(member, record.get("member_id").getAsString());
        assertEquals("p1001-2", record.get("program_id").getAsString());
    }

    @Test
    public void aDeviceVotesOnlyOnce() {
        // ANDROID_ID is fixed, so both screens opened below report the same device.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-7f3a");
        TopicVideoDetailActivity a = open("p1001", true).get();
        View root = a.getWindow().getDecorView();
        // The count starts at 12; one click must raise it to 13, relabel the button and disable
        // it.
        waitForText(root, "当前票数：12票");
        Button vote = (Button) a.findViewById(R.id.btn_vote);
        assertTrue(vote.isEnabled());
        vote.performClick();
        waitForText(root, "当前票数：13票");
        assertEquals("已投票", vote.getText().toString());
        assertFalse(vote.isEnabled());

        // the same device opens the video again: the server knows its vote and refuses a second one
        TopicVideoDetailActivity again = open("p1001", true).get();
        View root2 = again.getWindow().getDecorView();
        // The second screen must show the voted label without any click.
        waitForText(root2, "已投票");
        again.findViewById(R.id.btn_vote).performClick();
        // The click still reaches /api/voteApp a second time. After settle() the count must still
        // read 13, and only one vote is stored.
        waitForCalls(server, "/api/voteApp", 2);
        settle();
        assertShows(root2, "当前票数：13票");
        assertEquals(1, list(server, "programVotes").size());
    }

    @Test
    public void favouriteTogglesOnAndOff() {
        signIn();
        TopicVideoDetailActivity a = open("p1002", false).get();
        View root = a.getWindow().getDecorView();
        View favourite = a.findViewById(R.id.ll_soucang);
        favourite.performClick(); // before the counts arrive: nothing happens
        waitForText(root, "共1集");
        // Starts at zero; the first real click stores a favourite and shows 1, and the second
        // removes it and shows 0 again.
        waitForText(favourite, "0");
        favourite.performClick();
        waitForSize(server, "programFavorites", 1);
        waitForText(favourite, "1");
        favourite.performClick();
        waitForSize(server, "programFavorites", 0);
        waitForText(favourite, "0");
    }

    @Test
    public void likeAndShareCountOnTheServer() {
        signIn();
        TopicVideoDetailActivity a = open("p1003", false).get();
        View root = a.getWindow().getDecorView();
        View like = a.findViewById(R.id.ll_dianzan);
        like.performClick(); // before the counts arrive: nothing happens
        waitForText(root, "共2集");
        // Once the counts show 0, one click must show 1 and store exactly one star.
        waitForText(like, "0");
        like.performClick();
        waitForText(like, "1");
        assertEquals(1, list(server, "programStars").size());

        View share = a.findViewById(R.id.ll_fenxiang);
        share.performClick();
        // Sharing opens an AlertDialog board. Choosing its first item must raise the share count
        // to 1 and store a share of type video for p1003.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        waitForText(share, "1");
        JsonObject record = list(server, "contentShares").get(0).getAsJsonObject();
        assertEquals("p1003", record.get("resources_id").getAsString());
        assertEquals("video", record.get("type").getAsString());
    }
}
