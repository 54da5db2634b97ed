/*
 * Follows ShuLianLoginUtil.go(3) into the site map, on to the site list and to one site's map,
 * with the replacement server started before the test. The map activity requests the sites of
 * range 1 and shows them as markers. The test taps the only marker on screen by projecting its
 * position to screen coordinates and dispatching a touch, which opens a dialog listing that
 * marker's sites. The title's right button passes the range id to MarkListActivity. There, a site
 * without coordinates only shows a toast, and a site with coordinates opens MyMapActivityLiMark
 * centred on it.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.unicom.cleverparty.ModuleTestSupport;
import com.unicom.cleverparty.ModuleTestSupport.Check;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;
import com.unicom.cleverparty.widgets.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import replacement.ReplacementServer;

/** Site map: ShuLianLoginUtil.go(3) -> sites of the first range on the map -> site list -> one site's map. */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityLiTest {
    /**
     * The intent started by go(3) is read from the application's shadow, not from an activity's.
     */
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void sitesInRangeThenListThenOneSite() throws Exception {
        ShuLianLoginUtil.go(3);
        Intent mapIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMapActivityLi.class.getName(), mapIntent.getComponent().getClassName());
        MyMapActivityLi mapActivity = Robolectric.buildActivity(MyMapActivityLi.class, mapIntent).setup().get();
        MapView mapView = (MapView) mapActivity.findViewById(R.id.mapview);
        final AMap map = mapView.getMap();
        // Markers appear only after the range request has been answered.
        ModuleTestSupport.waitFor(new Check() {
            public boolean ok() {
                return map.getMapScreenMarkers().size() > 0;
            }
        });
        assertTrue(server.called("action=getSiteByRange&organid=1"));
        // the two sites of range 1 with coordinates lie close together: one cluster of two
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The marker's position is turned into a screen point. A down and an up there, 10 ms
        // apart, make a tap on it.
        android.graphics.Point p = map.getProjection().toScreenLocation(markers.get(0).getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists the two sites behind the single marker.
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("城关镇党员活动站", choices.getAdapter().getItem(0));

        mapActivity.findViewById(R.id.common_title_right).performClick();
        Intent listIntent = shadowOf(mapActivity).getNextStartedActivity();
        // The list screen receives the range id "1" as its id extra.
        assertEquals("1", listIntent.getStringExtra("id"));
        MarkListActivity listActivity = Robolectric.buildActivity(MarkListActivity.class, listIntent).setup().get();
        final XListView lv = (XListView) listActivity.findViewById(R.id.lv);
        ModuleTestSupport.waitForRows(lv);
        // first is the adapter position of the first data row, and later rows are addressed
        // relative to it.
        int first = lv.getHeaderViewsCount();
        assertEquals(3, ModuleTestSupport.rows(lv));
        assertEquals("西街社区远教站点", ((MarkBean) lv.getItemAtPosition(first + 2)).getName());

        // a site without coordinates opens no map
        lv.performItemClick(null, first + 2, 0);
        assertNull(shadowOf(listActivity).getNextStartedActivity());
        assertEquals("站点经纬度为空！", ShadowToast.getTextOfLatestToast());

        // The first site has coordinates, so it must start the single-site map.
        lv.performItemClick(null, first, 0);
        Intent markIntent = shadowOf(listActivity).getNextStartedActivity();
        assertNotNull(markIntent);
        MyMapActivityLiMark markActivity = Robolectric.buildActivity(MyMapActivityLiMark.class, markIntent).setup().get();
        // Idling lets the mark activity place its marker and move the camera before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        AMap markMap = ((MapView) markActivity.findViewById(R.id.mapview)).getMap();
        assertEquals(1, markMap.getMapScreenMarkers().size());
        // Latitude and longitude are compared to within 1e-6 degrees.
        assertEquals(39.915, markMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(116.404, markMap.getCameraPosition().target.longitude, 1e-6);
    }
}
