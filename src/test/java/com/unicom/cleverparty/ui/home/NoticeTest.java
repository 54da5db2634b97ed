/*
 * Drives the notice screens against the replacement server. Sign-in, waiting, activity hand-off
 * and list helpers are inherited from NoticeTestSupport. One test reads the list, a notice's
 * detail and attachment, then another notice's history. One has an approver pass the waiting
 * notice. One has the publisher delete a refused notice, edit and resubmit another, and add a new
 * one. Every change is checked in the server store: records in noticeNotices and, through
 * lastTrack, the newest noticeTracks entry of a notice.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.NoticeBean;
import com.unicom.cleverparty.widgets.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 通知公告: list, detail with its attachment, history; approval; add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends NoticeTestSupport {

    @Test
    public void listDetailAttachmentAndHistory() throws Exception {
        signIn("u2");
        NoticeListActivity list = buildList();
        final XListView lv = (XListView) list.findViewById(R.id.lv);
        waitForRows(lv);
        assertEquals(1, rows(lv));
        // The item at getHeaderViewsCount() is the first data row.
        assertEquals("关于开展防汛安全检查的通知", ((NoticeBean) lv.getItemAtPosition(lv.getHeaderViewsCount())).getTitle());

        clickRow(lv, 0);
        final NoticeDetailActivity detail = next(list, NoticeDetailActivity.class);
        assertEquals("各支部于本周五前完成辖区防汛安全检查，并上报检查记录。",
                ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("王建国  2024-05-06 09:00:00", ((TextView) detail.findViewById(R.id.tv_frandtim)).getText().toString());
        // For this published notice the approval panel ll_shenhe is hidden. It shows in the
        // approver test below.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_shenhe).getVisibility());
        LinearLayout files = (LinearLayout) detail.findViewById(R.id.ll_detaile);
        // The attachment is the last child of ll_detaile.
        TextView attachment = (TextView) files.getChildAt(files.getChildCount() - 1);
        assertEquals("fangxun.txt", attachment.getText().toString());

        attachment.performClick();
        // The viewer is started only after the download, so the check polls for it.
        // getNextStartedActivity removes the intent from the queue, so the first one found is kept
        // in open[0]; a second call inside the check would return null.
        final Intent[] open = new Intent[1];
        waitFor(new Check() {
            public boolean ok() {
                if (open[0] == null) {
                    open[0] = shadowOf(detail).getNextStartedActivity();
                }
                return open[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        // The intent's data path is the saved local file. Its UTF-8 contents must match the
        // server's attachment text.
        File saved = new File(open[0].getData().getPath());
        assertEquals("防汛安全检查记录表：检查地点、检查人、发现问题、整改措施。",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // The history of n3 is opened directly with the noticeId extra rather than through the
        // detail screen.
        Intent agoIntent = new Intent(app, NoticeAgoActivity.class).putExtra("noticeId", "n3");
        NoticeAgoActivity ago = Robolectric.buildActivity(NoticeAgoActivity.class, agoIntent).setup().get();
        final ListView track = (ListView) ago.findViewById(R.id.lv);
        waitForRows(track);
        assertEquals(2, rows(track));
        // Row 1 is the second track entry, the administrator's refusal with its explanation.
        View refused = track.getAdapter().getView(1, null, track);
        assertEquals("管理员审核", ((TextView) refused.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("说明：退回（请写明报名截止时间)", ((TextView) refused.findViewById(R.id.tv_shuoming)).getText().toString());
    }

    @Test
    public void approverPassesAWaitingNotice() throws Exception {
        signIn("u2");
        NoticeListActivity list = buildList();
        // For u2 the title's right button is visible and leads to the approval screen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.common_title_right).getVisibility());
        list.findViewById(R.id.common_title_right).performClick();
        NoticePowerActivity power = next(list, NoticePowerActivity.class);
        assertEquals("审核记录", ((TextView) power.findViewById(R.id.common_title_middle)).getText().toString());
        // Each of the two fragments has its own list, and both load separately, so each is
        // awaited.
        ListView waiting = listOf(power, NoticePowerNoListFragment.class, R.id.lv);
        ListView audited = listOf(power, NoticePowerYesListFragment.class, R.id.lv);
        waitForRows(waiting);
        waitForRows(audited);
        assertEquals(1, rows(waiting));
        assertEquals(3, rows(audited));

        clickRow(waiting, 0);
        NoticeDetailActivity detail = next(power, NoticeDetailActivity.class);
        assertEquals("五月主题党日活动安排", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // Opened from the waiting list, the detail shows the approval panel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shenhe).getVisibility());
        detail.findViewById(R.id.btn_go).performClick();
        // The detail closes once the server has confirmed, so finishing is the wait condition.
        waitFor(finished(detail));
        JsonObject n2 = server.store.find("noticeNotices", "id", "n2");
        assertEquals("通过", n2.get("status").getAsString());
        assertEquals("u2", n2.get("auditorId").getAsString());
        // Passing sets the status and records u2 as auditor. The newest track entry must be the
        // approval.
        assertEquals("审核通过", lastTrack("n2").get("status").getAsString());
    }

    @Test
    public void publisherAddsEditsAndDeletes() throws Exception {
        // As u1 the publisher sees their own three notices, the third of them refused.
        signIn("u1");
        NoticeListActivity list = buildList();
        list.findViewById(R.id.common_title_right).performClick();
        NoticePowerActivity power = next(list, NoticePowerActivity.class);
        ListView mine = listOf(power, NoticePowerNoListFragment.class, R.id.lv);
        waitForRows(mine);
        assertEquals(3, rows(mine));
        // A row built through the adapter needs the header count added to its index.
        View refusedRow = mine.getAdapter().getView(mine.getHeaderViewsCount() + 2, null, mine);
        assertEquals("未通过", ((TextView) refusedRow.findViewById(R.id.tv_status)).getText().toString());

        // delete the refused n4
        clickRow(mine, 2);
        NoticeDetailActivity detail = next(power, NoticeDetailActivity.class);
        // The publisher sees ll_fabu, which holds the delete and change buttons.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fabu).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        waitFor(finished(detail));
        assertNull(server.store.find("noticeNotices", "id", "n4"));

        // edit the refused n3 and submit it again
        clickRow(mine, 1);
        detail = next(power, NoticeDetailActivity.class);
        detail.findViewById(R.id.btn_change).performClick();
        NoticeAddActivity edit = next(detail, NoticeAddActivity.class);
        // The edit form is prefilled with n3's title and receiver. Only the content is changed.
        assertEquals("志愿服务报名", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals("西街社区党支部", ((TextView) edit.findViewById(R.id.tv_people)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("端午节志愿服务报名，截止6月5日。");
        enterCode(edit);
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(finished(edit));
        // Resubmitting puts n3 back to waiting with the new content, and the newest track entry
        // marks the change.
        JsonObject n3 = server.store.find("noticeNotices", "id", "n3");
        assertEquals("待审核", n3.get("status").getAsString());
        assertEquals("端午节志愿服务报名，截止6月5日。", n3.get("content").getAsString());
        assertEquals("修改", lastTrack("n3").get("status").getAsString());

        // a new notice for 东街社区党支部
        power.findViewById(R.id.common_title_right).performClick();
        NoticeAddActivity add = next(power, NoticeAddActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("六月安全生产月");
        ((EditText) add.findViewById(R.id.et_content)).setText("六月为安全生产月，请各支部组织学习。");
        add.findViewById(R.id.rl_people).performClick();
        // The picker's intent is kept so that its result can be handed back to the add screen
        // below.
        Intent pick = shadowOf(add).getNextStartedActivity();
        NoticeAddPeopleListActivity people;
        synchronized (server.store) { // holds the reply: 确定 before the departments arrive asks for a choice and stays
            people = Robolectric.buildActivity(NoticeAddPeopleListActivity.class, pick).setup().get();
            people.findViewById(R.id.common_title_right).performClick();
        }
        // Without a chosen department, confirming only toasts and leaves the picker open.
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
        assertFalse(people.isFinishing());
        ListView depts = (ListView) people.findViewById(R.id.lv);
        waitForRows(depts);
        assertEquals(3, rows(depts));
        // Tapping iv_img in the second department row selects it, after which confirming finishes
        // the picker.
        depts.getAdapter().getView(depts.getHeaderViewsCount() + 1, null, depts).findViewById(R.id.iv_img).performClick();
        people.findViewById(R.id.common_title_right).performClick();
        assertTrue(people.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // passed to the add screen by hand.
        shadowOf(add).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("东街社区党支部", ((TextView) add.findViewById(R.id.tv_people)).getText().toString());
        enterCode(add);
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(finished(add));
        // The new notice is found by its title. It must carry the chosen receiver, the waiting
        // status and u1 as creator.
        JsonObject added = server.store.find("noticeNotices", "title", "六月安全生产月");
        assertEquals("东街社区党支部", added.get("accessName").getAsString());
        assertEquals("待审核", added.get("status").getAsString());
        assertEquals("u1", added.get("createrId").getAsString());
    }

    /** Asks for the security code and types the one that the server sent. */
    private void enterCode(final NoticeAddActivity add) throws InterruptedException {
        // Removing the stored code first means that the code read afterwards can only be the one
        // sent by this request.
        server.store.obj("cleverparty_codes").remove("13012340001");
        add.findViewById(R.id.btn_yzm).performClick();
        waitFor(new Check() {
            public boolean ok() {
                // btn_yzm turning unclickable is taken as the sign that the code request has been
                // answered.
                return !add.findViewById(R.id.btn_yzm).isClickable();
            }
        });
        String code = server.store.obj("cleverparty_codes").get("13012340001").getAsString();
        ((EditText) add.findViewById(R.id.et_yanzheng)).setText(code);
    }

    private JsonObject lastTrack(String noticeId) {
        // Takes the last noticeTracks entry with that noticeId in store order. With no entries,
        // get(-1) throws.
        com.google.gson.JsonArray tracks = server.store.filter("noticeTracks", "noticeId", noticeId);
        return tracks.get(tracks.size() - 1).getAsJsonObject();
    }

    private NoticeListActivity buildList() {
        // Each call builds a new list activity from an empty intent.
        return Robolectric.buildActivity(NoticeListActivity.class).setup().get();
    }
}
