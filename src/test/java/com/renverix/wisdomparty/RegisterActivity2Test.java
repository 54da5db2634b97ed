/*
 * Registers a new member through the second registration step, including an avatar, and checks the
 * result in the server store. The phone, the dynamic code and the password arrive as intent
 * extras. Name, ID number and gender are typed in. The avatar comes back as an activity result
 * before confirming.
 */
package com.renverix.wisdomparty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.store;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivity2Test {

    @Test
    public void registersAMemberWithAnAvatar() throws Exception {
        server();
        RegisterActivity2 a = Robolectric.buildActivity(RegisterActivity2.class, new Intent().putExtra("INTENT_PHONE", "13912345678")
                .putExtra("INTENT_DYNAMICPWD", "246810").putExtra("INTENT_PWD", "Abc12345")).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("钱七");
        ((EditText) a.findViewById(R.id.et_id_card)).setText("410105199001011234");
        // Checking cb_gril makes the stored gender 2, as asserted below.
        a.findViewById(R.id.cb_gril).performClick();

        // A real 64x64 PNG is written so that the avatar path points to an image that can be
        // decoded.
        File picked = new File(a.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        a.findViewById(R.id.iv_header).performClick();
        // Answers the picker's own started intent with request code 1003, passing the file path in
        // the "protrait" extra as if the file had been chosen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1003, new Intent().putExtra("protrait", picked.getAbsolutePath()));

        a.findViewById(R.id.btn_confirm).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "注册成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The member is found by the phone extra as its login name. Its headerimg must equal the
        // first uploaded head image, which ties the avatar upload to the registration.
        JsonObject m = store().find("appMembers", "login_name", "13912345678");
        assertEquals("钱七", m.get("real_name").getAsString());
        assertEquals(2, m.get("gender").getAsInt());
        assertEquals("Abc12345", m.get("password").getAsString());
        assertEquals(store().list("accountHeadImages").get(0).getAsJsonObject().get("img").getAsString(), m.get("headerimg").getAsString());
        // The screen finishes once registration succeeds.
        assertTrue(a.isFinishing());
    }
}
