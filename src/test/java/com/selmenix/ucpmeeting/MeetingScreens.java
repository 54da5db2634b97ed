package com.selmenix.ucpmeeting;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.api.IFaceService;
import com.selmenix.longshinelib.MeetingSdkTestBase;
import com.selmenix.ucpmeeting.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the meeting screens: the host's part (the bound video service, granted permissions, a
 * front camera, a media player), the replacement server and the SDK registered and signed in as the seeded member 8001.
 */
public class MeetingScreens {
    public static Application app;
    public static FaceService service;

    public interface Condition extends MeetingSdkTestBase.Condition {
    }

    public static void setUp() throws Exception {
        MeetingSdkTestBase.resetSdk();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.USE_SIP,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // the device's player: the ring tone of an incoming call plays for two seconds
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        service = Robolectric.setupService(FaceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FaceService.class), service.onBind(null));
        SelmenixSDK.getInstance().register(app, MeetingSdkTestBase.SERVER, MeetingSdkTestBase.TENANT, "", null);
        final String[] result = new String[1];
        SelmenixSDK.getInstance().login(app, "8001", "123456", new LsLoginCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        });
        await(new Condition() {
            public boolean holds() {
                return result[0] != null;
            }
        });
        assertTrue(result[0], "ok".equals(result[0]));
    }

    public static void tearDown() {
        service.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (HTTP and SIP answers come back on other threads). */
    public static void await(Condition c) throws Exception {
        MeetingSdkTestBase.await(c);
    }

    /**
     * Opens the meetings list (which also sets up the video service), taps the meeting and returns the
     * screen that it starts.
     */
    public static Intent join(String subject) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("Fragment", 1)).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.meeting_list_view_fragment_home);
        final String title = subject;
        await(new Condition() {
            public boolean holds() {
                return row(list, title) != null && service.getState() == IFaceService.FaceServiceState.READY;
            }
        });
        row(list, subject).performClick();
        await(new Condition() {
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(app).getNextStartedActivity();
    }

    /** The row of a list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
