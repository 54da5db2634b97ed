/*
 * Robolectric tests for binding an admin account to a signed-in member and for unbinding it with
 * an SMS code. bind signs in a fixed member, fills phone and password, submits, and clicks
 * btn_exit on the dialog that appears. Each test then reads the NormalDialog that follows through
 * normalDialogText and checks the member record kept by the server.
 */
package com.renverix.wisdomparty.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.renverix.wisdomparty.LoginActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.mainView.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingActivityTest {

    /** Waits for the NormalDialog that the screen shows and returns its text. */
    private static String normalDialogText() throws Exception {
        // Polls until the newest dialog is a NormalDialog, so an earlier dialog of another type is
        // not mistaken for the result.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof NormalDialog;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    /**
     * The signed-in member is always 13800000001; phone and password name the admin account to
     * bind.
     */
    private AccountBindingActivity bind(String phone, String password) throws Exception {
        server();
        signIn("13800000001", "Zs123456");
        AccountBindingActivity a = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_key)).setText(password);
        a.findViewById(R.id.btn_login_key).performClick();
        // The dialog shown right after submit must be clicked through before the result dialog is
        // awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        return a;
    }

    @Test
    public void bindsAnAdminAccountAndAsksForANewLogin() throws Exception {
        AccountBindingActivity a = bind("13900000002", "Gly654321");
        assertEquals("绑定成功,请重新登陆!", normalDialogText());
        // Clicking exit on the success dialog must log out and start LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(MyApplication.getInstance().getBoolean("isLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server must mark the member as admin and copy in the nickname of the bound admin
        // account.
        assertEquals(1, member("13800000001").get("is_admin").getAsInt());
        assertEquals("第二党支部管理员", member("13800000001").getAsJsonObject("admin_info").getAsJsonObject("user_info").get("nickname").getAsString());
    }

    @Test
    public void aRefusedBindShowsTheServersMessage() throws Exception {
        // With a wrong password the server's refusal text shows, and is_admin stays 0.
        bind("13900000002", "Wrong123");
        assertEquals("管理员账号或密码错误", normalDialogText());
        assertEquals(0, member("13800000001").get("is_admin").getAsInt());
    }

    @Test
    public void unbindsTheAdminAccountWithTheSmsCode() throws Exception {
        server();
        // Member 13800000002 is already bound, as the account name and masked number below show.
        signIn("13800000002", "Ls123456");
        AccountUnBindingActivity a = Robolectric.buildActivity(AccountUnBindingActivity.class).setup().get();
        assertEquals("当前关联管理员账号第一党支部管理员", ((TextView) a.findViewById(R.id.tv_account)).getText().toString());
        // The number shows its first three and last four digits with stars between them.
        assertEquals("138  ****  0002", ((TextView) a.findViewById(R.id.tv_accountnumber)).getText().toString());
        a.findViewById(R.id.btn_get_key).performClick();
        // Polls until the server has stored an SMS code for member m-1002; that code is then typed
        // in to unbind.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return store().find("accountSmsCodes", "member_id", "m-1002") != null;
            }
        });
        String code = store().find("accountSmsCodes", "member_id", "m-1002").get("code").getAsString();
        ((EditText) a.findViewById(R.id.et_key)).setText(code);
        a.findViewById(R.id.btn_login_key).performClick();
        // Same click-through as in bind; the unbind result then arrives as a NormalDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertEquals("解绑成功,请重新登陆!", normalDialogText());
        assertEquals(0, member("13800000002").get("is_admin").getAsInt());
    }
}
