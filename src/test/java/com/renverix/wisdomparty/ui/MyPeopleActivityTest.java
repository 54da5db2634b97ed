/*
 * Covers the member details screen from start to finish. The hobby field is edited through an
 * input dialog and must reach both the locally saved userinfo and the server's member record. Then
 * a new avatar is taken through SelectPhotoActivity without running a camera: the test writes a
 * PNG to the content Uri the picker hands out and answers the capture intent itself. The picker
 * then returns RESULT_PHOTO to the details screen. Each step polls saved state because saving and
 * uploading finish asynchronously.
 */
package com.renverix.wisdomparty.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.js.takephoto.SelectPhotoActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.usercenter.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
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
        signIn("13800000001", "Zs123456");
        MyPeopleActivity a = Robolectric.buildActivity(MyPeopleActivity.class, new Intent().putExtra("title", "个人详情")).setup().get();
        assertEquals("读书", ((TextView) a.findViewById(R.id.tv_hobby)).getText().toString());

        a.findViewById(R.id.ll_hobby).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.intput_edittext)).setText("摄影");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The local copy is parsed again from the "userinfo" save on each poll, so the
                // loop ends once the updated member has been stored.
                UserInfo saved = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                return "摄影".equals(saved.getData().getMember().getHobby());
            }
        });
        // The server record for the same phone number must match the local copy.
        assertEquals("摄影", member("13800000001").get("hobby").getAsString());

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        a.findViewById(R.id.icon_head).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // the camera writes the photo to the content Uri that SelectPhotoActivity hands it
        SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        s.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(s).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is where the camera is told to write, and here it must be a content Uri.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        OutputStream out = s.getContentResolver().openOutputStream(photo);
        // A 64x64 bitmap is compressed to PNG at that Uri, so real image bytes are there when the
        // result arrives; PNG ignores the quality value.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // RESULT_OK with no data intent: with EXTRA_OUTPUT set, the image is read from the Uri
        // rather than from the result.
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(SelectPhotoActivity.RESULT_PHOTO, shadowOf(s).getResultCode());
        // Forwards the picker's result intent to the details screen under the same result code.
        shadowOf(a).receiveResult(pick, SelectPhotoActivity.RESULT_PHOTO, shadowOf(s).getResultIntent());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String head = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo")).getData().getMember().getHeaderimg();
                // Passes only once the saved header image is no longer the starting
                // "head-m-1001.png" and equals the server's headerimg, so the upload has finished
                // and both copies agree.
                return !head.equals("head-m-1001.png") && head.equals(member("13800000001").get("headerimg").getAsString());
            }
        });
    }
}
