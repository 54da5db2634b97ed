package com.unicom.cleverparty.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.HomeTestSupport;
import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FarmActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.start();
        HomeTestSupport.signIn("u3", "党员", "SMS_USER");
    }

    /** The farm screen: supply and buy lists from the server, newest first. */
    @Test
    public void farmShowsSupplyAndBuyLists() throws Exception {
        FarmActivity farm = Robolectric.buildActivity(FarmActivity.class).setup().get();
        final ViewPager pager = (ViewPager) farm.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, "优质小麦种子") != null && listStarting(pager, "求购玉米") != null;
            }
        });
        ListView supply = listStarting(pager, "优质小麦种子");
        assertEquals(2, supply.getAdapter().getCount() - supply.getHeaderViewsCount() - supply.getFooterViewsCount());
        View second = supply.getAdapter().getView(supply.getHeaderViewsCount() + 1, null, supply);
        assertEquals("联系人：李女士  13000000002", ((TextView) second.findViewById(R.id.farm_item_linkman)).getText().toString());
        assertNotNull(listStarting(pager, "求购玉米"));
    }

    /** The list of the pager's pages whose first row has the title, or null. */
    private static ListView listStarting(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv);
            if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
                View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
                if (title.equals(((TextView) row.findViewById(R.id.farm_item_title)).getText().toString())) {
                    return lv;
                }
            }
        }
        return null;
    }
}
