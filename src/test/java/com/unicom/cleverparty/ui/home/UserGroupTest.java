/*
 * Tests user management and group management, reached from tiles on the admin emergency screen
 * while signed in as u1. The departments test expands a department to its sub-departments, opens
 * one department's users, and checks their pinyin order, one user's detail and the search screen.
 * The user test adds a user through form fields and pickers, then edits and deletes that user,
 * checking the server store after each step. The groups test adds, renames and deletes a group
 * through popups and the slide menu, then adds a member. The helpers open tiles and user lists,
 * read typed rows past the headers, and answer the picker dialogs.
 */
package com.unicom.cleverparty.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.Dept;
import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.GroupUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** 用户管理 and 群组管理: departments, users (sorted by pinyin), detail, search, add, edit, delete; groups. */
@RunWith(RobolectricTestRunner.class)
public class UserGroupTest extends NoticeTestSupport {

    /**
     * Builds the admin screen and clicks grid position tile with no view; tile 4 opens departments
     * and tile 5 groups in these tests. next returns the screen that click started, as type.
     */
    private <T extends android.app.Activity> T openTile(int tile, Class<T> type) {
        SpecialInfoAdminActivity admin = Robolectric.buildActivity(SpecialInfoAdminActivity.class).setup().get();
        ((GridView) admin.findViewById(R.id.specialinfoadmin_gridview)).performItemClick(null, tile, 0);
        return next(admin, type);
    }

    /**
     * Opens the user list of the department orgid directly from an intent and returns only after
     * its list has rows.
     */
    private GroupUserActivity users(String orgid) throws Exception {
        Intent intent = new Intent(app, GroupUserActivity.class).putExtra("orgid", orgid);
        GroupUserActivity users = Robolectric.buildActivity(GroupUserActivity.class, intent).setup().get();
        waitForRows((ListView) users.findViewById(R.id.groupuser_datalist));
        return users;
    }

    /**
     * Rows are addressed past the list headers, so row 0 is the first user, read as a GroupUser.
     */
    static String userAt(ListView lv, int row) {
        return ((GroupUser) lv.getItemAtPosition(lv.getHeaderViewsCount() + row)).getUserName();
    }

    /** Picks an option of the picker shown last and confirms it. */
    static void pick(int option) throws InterruptedException {
        // The picker may appear after the click that asks for it, so this waits for the latest
        // dialog that is showing and holds the options list. The option is then chosen by
        // position, with no view, and confirmed with the submit button.
        waitFor(new Check() {
            public boolean ok() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.pickerview_options) != null;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.pickerview_options)).performItemClick(null, option, 0);
        picker.findViewById(R.id.pickerview_submit).performClick();
    }

    @Test
    public void departmentsUsersInPinyinOrderDetailAndSearch() throws Exception {
        signIn("u1");
        // Tile 4 of the admin grid opens the top department level.
        GetDeptActivity top = openTile(4, GetDeptActivity.class);
        ListView depts = (ListView) top.findViewById(R.id.getdept_listview);
        waitForRows(depts);
        View row = depts.getAdapter().getView(depts.getHeaderViewsCount(), null, depts);
        // The "(2)" after the name matches the two sub-departments asserted after the expand
        // below.
        assertEquals("城关镇党委(2)", ((TextView) row.findViewById(R.id.getdept_listitem_title)).getText().toString());
        // The expand area, not the row, opens the next level as another GetDeptActivity.
        row.findViewById(R.id.getdept_listitem_expand_ll).performClick();
        GetDeptActivity sub = next(top, GetDeptActivity.class);
        depts = (ListView) sub.findViewById(R.id.getdept_listview);
        waitForRows(depts);
        assertEquals(2, rows(depts));
        assertEquals("东街社区党支部", ((Dept) depts.getItemAtPosition(depts.getHeaderViewsCount())).getName());

        // A plain row click on a department opens its users instead of expanding it.
        clickRow(depts, 0);
        GroupUserActivity users = next(sub, GroupUserActivity.class);
        ListView list = (ListView) users.findViewById(R.id.groupuser_datalist);
        waitForRows(list);
        // 白洋 (bai) before 张伟 (zhang), though the server sends 张伟 first and 张 precedes 白 as a character
        assertEquals("白洋", userAt(list, 0));
        assertEquals("张伟", userAt(list, 1));

        // Row 1 is 张伟; phone 13112340003 is also what the later search for "1311" finds.
        clickRow(list, 1);
        GroupUserDetailActivity detail = next(users, GroupUserDetailActivity.class);
        assertEquals("13112340003", ((TextView) detail.findViewById(R.id.groupuserdetail_phone)).getText().toString());
        assertEquals("东街社区党支部", ((TextView) detail.findViewById(R.id.groupuserdetail_item_department)).getText().toString());
        assertEquals("普通用户", ((TextView) detail.findViewById(R.id.groupuserdetail_role)).getText().toString());

        users.findViewById(R.id.groupuser_topview_search).performClick();
        GroupUserSearchActivity search = next(users, GroupUserSearchActivity.class);
        final ListView found = (ListView) search.findViewById(R.id.groupuser_search_datalist);
        // The search list's adapter is set after setup, so filtering is tried only once it exists.
        waitFor(new Check() {
            public boolean ok() {
                return found.getAdapter() != null;
            }
        });
        EditText key = (EditText) search.findViewById(R.id.search_topview_edit);
        // Rows are counted right after setText with no wait, so the filter must run within the
        // text change. "bai" is the pinyin of 白洋 and "1311" the start of 张伟's phone, so each term
        // matches exactly one user.
        key.setText("bai");
        assertEquals(1, rows(found));
        assertEquals("白洋", userAt(found, 0));
        key.setText("1311");
        assertEquals(1, rows(found));
        assertEquals("张伟", userAt(found, 0));
    }

    @Test
    public void addEditAndDeleteAUser() throws Exception {
        signIn("u1");
        // With canfinish false the department screen stays open and offers the add menu item
        // instead of returning a choice.
        Intent deptIntent = new Intent(app, GetDeptActivity.class).putExtra("canfinish", false);
        GetDeptActivity depts = Robolectric.buildActivity(GetDeptActivity.class, deptIntent).setup().get();
        depts.onOptionsItemSelected(new RoboMenuItem(R.id.groupmanager_add));
        UserManagerActivity add = next(depts, UserManagerActivity.class);
        // A new user starts in the department the list showed, 城关镇党委 (deptId 1 below).
        assertEquals("城关镇党委", ((TextView) add.findViewById(R.id.usermanager_dept)).getText().toString());

        // The approval-scope field starts another GetDeptActivity, whose started intent is used to
        // build it here.
        add.findViewById(R.id.usermanager_approvalscope).performClick();
        Intent scopeIntent = shadowOf(add).getNextStartedActivity();
        GetDeptActivity scope = Robolectric.buildActivity(GetDeptActivity.class, scopeIntent).setup().get();
        ListView scopes = (ListView) scope.findViewById(R.id.getdept_listview);
        waitForRows(scopes);
        clickRow(scopes, 0);
        // Clicking a department in the scope picker finishes it at once with the choice as its
        // result.
        assertTrue(scope.isFinishing());
        // The picker's result code and intent are passed back into the add screen by hand, as if
        // it had returned.
        shadowOf(add).receiveResult(scopeIntent, shadowOf(scope).getResultCode(), shadowOf(scope).getResultIntent());
        assertEquals("城关镇党委", ((TextView) add.findViewById(R.id.usermanager_approvalscope)).getText().toString());

        ((EditText) add.findViewById(R.id.usermanager_phone)).setText("13012345678");
        ((EditText) add.findViewById(R.id.usermanager_name)).setText("孙丽");
        ((EditText) add.findViewById(R.id.usermanager_nick)).setText("小孙");
        ((EditText) add.findViewById(R.id.usermanager_email)).setText("sunl@example.com");
        // Each picker option maps to a stored value: role option 0 shows 信息员 and is saved as
        // SMS_MESSAGER, sex option 1 is saved as "0" and shown as 女 when editing, and address-list
        // option 0 is saved as isViewRealName "1".
        add.findViewById(R.id.usermanager_role).performClick();
        final TextView role = (TextView) add.findViewById(R.id.usermanager_role);
        pick(0);
        assertEquals("信息员", role.getText().toString());
        add.findViewById(R.id.usermanager_sex).performClick();
        pick(1);
        add.findViewById(R.id.usermanager_isshowinadresslist).performClick();
        pick(0);
        add.findViewById(R.id.usermanager_submit).performClick();
        waitFor(finished(add));
        // The phone typed above is the login name, so it is the key used to find the new record.
        JsonObject sun = server.store.find("noticeUsers", "loginName", "13012345678");
        assertEquals("孙丽", sun.get("userName").getAsString());
        assertEquals("1", sun.get("deptId").getAsString());
        // scopeDeptId 1 comes from the scope picker's choice, 城关镇党委.
        assertEquals("1", sun.get("scopeDeptId").getAsString());
        assertEquals("SMS_MESSAGER", sun.getAsJsonArray("roleIds").get(0).getAsString());
        assertEquals("0", sun.get("sex").getAsString());
        assertEquals("1", sun.get("isViewRealName").getAsString());

        // A fresh list for department 1 puts 孙丽 (sun) at row 1, between 白洋 (bai) and 张伟 (zhang) in
        // pinyin order.
        GroupUserActivity users = users("1");
        ListView list = (ListView) users.findViewById(R.id.groupuser_datalist);
        assertEquals("孙丽", userAt(list, 1));
        clickRow(list, 1);
        GroupUserDetailActivity detail = next(users, GroupUserDetailActivity.class);
        detail.findViewById(R.id.groupuserdetail_edit).performClick();
        UserManagerActivity edit = next(detail, UserManagerActivity.class);
        assertEquals("编辑用户", ((TextView) edit.findViewById(R.id.usermanager_title)).getText().toString());
        assertEquals("女", ((TextView) edit.findViewById(R.id.usermanager_sex)).getText().toString());
        ((EditText) edit.findViewById(R.id.usermanager_nick)).setText("孙老师");
        edit.findViewById(R.id.usermanager_submit).performClick();
        waitFor(finished(edit));
        assertEquals("孙老师", server.store.find("noticeUsers", "loginName", "13012345678").get("nickName").getAsString());

        // The same list is used again after the edit, so row 1 is still 孙丽.
        clickRow(list, 1);
        detail = next(users, GroupUserDetailActivity.class);
        detail.findViewById(R.id.groupuserdetail_del).performClick();
        // The delete asks for confirmation first; only once it is accepted does the screen finish
        // and the record go.
        confirmDialog();
        waitFor(finished(detail));
        assertNull(server.store.find("noticeUsers", "loginName", "13012345678"));
    }

    @Test
    public void groupsAddRenameDeleteAndMembers() throws Exception {
        signIn("u1");
        // Tile 5 opens group management; two groups exist to begin with.
        final GroupManagerActivity groups = openTile(5, GroupManagerActivity.class);
        final ListView list = (ListView) groups.findViewById(R.id.groupmanager_smlv);
        waitForRows(list);
        assertEquals(2, rows(list));

        // Adding a group opens a popup window with a name field, found by windowWith through that
        // field's id.
        groups.onOptionsItemSelected(new RoboMenuItem(R.id.groupmanager_add));
        View pop = windowWith(groups, R.id.et_reason);
        ((EditText) pop.findViewById(R.id.et_reason)).setText("志愿者");
        pop.findViewById(R.id.tv_submit).performClick();
        // The new group is appended, so it is the third row (index 2).
        waitFor(new Check() {
            public boolean ok() {
                return rows(list) == 3;
            }
        });
        assertEquals("志愿者", group(list, 2).getGroupName());

        // The long-click listener is called directly at header count plus 2, the new group, and
        // opens the same popup filled with its name for renaming.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + 2, 0);
        pop = windowWith(groups, R.id.et_reason);
        EditText name = (EditText) pop.findViewById(R.id.et_reason);
        assertEquals("志愿者", name.getText().toString());
        name.setText("志愿服务队");
        pop.findViewById(R.id.tv_submit).performClick();
        waitFor(new Check() {
            public boolean ok() {
                return "志愿服务队".equals(group(list, 2).getGroupName());
            }
        });

        // the slide menu's 删除 of the first group
        ViewGroup slideRow = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ((ViewGroup) slideRow.getChildAt(1)).getChildAt(0).performClick();
        // Deleting g1 also asks for confirmation; afterwards 网格员 is the first remaining row.
        confirmDialog();
        waitFor(new Check() {
            public boolean ok() {
                return rows(list) == 2;
            }
        });
        assertNull(server.store.find("noticeGroups", "id", "g1"));

        assertEquals("网格员", group(list, 0).getGroupName());
        clickRow(list, 0);
        GroupSelectContactActivity members = next(groups, GroupSelectContactActivity.class);
        ListView contacts = (ListView) members.findViewById(R.id.groupmanager_selectcontact_listview);
        waitForRows(contacts);
        // Six contacts are listed, and clicking row 3 selects one of them before the add item
        // saves the choice.
        assertEquals(6, rows(contacts));
        clickRow(contacts, 3);
        members.onOptionsItemSelected(new RoboMenuItem(R.id.groupmanager_selectcontact_add));
        waitFor(finished(members));
        // userIds is compared as JSON text; the reversed order is rewritten to u5,u6 first, so
        // either stored order passes.
        assertEquals("[\"u5\",\"u6\"]", server.store.find("noticeGroups", "id", "g2").get("userIds").toString()
                .replace("[\"u6\",\"u5\"]", "[\"u5\",\"u6\"]"));
    }

    /**
     * Like userAt, this reads the row past the headers, typed as GroupManagerBean.
     */
    static GroupManagerBean group(ListView lv, int row) {
        return (GroupManagerBean) lv.getItemAtPosition(lv.getHeaderViewsCount() + row);
    }
}
