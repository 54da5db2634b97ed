/*
 * Robolectric tests for changing the login password of account 13800000001 by its old password.
 * fill types the account, the old password and the new one twice, then presses confirm, after
 * which the tests poll the server's member record and the latest toast. A correct old password
 * stores the new one and finishes the screen. A wrong one shows the server's message and leaves
 * both the stored password and the screen as they were.
 */
package com.renverix.wisdomparty.ui;

import android.widget.EditText;

import com.renverix.wisdomparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlterLoginPwdActivityTest {

    /**
     * Both new-password fields receive the same text.
     */
    private AlterLoginPwdActivity fill(String oldPwd, String newPwd) {
        AlterLoginPwdActivity a = Robolectric.buildActivity(AlterLoginPwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.et_1_pwd)).setText(newPwd);
        ((EditText) a.findViewById(R.id.et_2_pwd)).setText(newPwd);
        a.findViewById(R.id.btn_confirm).performClick();
        return a;
    }

    @Test
    public void changesThePasswordByTheOldOne() throws Exception {
        server();
        AlterLoginPwdActivity a = fill("Zs123456", "Abc12345");
        // The stored password must change and the success toast must show before finishing is
        // checked.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return member("13800000001").get("password").getAsString().equals("Abc12345");
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        server();
        AlterLoginPwdActivity a = fill("Wrong1234", "Abc12345");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或原密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Zs123456 is the stored password from the start, unchanged by the refused attempt.
        assertEquals("Zs123456", member("13800000001").get("password").getAsString());
        assertFalse(a.isFinishing());
    }
}
