/*
 * Robolectric tests that drive the branch screens and the suggestion screen against the test
 * server from AppTestSupport. Each test starts the server and signs in first. The screens fill in
 * from replies that arrive asynchronously, so every check on loaded data polls with waitUntil. The
 * first test reads the member's branch on WdzbActivity and applies to another branch through
 * ZbsqActivity and a site-picker result. It then checks the stored application and follows the
 * refreshed button to SqjdActivity. The second test posts a suggestion from PouQuestionActivity
 * and checks the stored record.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WdzbActivityTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView in the activity's current
     * layout; an id that is not in the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyBranchAppliesToAnotherAndShowsTheProgress() throws Exception {
        // The server must be running before signIn, which talks to it.
        server();
        signIn("13800000001", "Zs123456");
        // setup() runs create, start and resume, which sets off the load; the fields are filled
        // later, so the branch name is awaited before the other fields are asserted.
        ActivityController<WdzbActivity> c = Robolectric.buildActivity(WdzbActivity.class).setup();
        final WdzbActivity a = c.get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_sszb).equals("中共郑州市金水区第一党支部");
            }
        });
        assertEquals("李四", text(a, R.id.tv_zdgly));
        // With no site type ticked, the area field shows this fixed placeholder rather than being
        // empty.
        assertEquals("暂未勾选站点类型", text(a, R.id.tv_qy));
        assertEquals("郑州市金水区花园路1号", text(a, R.id.tv_wz));

        // ZbsqActivity receives the current branch name through the "sszb" extra, as WdzbActivity
        // would pass it.
        ZbsqActivity apply = Robolectric.buildActivity(ZbsqActivity.class, new Intent().putExtra("sszb", text(a, R.id.tv_sszb))).setup().get();
        apply.findViewById(R.id.rl_site).performClick();
        // Clicking the site row must start SiteAddressActivity; Robolectric only records the
        // intent, so the test feeds the pick back itself.
        Intent toSite = shadowOf(apply).getNextStartedActivity();
        assertEquals(SiteAddressActivity.class.getName(), toSite.getComponent().getClassName());
        // Delivers request code 3 with the chosen org id and site name, standing in for the user
        // picking the second branch.
        shadowOf(apply).receiveResult(toSite, 3, new Intent().putExtra("result", "org-zz-02").putExtra("siteaddress", "第二党支部"));
        apply.findViewById(R.id.button).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The member's application count reaching 2 shows the submit was stored; index 1
                // is then read as the new record.
                return store().filter("accountApplies", "member_id", "m-1001").size() == 2;
            }
        });
        JsonObject sent = store().filter("accountApplies", "member_id", "m-1001").get(1).getAsJsonObject();
        assertEquals("org-zz-02", sent.get("org_id").getAsString());
        // A freshly submitted application is stored with apply_status 0.
        assertEquals(0, sent.get("apply_status").getAsInt());

        // Pausing and resuming makes WdzbActivity reload, so the button switches to "查看进度" once
        // the pending application is seen.
        c.pause().resume();
        final Button button = (Button) a.findViewById(R.id.button);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return button.getVisibility() == View.VISIBLE && button.getText().toString().equals("查看进度");
            }
        });
        button.performClick();
        // The intent the button started is used to build SqjdActivity by hand, because Robolectric
        // does not launch started activities.
        Intent toProgress = shadowOf(a).getNextStartedActivity();
        SqjdActivity progress = Robolectric.buildActivity(SqjdActivity.class, toProgress).setup().get();
        // The progress screen shows the branch applied to, not the member's current branch.
        assertEquals("中共郑州市金水区第二党支部", text(progress, R.id.tv_sszb));
        assertEquals("张三", text(progress, R.id.tv_name));
    }

    @Test
    public void sendsASuggestion() throws Exception {
        server();
        signIn("13800000001", "Zs123456");
        // The title extra selects the suggestion form of PouQuestionActivity.
        PouQuestionActivity a = Robolectric.buildActivity(PouQuestionActivity.class, new Intent().putExtra("title", "意见与建议")).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        a.findViewById(R.id.btn_confirm).performClick();
        final PouQuestionActivity sent = a;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The screen finishing is the sign that the submit succeeded.
                return sent.isFinishing();
            }
        });
        // Exactly one record proves a single submit, tagged with the signed-in member's id.
        assertEquals(1, store().list("accountSuggestions").size());
        JsonObject s = store().list("accountSuggestions").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", s.get("content").getAsString());
        assertEquals("m-1001", s.get("member_id").getAsString());
    }
}
