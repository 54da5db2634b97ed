/*
 * Walks the study videos as a signed-in party member (u100), from the list of study types to one
 * video and its episodes. Each screen is built from the intent that the previous screen's click
 * started, so the extras it checks (typeId, vedioid, vidioPath) are the handoff between screens.
 * Along the way it checks the second type's title and video grid, the video list for that type,
 * and the title, praise count and episodes on the video detail. It then checks that a thumbs up
 * raises the count and is saved in the server store under the user's id, and that an episode click
 * starts VideoViewBuffer with that episode's file.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyEducationActivityTest {
    /**
     * The module server whose store the test reads to confirm that the thumbs up was saved.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before signIn, so each test begins against a running server.
        server = ModuleTestSupport.start();
        ModuleTestSupport.signIn("u100", "党员");
    }

    /** Types with their videos -> a type's list -> a video's episodes, thumbs up, play an episode. */
    @Test
    public void studyTypesToVideoDetailThumbsUpAndPlay() throws Exception {
        StudyEducationActivity study = Robolectric.buildActivity(StudyEducationActivity.class).setup().get();
        final ListView types = (ListView) study.findViewById(R.id.studyeducation_listview);
        ModuleTestSupport.waitForRows(types);
        // Three study types; row 1 is the second type, whose grid holds two videos.
        assertEquals(3, ModuleTestSupport.rows(types));
        View row = ModuleTestSupport.row(types, 1);
        assertEquals("农业技术", ((TextView) row.findViewById(R.id.studyeducation_listitem_title)).getText().toString());
        assertEquals(2, ((GridView) row.findViewById(R.id.studyeducation_listitem_gridview)).getAdapter().getCount());
        // The "more" link starts the type's full list; the intent is taken unstarted and handed to
        // the next screen's builder below.
        row.findViewById(R.id.studyeducation_listitem_more).performClick();
        Intent more = shadowOf(study).getNextStartedActivity();
        assertEquals("t2", more.getStringExtra("typeId"));

        // Built from the captured intent, so the list reads typeId t2 and shows that type's title.
        StudyEducationMoreActivity list = Robolectric.buildActivity(StudyEducationMoreActivity.class, more).setup().get();
        assertEquals("农业技术", ((TextView) list.findViewById(R.id.more_title)).getText().toString());
        final ListView videos = (ListView) list.findViewById(R.id.more_listview);
        ModuleTestSupport.waitForRows(videos);
        assertEquals(2, ModuleTestSupport.rows(videos));
        assertEquals("小麦春季田间管理", ((TextView) ModuleTestSupport.row(videos, 0).findViewById(R.id.sublistitem_title)).getText().toString());
        // The position passed is the header count plus 0, the first video; v3 is its id in the
        // intent below.
        videos.performItemClick(ModuleTestSupport.row(videos, 0), videos.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The extra key is spelled "vedioid" as the detail screen reads it.
        assertEquals("v3", detail.getStringExtra("vedioid"));

        VedioDetailActivity video = Robolectric.buildActivity(VedioDetailActivity.class, detail).setup().get();
        final TextView title = (TextView) video.findViewById(R.id.vediodetail_title);
        final TextView praise = (TextView) video.findViewById(R.id.vediodetail_addpraise);
        // The detail loads after setup, so the test waits for the title before checking the praise
        // count and the episodes.
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return "小麦春季田间管理".equals(title.getText().toString());
            }
        });
        assertEquals("1", praise.getText().toString());
        GridView episodes = (GridView) video.findViewById(R.id.vediodetail_gridview);
        assertEquals(3, episodes.getAdapter().getCount());

        // The click lands on the cover view over the praise count, not on the count text itself.
        video.findViewById(R.id.vediodetail_addpraise_cover).performClick();
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return "2".equals(praise.getText().toString());
            }
        });
        // An activated icon marks that this user has already praised the video.
        assertTrue(video.findViewById(R.id.vediodetail_addpraise_icon).isActivated());
        // Scans the stored thumbs of v3 for u100, the user signed in by setUp; |= keeps the flag
        // true once any entry matches.
        boolean stored = false;
        for (JsonElement u : server.store.find("cpVideos", "id", "v3").getAsJsonArray("thumbs")) {
            stored |= "u100".equals(u.getAsString());
        }
        assertTrue(stored);

        // Episode position 1 is the second episode, so the path must end in v3_2.mp4 (1-based file
        // number).
        episodes.performItemClick(episodes.getAdapter().getView(1, null, episodes), 1, 1);
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoViewBuffer.class.getName(), play.getComponent().getClassName());
        // Only the suffix is compared, because the host part of the path depends on the test
        // server.
        assertTrue(play.getStringExtra("vidioPath").endsWith(":8080/zhdj/video/v3_2.mp4"));
    }
}
