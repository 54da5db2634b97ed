/*
 * Opens FarmActivity as a signed-in member and checks that its two pager pages fill the supply and
 * buy lists from the replacement server. Each page loads on its own, so both lists are awaited
 * together and found through listStarting by their first row's title.
 */
package com.unicom.cleverparty.ui.home;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.unicom.cleverparty.ModuleTestSupport.listStarting;
import static com.unicom.cleverparty.ModuleTestSupport.row;
import static com.unicom.cleverparty.ModuleTestSupport.rows;

@RunWith(RobolectricTestRunner.class)
public class FarmActivityTest {

    @Before
    public void setUp() throws Exception {
        ModuleTestSupport.start();
        ModuleTestSupport.signIn("u3", "党员", "SMS_USER");
    }

    /** The farm screen: supply and buy lists from the server, newest first. */
    @Test
    public void farmShowsSupplyAndBuyLists() throws Exception {
        FarmActivity farm = Robolectric.buildActivity(FarmActivity.class).setup().get();
        final ViewPager pager = (ViewPager) farm.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        ModuleTestSupport.waitFor(new ModuleTestSupport.Check() {
            public boolean ok() {
                return listStarting(pager, R.id.farm_item_title, "优质小麦种子") != null
                        && listStarting(pager, R.id.farm_item_title, "求购玉米") != null;
            }
        });
        ListView supply = listStarting(pager, R.id.farm_item_title, "优质小麦种子");
        // The supply list holds two data rows. The second row's contact line joins the label and
        // name, two spaces, and the number.
        assertEquals(2, rows(supply));
        assertEquals("联系人：李女士  13000000002", ((TextView) row(supply, 1).findViewById(R.id.farm_item_linkman)).getText().toString());
    }
}
