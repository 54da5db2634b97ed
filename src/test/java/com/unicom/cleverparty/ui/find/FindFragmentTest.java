package com.unicom.cleverparty.ui.find;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.HomeTestSupport;
import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.MainActivity;
import com.unicom.cleverparty.ui.home.WebActivity;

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
public class FindFragmentTest {
    private ReplacementServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.start();
        HomeTestSupport.signIn("u3", "党员", "SMS_USER");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Find: the channels' news lists come from the server; a news item opens in WebActivity. */
    @Test
    public void findListsNewsAndOpensIt() throws Exception {
        main.setTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("共产党员网", pager.getAdapter().getPageTitle(0));
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, "深入学习贯彻党的理论") != null;
            }
        });
        ListView party = listStarting(pager, "深入学习贯彻党的理论");
        assertEquals(2, party.getAdapter().getCount() - party.getHeaderViewsCount() - party.getFooterViewsCount());
        View first = party.getAdapter().getView(party.getHeaderViewsCount(), null, party);
        party.performItemClick(first, party.getHeaderViewsCount(), 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.12371.cn/2018/03/12/a1.shtml", web.getStringExtra("url"));
        assertTrue(server.called("/shishi/data/"));

        pager.setCurrentItem(1);
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, "全省基层党建工作会议召开") != null;
            }
        });
    }

    /** Help: the tab shows the server's help page and logs the visit. */
    @Test
    public void helpLoadsTheHelpPage() throws Exception {
        main.setTab(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView help = (WebView) main.findViewById(R.id.wv);
        assertTrue(shadowOf(help).getLastLoadedUrl().endsWith(":8080/zhdj/appHelp.shtml"));
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return server.store.find("cpBrowserLogs", "modelId", "110") != null;
            }
        });
    }

    /** The list of the pager's pages whose first news item has the title, or null. */
    private static ListView listStarting(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv);
            if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
                View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
                if (title.equals(((TextView) row.findViewById(R.id.find_item_title)).getText().toString())) {
                    return lv;
                }
            }
        }
        return null;
    }
}
