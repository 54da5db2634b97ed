/*
 * Drives the admin screens of the emergency-information feature end to end against the
 * ReplacementServer from NoticeTestSupport, signed in as u1 to send and as u2 to approve. Each
 * flow starts from SpecialInfoAdminActivity or one of its screens, follows started intents with
 * next, and ends by reading noticeMessages in the server's store to check what was saved.
 * pickReceivers runs the contact-picker round trip: it opens SelectContactMainActivity, waits for
 * both tree lists, lets a Picker tick rows, presses done and hands the result back to the calling
 * screen. tick, node and strings are small readers that the assertions use.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** 应急信息 (admin side): send a notice, send from a template, release records and their trace, approvals. */
@RunWith(RobolectricTestRunner.class)
public class SpecialInfoAdminTest extends NoticeTestSupport {

    /**
     * Builds a fresh admin screen on each call, so tests never share one.
     */
    private SpecialInfoAdminActivity admin() {
        return Robolectric.buildActivity(SpecialInfoAdminActivity.class).setup().get();
    }

    /**
     * Tile positions 0 to 3 lead to the sending, template, release-record and approval screens,
     * and the class check in next enforces this. The click passes no view and id 0, so only the
     * position picks the tile.
     */
    private <T extends android.app.Activity> T openTile(SpecialInfoAdminActivity admin, int tile, Class<T> type) {
        GridView grid = (GridView) admin.findViewById(R.id.specialinfoadmin_gridview);
        grid.performItemClick(null, tile, 0);
        return next(admin, type);
    }

    /** Ticks a row of a contact tree by its checkbox, as a tap on the box does. */
    static void tick(ListView tree, int row) {
        // Header rows are skipped as in clickRow. The checkbox is the first child of the row's
        // RelativeLayout, so this clicks the box, while clickRow clicks the whole row.
        View v = tree.getAdapter().getView(tree.getHeaderViewsCount() + row, null, tree);
        ((CheckBox) ((RelativeLayout) v).getChildAt(0)).performClick();
    }

    /**
     * Returns the tree node behind a data row, so assertions can check its name and checked state
     * after ticks have cascaded.
     */
    static Node node(ListView tree, int row) {
        return (Node) tree.getItemAtPosition(tree.getHeaderViewsCount() + row);
    }

    /** Opens the contact picker from the given screen, lets pick() choose, and hands the result back. */
    private void pickReceivers(android.app.Activity from, int clickId, Picker pick) throws Exception {
        // The picker's intent is kept, because receiveResult must be given the same intent that
        // started it.
        from.findViewById(clickId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        SelectContactMainActivity select = Robolectric.buildActivity(SelectContactMainActivity.class, intent).setup().get();
        ListView structure = listOf(select, StructureFragment.class, R.id.structure_datalist);
        ListView groups = listOf(select, GroupFragment.class, R.id.group_datalist);
        // Both lists are waited on before pick runs, so the row indexes inside pick refer to
        // loaded rows.
        waitForRows(structure);
        waitForRows(groups);
        pick.pick(structure, groups);
        // Done is pressed through onOptionsItemSelected with a fake menu item, and the picker must
        // then finish with a result.
        select.onOptionsItemSelected(new RoboMenuItem(R.id.selectcontact_done));
        assertTrue(select.isFinishing());
        // Robolectric does not pass results back by itself, so the result is delivered by hand;
        // the calling screen then shows the chosen names in its receivers text.
        shadowOf(from).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Each test implements pick to choose receivers while both picker lists are loaded.
     */
    interface Picker {
        void pick(ListView structure, ListView groups);
    }

    /**
     * A set lets receiver lists compare regardless of order or duplicates: ["u3","u6","u5"] equals
     * {u3,u5,u6}.
     */
    static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.get(i).getAsString());
        }
        return out;
    }

    /**
     * Ticking a department checks the rows below it (rows 4 and 5 under row 3) but not row 0 above
     * it. Clicking a group member also checks its group. The saved message is text, waits for
     * approval and holds the distinct receiver ids.
     */
    @Test
    public void sendNoticeToADepartmentAndAGroupMember() throws Exception {
        signIn("u1");
        final ConveNoticeActivity send = openTile(admin(), 0, ConveNoticeActivity.class);
        ((EditText) send.findViewById(R.id.sendconvenoticecontent_notice)).setText("今晚8点社区停电检修。");
        pickReceivers(send, R.id.sendconvenoticecontent_ll, new Picker() {
            public void pick(ListView structure, ListView groups) {
                assertEquals(10, rows(structure));
                assertEquals("东街社区党支部", node(structure, 3).getName());
                tick(structure, 3);
                assertTrue(node(structure, 4).isChecked());
                assertTrue(node(structure, 5).isChecked());
                assertFalse(node(structure, 0).isChecked());
                assertEquals("网格员", node(groups, 3).getName());
                clickRow(groups, 4);
                assertTrue(node(groups, 4).isChecked());
                assertTrue(node(groups, 3).isChecked());
            }
        });
        String receivers = ((TextView) send.findViewById(R.id.sendconvenoticecontent_content)).getText().toString();
        assertTrue(receivers, receivers.contains("东街社区党支部") && receivers.contains("陈静"));

        send.findViewById(R.id.sendconvenotice_submit).performClick();
        // The store is read only after the screen has finished, so the saved message is in place
        // before it is looked up by its content.
        waitFor(finished(send));
        JsonObject sent = server.store.find("noticeMessages", "content", "今晚8点社区停电检修。");
        assertEquals("文字", sent.get("msgType").getAsString());
        assertEquals("待审核", sent.get("status").getAsString());
        // The department and the group member are saved as user ids, three distinct ones in all.
        assertEquals(new HashSet<>(java.util.Arrays.asList("u3", "u6", "u5")), strings(sent.getAsJsonArray("receivers")));
    }

    /**
     * Ticking a department checks everyone below it. Unticking one person clears every ancestor
     * row but leaves the sibling ticked, and the remaining choice is shown again when the picker
     * reopens.
     */
    @Test
    public void contactTreeSelectionCascadesAndIsKeptOnReopening() throws Exception {
        signIn("u1");
        ConveNoticeActivity send = openTile(admin(), 0, ConveNoticeActivity.class);
        pickReceivers(send, R.id.sendconvenoticecontent_ll, new Picker() {
            public void pick(ListView structure, ListView groups) {
                assertEquals("西街社区党支部", node(structure, 6).getName());
                tick(structure, 6);
                for (int row = 7; row <= 9; row++) {
                    assertTrue(node(structure, row).isChecked());
                }
                // unticking 陈静 unticks the 党小组 and 西街 above her, not 赵敏
                clickRow(structure, 9);
                assertFalse(node(structure, 9).isChecked());
                assertFalse(node(structure, 8).isChecked());
                assertFalse(node(structure, 6).isChecked());
                assertTrue(node(structure, 7).isChecked());
            }
        });
        // Only the one person still ticked is shown, because the cleared ancestors no longer count
        // as chosen.
        assertEquals("赵敏", ((TextView) send.findViewById(R.id.sendconvenoticecontent_content)).getText().toString());
        // Reopening must restore the earlier ticks from the screen's selection instead of starting
        // blank.
        pickReceivers(send, R.id.sendconvenoticecontent_ll, new Picker() {
            public void pick(ListView structure, ListView groups) {
                assertTrue(node(structure, 7).isChecked());
                assertFalse(node(structure, 6).isChecked());
                assertFalse(node(structure, 9).isChecked());
            }
        });
    }

    /**
     * The template's title becomes the hint, and the template id and chosen picture are carried
     * into the saved message.
     */
    @Test
    public void sendClassifiedInformationFromATemplate() throws Exception {
        signIn("u1");
        ClassInfoSelectModelActivity models = openTile(admin(), 1, ClassInfoSelectModelActivity.class);
        final GridView grid = (GridView) models.findViewById(R.id.classinfo_selectmodel_gridview);
        // Waits for exactly two templates before clicking the first one.
        waitFor(new Check() {
            public boolean ok() {
                return grid.getAdapter() != null && grid.getCount() == 2;
            }
        });
        grid.performItemClick(null, 0, 0);
        ClassInfoActivity info = next(models, ClassInfoActivity.class);
        assertEquals("会议通知", ((EditText) info.findViewById(R.id.classinfo_title)).getHint().toString());

        info.findViewById(R.id.classinfo_image).performClick();
        Intent choose = shadowOf(info).getNextStartedActivity();
        SelectModelImageActivity images = Robolectric.buildActivity(SelectModelImageActivity.class, choose).setup().get();
        GridView pics = (GridView) images.findViewById(R.id.selectmodelimage_gridview);
        assertEquals(2, pics.getCount());
        // Choosing position 1 finishes the image screen at once; picList then holds the path of
        // the second picture of template t1.
        pics.performItemClick(null, 1, 0);
        assertTrue(images.isFinishing());
        // Like the contact picker, the image result has to be handed back by hand.
        shadowOf(info).receiveResult(choose, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        ((EditText) info.findViewById(R.id.classinfo_title)).setText("周六防汛演练");
        ((EditText) info.findViewById(R.id.classinfo_content)).setText("请应急小组成员周六8点到西街广场集合。");
        pickReceivers(info, R.id.classinfo_receiver_ll, new Picker() {
            public void pick(ListView structure, ListView groups) {
                assertEquals("应急小组", node(groups, 0).getName());
                // Ticking the group selects its members, who are saved as two user ids.
                tick(groups, 0);
            }
        });
        info.findViewById(R.id.classinfo_submit).performClick();
        waitFor(finished(info));
        JsonObject sent = server.store.find("noticeMessages", "title", "周六防汛演练");
        // A template message is saved as type 图文, with its template id and the chosen picture
        // path.
        assertEquals("图文", sent.get("msgType").getAsString());
        assertEquals("t1", sent.get("template_id").getAsString());
        assertEquals("/upload/template/t1_2.png", sent.get("picList").getAsString());
        assertEquals(new HashSet<>(java.util.Arrays.asList("u3", "u4")), strings(sent.getAsJsonArray("receivers")));
    }

    @Test
    public void releaseRecordsTraceAndChangingOrDeletingRefusedOnes() throws Exception {
        signIn("u1");
        ReleaseRecordMainActivity records = openTile(admin(), 2, ReleaseRecordMainActivity.class);
        ListView unreleased = listOf(records, NoReleaseFragment.class, R.id.norelease_datalist);
        ListView released = listOf(records, HasReleaseFragment.class, R.id.hasrelease_datalist);
        waitForRows(unreleased);
        waitForRows(released);
        assertEquals(3, rows(unreleased));
        assertEquals(1, rows(released));

        clickRow(released, 0);
        ReleaseDetailActivity detail = next(records, ReleaseDetailActivity.class);
        assertEquals("明天上午9点至12点东街片区停水，请提前储水。",
                ((TextView) detail.findViewById(R.id.releaseapprovaldetail_head_content)).getText().toString());
        // A released record's detail hides the change and delete bar.
        assertEquals(View.GONE, detail.findViewById(R.id.releasedetail_bottomview).getVisibility());
        // The trace opens from the menu and has two steps; row 1 is the approval step, and its
        // creator text begins with the approver's name.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.specialinfo_trace));
        TraceActivity trace = next(detail, TraceActivity.class);
        ListView steps = (ListView) trace.findViewById(R.id.trace_listview);
        waitForRows(steps);
        assertEquals(2, rows(steps));
        View passed = steps.getAdapter().getView(steps.getHeaderViewsCount() + 1, null, steps);
        assertEquals("管理员审核", ((TextView) passed.findViewById(R.id.trace_type)).getText().toString());
        assertTrue(((TextView) passed.findViewById(R.id.trace_createrandtime)).getText().toString().startsWith("李明"));

        // the refused m3 is changed and sent again to the receivers it had
        View refusedRow = unreleased.getAdapter().getView(unreleased.getHeaderViewsCount() + 1, null, unreleased);
        // Row 1 of the unreleased list is m3, and its state marker is shown.
        assertEquals(View.VISIBLE, refusedRow.findViewById(R.id.norelease_lsitem_state).getVisibility());
        clickRow(unreleased, 1);
        ReleaseDetailActivity refused = next(records, ReleaseDetailActivity.class);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.releasedetail_bottomview).getVisibility());
        // Change opens the sending screen filled with the old receivers. Submitting updates m3 in
        // place and sets its status back to 待审核.
        refused.findViewById(R.id.releasedetail_change).performClick();
        ConveNoticeActivity change = next(refused, ConveNoticeActivity.class);
        assertEquals("西街社区党支部", ((TextView) change.findViewById(R.id.sendconvenoticecontent_content)).getText().toString());
        ((EditText) change.findViewById(R.id.sendconvenoticecontent_notice)).setText("社区活动室5月20日至25日暂停开放。");
        change.findViewById(R.id.sendconvenotice_submit).performClick();
        waitFor(finished(change));
        JsonObject m3 = server.store.find("noticeMessages", "id", "m3");
        assertEquals("待审核", m3.get("status").getAsString());
        assertEquals("社区活动室5月20日至25日暂停开放。", m3.get("content").getAsString());
        assertEquals(new HashSet<>(java.util.Arrays.asList("u4", "u5")), strings(m3.getAsJsonArray("receivers")));

        // the refused m4 is deleted
        clickRow(unreleased, 2);
        // Row 2 is m4. Delete asks for confirmation, and once confirmed the message is gone from
        // the store.
        ReleaseDetailActivity other = next(records, ReleaseDetailActivity.class);
        other.findViewById(R.id.releasedetail_delete).performClick();
        confirmDialog();
        waitFor(finished(other));
        assertNull(server.store.find("noticeMessages", "id", "m4"));
    }

    @Test
    public void approverPassesAMessageAndItIsReleased() throws Exception {
        signIn("u2");
        ApprovalMainActivity approvals = openTile(admin(), 3, ApprovalMainActivity.class);
        ListView waiting = listOf(approvals, NoApprovalFragment.class, R.id.noapproval_datalist);
        ListView done = listOf(approvals, HasApprovalFragment.class, R.id.hasapproval_datalist);
        waitForRows(waiting);
        waitForRows(done);
        assertEquals(1, rows(waiting));
        assertEquals(3, rows(done));

        clickRow(waiting, 0);
        final ApprovalDetailActivity detail = next(approvals, ApprovalDetailActivity.class);
        // The detail fills in after it opens, so the title is waited for before the bottom bar is
        // checked.
        waitFor(new Check() {
            public boolean ok() {
                return "防汛应急演练".equals(((TextView) detail.findViewById(R.id.releaseapprovaldetail_head_title)).getText().toString());
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approvaldetail_bottomll).getVisibility());
        detail.findViewById(R.id.approvaldetail_agree).performClick();
        waitFor(finished(detail));
        JsonObject m2 = server.store.find("noticeMessages", "id", "m2");
        assertEquals("通过", m2.get("status").getAsString());
        assertTrue(m2.get("released").getAsBoolean());
    }

    @Test
    public void refusedApprovalNeedsAReasonAndGoesBackToTheSender() throws Exception {
        signIn("u2");
        // The detail opens directly with the message id and the flag that shows the approval
        // buttons, without going through the list.
        Intent open = new Intent(app, ApprovalDetailActivity.class).putExtra("id", "m2").putExtra("showbottomview", true);
        final ApprovalDetailActivity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, open).setup().get();
        waitFor(new Check() {
            public boolean ok() {
                return ((TextView) detail.findViewById(R.id.releaseapprovaldetail_head_content)).length() > 0;
            }
        });
        detail.findViewById(R.id.approvaldetail_beatback).performClick();
        // The refusal popup is a separate window, so windowWith finds its root before submit is
        // clicked.
        windowWith(detail, R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        assertEquals("填写退回意见", ShadowToast.getTextOfLatestToast());
        // server.called confirms that the refusal request was never sent.
        assertFalse(server.called("unPassHandle"));

        detail.findViewById(R.id.approvaldetail_beatback).performClick();
        View pop = windowWith(detail, R.id.et_reason);
        ((EditText) pop.findViewById(R.id.et_reason)).setText("请补充演练地点");
        pop.findViewById(R.id.tv_submit).performClick();
        waitFor(finished(detail));
        JsonObject m2 = server.store.find("noticeMessages", "id", "m2");
        assertEquals("未通过", m2.get("status").getAsString());
        assertFalse(m2.get("released").getAsBoolean());
        JsonArray traces = m2.getAsJsonArray("traces");
        // The newest trace is last in the array; its content holds the action and its task holds
        // the reason.
        JsonObject last = traces.get(traces.size() - 1).getAsJsonObject();
        assertEquals("退回", last.get("content").getAsString());
        assertEquals("请补充演练地点", last.get("task").getAsString());

        // the sender finds it among the unreleased records, marked for change
        signIn("u1");
        // The stored login has just been switched to u1, so this screen is built for u1's records.
        ReleaseRecordMainActivity records = Robolectric.buildActivity(ReleaseRecordMainActivity.class).setup().get();
        ListView unreleased = listOf(records, NoReleaseFragment.class, R.id.norelease_datalist);
        waitForRows(unreleased);
        // The first data row is m2, and its state marker shows it can be changed.
        View row = unreleased.getAdapter().getView(unreleased.getHeaderViewsCount(), null, unreleased);
        assertEquals("防汛应急演练", ((TextView) row.findViewById(R.id.norelease_lsitem_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.norelease_lsitem_state).getVisibility());
    }
}
