/*
 * Checks the user-side emergency message screen that go(2) opens for a user without an admin role.
 * After signing in as u3, the test waits for the list to fill, reads the single received message
 * from its first data row, and opens it in the detail screen. The detail must show the sender and
 * time, hide the bottom approval bar, and offer no trace menu item.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 应急信息 (user side, which go(2) opens for a user without an admin role): the received messages, one in the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialInfoUserTest extends NoticeTestSupport {

    @Test
    public void receivedMessagesAndOneOfThem() throws Exception {
        signIn("u3");
        SpecialInfoUserActivity list = Robolectric.buildActivity(SpecialInfoUserActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        waitForRows(lv);
        assertEquals(1, rows(lv));
        // The header count is the adapter position of the first data row, so with one header this
        // asks for position 1.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("明天上午9点至12点东街片区停水，请提前储水。",
                ((TextView) row.findViewById(R.id.specialinfouser_lsitem_title)).getText().toString());
        assertEquals("王建国", ((TextView) row.findViewById(R.id.specialinfouser_lsitem_name)).getText().toString());

        clickRow(lv, 0);
        // The detail screen opened by the row click is obtained through next, typed as
        // ApprovalDetailActivity.
        final ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        // The detail is filled after setup returns, so the test waits for non-empty head content
        // before it reads the other fields.
        waitFor(new Check() {
            public boolean ok() {
                return ((TextView) detail.findViewById(R.id.releaseapprovaldetail_head_content)).length() > 0;
            }
        });
        // Name and time are joined by a full-width space (U+3000), not an ASCII space.
        assertEquals("王建国　2024-05-11 16:00",
                ((TextView) detail.findViewById(R.id.releaseapprovaldetail_head_createrandtime)).getText().toString());
        // A user who only receives messages gets no approval bar.
        assertEquals(View.GONE, detail.findViewById(R.id.approvaldetail_bottomll).getVisibility());
        assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.specialinfo_trace));
    }
}
