package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.usercenter.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.renverix.wisdomparty.AppTestSupport.member;
import static com.renverix.wisdomparty.AppTestSupport.server;
import static com.renverix.wisdomparty.AppTestSupport.signIn;
import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPeopleActivityTest {

    @Test
    public void editsAFieldAndUploadsANewAvatar() throws Exception {
        server();
        signIn("zhangsan", "Zs123456");
        MyPeopleActivity a = Robolectric.buildActivity(MyPeopleActivity.class, new Intent().putExtra("title", "个人详情")).setup().get();
        assertEquals("读书", ((TextView) a.findViewById(R.id.tv_hobby)).getText().toString());

        a.findViewById(R.id.ll_hobby).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.intput_edittext)).setText("摄影");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                UserInfo saved = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                return "摄影".equals(saved.getData().getMember().getHobby());
            }
        });
        assertEquals("摄影", member("zhangsan").get("hobby").getAsString());

        File picked = new File(a.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        a.findViewById(R.id.icon_head).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, 1003, new Intent().putExtra("protrait", picked.getAbsolutePath()));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String head = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo")).getData().getMember().getHeaderimg();
                return !head.equals("head-m-1001.png") && head.equals(member("zhangsan").get("headerimg").getAsString());
            }
        });
    }
}
