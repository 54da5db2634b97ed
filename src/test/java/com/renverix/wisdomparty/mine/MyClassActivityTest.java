/*
 * Robolectric test that seeds two watch-history rows for the signed-in member and opens
 * MyClassActivity through the HtmlBridge "gotoMyClass" call. It then deletes every row in edit
 * mode. It checks the rendered play position of each row, the empty-list text, and that the edit
 * and select-all buttons return to their starting labels.
 */
package com.renverix.wisdomparty.mine;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.js.util.HtmlBridge;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.list;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitForSize;
import static com.renverix.wisdomparty.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @Test
    public void theBridgeOpensTheHistoryWhoseEntriesCanBeDeleted() {
        ReplacementServer server = server();
        String member = signIn();
        // Seeding holds the store's monitor, so code that also locks store cannot observe a
        // half-added row.
        synchronized (server.store) {
            // Each entry is program set, play date and play_time in seconds: 95 seconds should
            // render as 01:35, and 0 as the not-yet-played text.
            String[][] seen = {{"p1001", "2024-05-20", "95"}, {"p1003", "2024-05-21", "0"}};
            for (String[] s : seen) {
                JsonObject h = new JsonObject();
                h.addProperty("histroyId", server.store.newId());
                h.addProperty("member_id", member);
                h.addProperty("program_set_id", s[0]);
                h.addProperty("program_id", s[0] + "-1");
                h.addProperty("playdate", s[1]);
                h.addProperty("play_time", Integer.parseInt(s[2]));
                list(server, "watchHistory").add(h);
            }
        }
        // a web page is on screen and calls the bridge
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A null WebView is passed, and the started intent is read from the application shadow
        // rather than from the page activity.
        new HtmlBridge(page, (android.webkit.WebView) null).callAndroid("gotoMyClass", "{}");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        waitForText(root, "新时代基层党建");
        waitForText(root, "播放至01:35");
        waitForText(root, "暂未播放");

        // Edit, then select all, then delete must empty the stored watchHistory and show the
        // empty-list text.
        a.findViewById(R.id.btn_title_right).performClick();
        a.findViewById(R.id.btn_select_all).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        waitForSize(server, "watchHistory", 0);
        waitForText(root, "暂无观看记录");
        // After the delete, the title button shows its edit label again, and re-entering edit mode
        // shows the select-all label.
        assertEquals("编辑", ((android.widget.Button) a.findViewById(R.id.btn_title_right)).getText().toString());
        a.findViewById(R.id.btn_title_right).performClick();
        assertEquals("全选", ((android.widget.Button) a.findViewById(R.id.btn_select_all)).getText().toString());
    }
}
