/*
 * Tests the SDK's outgoing call paths against the replacement server after logging in as seeded
 * user 8001. A call by number fails with the server's message for an offline or unknown user. A
 * call to a user bean that nobody answers reports one timeout after 15 seconds, and the server's
 * meeting ends in state 2. Entering a meeting is refused without a camera, and entering a TV
 * meeting is refused while that meeting has not started.
 */
package com.selmenix.longshinelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.listener.OnMakeCallCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelmenixLibSDKCallTest extends MeetingSdkTestBase {

    @Test
    public void callByNumberFailsForAnOfflineOrUnknownUser() throws Exception {
        login("8001", "123456");
        Result offline = new Result();
        sdk.makeCallByUserNumber(app, "8003", offline);
        // message() parses the callback text as an IResultBean, so the failure text here is the
        // server's JSON, not a plain string.
        assertEquals("对方不在线", done(offline).message());
        Result unknown = new Result();
        sdk.makeCallByUserNumber(app, "9999", unknown);
        assertEquals("用户不存在", done(unknown).message());
    }

    @Test
    public void callByUserBeanIsCancelledWhenNobodyAnswers() throws Exception {
        login("8001", "123456");
        final StringBuilder made = new StringBuilder();
        sdk.setOnMakeCallCallback(new OnMakeCallCallback() {
            public void onUserInvite(int invitorId, int callType, String title) {
            }

            public void onAccepterCallback(int accepterId) {
            }

            public void onResufeCallback(int refuserId) {
            }

            public void onCallTimeout() {
                made.append("timeout;");
            }
        });
        IUserBasicBean user = new IUserBasicBean();
        user.setUserId(8005);
        user.setNickname("赵党员");
        user.setUserType(1);
        user.setPhone("13800000005");

        Result r = new Result();
        sdk.makeCallByUserBasicBean(app, user, r);
        assertTrue(done(r).text, r.ok);
        // On success the callback text is JSON carrying the new meetingId.
        final int meetingId = JSON.parseObject(r.message()).getIntValue("meetingId");

        // idleFor advances the main looper's clock by 15 s without real waiting, which fires the
        // unanswered-call timer exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("timeout;", made.toString());
        // The meeting's end is reported to the server over HTTP off the main thread, so the stored
        // state is polled.
        await(new Condition() {
            public boolean holds() {
                return server.store.find("meetings", "meetingId", "" + meetingId).get("meetingState").getAsInt() == 2;
            }
        });
    }

    @Test
    public void goToMeetingNeedsACameraAndATvMeetingItsStart() throws Exception {
        login("8001", "123456");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        Result noCamera = new Result();
        // Robolectric reports no cameras until one is added, so the SDK shows a toast and starts
        // no activity.
        sdk.goToMeeting(screen, 501, noCamera);
        done(noCamera);
        assertEquals("未检测到摄像头！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Adding one camera passes the camera check, so the refusal for 503 comes from the meeting
        // not having started.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Result notStarted = new Result();
        sdk.goToTvMeeting(screen, 503, notStarted);
        assertEquals("会议未开始", done(notStarted).message());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
