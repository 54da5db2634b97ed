/*
 * Robolectric tests for keyword search, which narrows first the news and then the video results.
 * They also cover the share screen and two share-callback activities that finish straight after
 * setup. setUp calls server() without keeping the result, because these tests check only views,
 * toasts and finishing state.
 */
package com.renverix.wisdomparty.mainpage;

import android.view.View;
import android.widget.EditText;

import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.WBShareActivity;
import com.renverix.wisdomparty.apshare.ShareEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.assertShows;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.texts;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndShareTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void searchFindsNewsAndVideosByKeyword() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        EditText keyword = (EditText) a.findViewById(R.id.edit_search);
        // Focus is set on the view and also recorded in the shadow activity, so the activity
        // reports the field as focused when the search button is pressed.
        keyword.requestFocus();
        shadowOf(a).setCurrentFocus(keyword);
        keyword.setText("党建");
        a.findViewById(R.id.btn_title_right).performClick();
        waitForText(root, "党建引领基层治理");
        // A title that lacks the keyword must be absent, showing the list was filtered.
        assertFalse(texts(root).contains("主题党日活动丰富多彩"));

        // Switches to the second result kind; a matching video title must appear and a
        // non-matching one must not.
        a.findViewById(R.id.check2).performClick();
        waitForText(root, "新时代基层党建");
        assertFalse(texts(root).contains("两学一做专题教育"));
    }

    @Test
    public void shareActivitySharesTheAppAndShareCallbacksClose() {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertShows(a.getWindow().getDecorView(), "分享应用");
        a.findViewById(R.id.llyt_wechat).performClick();
        // Polls until the latest toast is the success text after the WeChat row is tapped.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Each callback activity must already be finishing right after setup, with no input given.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ShareEntryActivity.class).setup().get().isFinishing());
    }
}
