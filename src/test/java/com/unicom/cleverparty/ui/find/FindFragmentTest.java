/*
 * Runs the Find and Help tabs of MainActivity against the replacement server, with a member signed
 * in before each test. The Find tab's pager has one page per channel. listStarting locates a
 * page's list by the title in its first row, because pages are matched by content rather than by
 * index. The first test checks the news list and that an item opens in WebActivity. The second
 * swaps the news route for an error reply during a pull-to-refresh and checks the toast and the
 * header hint. The third checks that Help loads its page and that a browser log record reaches the
 * server store.
 */
package com.unicom.cleverparty.ui.find;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MainActivity;
import com.unicom.cleverparty.ui.home.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;
import replacement.Req;

import static com.unicom.cleverparty.ModuleTestSupport.listStarting;
import static com.unicom.cleverparty.ModuleTestSupport.row;
import static com.unicom.cleverparty.ModuleTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private ReplacementServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Find: the channels' news lists come from the server; a news item opens in WebActivity. */
    @Test
    public void findListsNewsAndOpensIt() throws Exception {
        // Tab index 2 is Find. Idling lets the fragment transaction run before the pager is looked
        // up.
        main.setTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("共产党员网", pager.getAdapter().getPageTitle(0));
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, R.id.find_item_title, "深入学习贯彻党的理论") != null;
            }
        });
        ListView party = listStarting(pager, R.id.find_item_title, "深入学习贯彻党的理论");
        // That channel's list must hold two data rows, not counting header and footer views.
        assertEquals(2, rows(party));
        // The position passed counts the header views, so the first data row sits at
        // getHeaderViewsCount().
        party.performItemClick(row(party, 0), party.getHeaderViewsCount(), 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must be the link that the server returned for the first row.
        assertEquals("http://news.12371.cn/2018/03/12/a1.shtml", web.getStringExtra("url"));
        assertTrue(server.called("/shishi/data/"));

        // Page 1 loads the second channel, which is awaited by its own first title.
        pager.setCurrentItem(1);
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, R.id.find_item_title, "全省基层党建工作会议召开") != null;
            }
        });
    }

    /** A refresh that the server answers with an error stops the list's refresh header. */
    @Test
    public void failedRefreshStopsTheRefreshHeader() throws Exception {
        main.setTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, R.id.find_item_title, "全省基层党建工作会议召开") != null;
            }
        });
        ListView list = listStarting(pager, R.id.find_item_title, "全省基层党建工作会议召开");
        // Adapter position 0 is the refresh header view, which holds the hint text. It is fetched
        // before the pull so that its text can be compared afterwards.
        TextView hint = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.xlistview_header_hint_textview);
        // The current route is saved and put back in finally, so later answers of the server are
        // unaffected even when an assertion fails.
        ReplacementServer.Route news = server.routeAt("/zhdj/mnews.do");
        server.on("/zhdj/mnews.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                // The error reply carries code 001 and a desc, and the toast is expected to show
                // that desc.
                return "{\"code\":\"001\",\"desc\":\"服务器忙\"}";
            }
        });
        try {
            // Down, a move 600 px lower, and up make a pull far enough to start refreshing, so the
            // hint shows the loading text at once.
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 600, 0));
            assertEquals(main.getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
            ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
                public boolean ok() {
                    return "服务器忙".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            server.on("/zhdj/mnews.do", news);
        }
        // After the error reply the header must be back at its normal hint, that is, the refresh
        // has been stopped.
        assertEquals(main.getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
    }

    /** Help: the tab shows the server's help page and logs the visit. */
    @Test
    public void helpLoadsTheHelpPage() throws Exception {
        // Tab index 1 is Help. The WebView's last loaded url must end with the help page on port
        // 8080.
        main.setTab(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView help = (WebView) main.findViewById(R.id.wv);
        assertTrue(shadowOf(help).getLastLoadedUrl().endsWith(":8080/zhdj/appHelp.shtml"));
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                // The visit record appears in cpBrowserLogs only after its request completes, so
                // it is polled for.
                return server.store.find("cpBrowserLogs", "modelId", "110") != null;
            }
        });
    }
}
