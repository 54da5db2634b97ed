package com.selmenix.longshinelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.selmenix.longshinelib.entity.IMeetingRoomGroupBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.listener.OnCallOperationCallback;
import com.selmenix.longshinelib.listener.OnMakeCallCallback;
import com.selmenix.longshinelib.protobuf.UserInviteAck;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.view.paradise.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import signalling.ShadowMQTTService;

@RunWith(RobolectricTestRunner.class)
public class SelmenixLibSDKCallTest extends MeetingSdkTestBase {

    final StringBuilder events = new StringBuilder();

    final OnCallOperationCallback operations = new OnCallOperationCallback() {
        public void onCancel() {
            events.append("cancel;");
        }

        public void onResufe() {
            events.append("refuse;");
        }

        public void onTimeOutCancel(int who) {
            events.append("timeout-cancel;");
        }
    };

    @Test
    public void callByNumberInvitesAnOnlineUserAndCancelEndsIt() throws Exception {
        login("8001", "123456");
        sdk.setOnCallOperationCallback(operations);

        Result offline = new Result();
        sdk.makeCallByUserNumber(app, "8003", offline);
        assertEquals("对方不在线", done(offline).message());
        Result unknown = new Result();
        sdk.makeCallByUserNumber(app, "9999", unknown);
        assertEquals("用户不存在", done(unknown).message());

        Result r = new Result();
        sdk.makeCallByUserNumber(app, "8002", r);
        assertTrue(done(r).text, r.ok);
        JSONObject call = JSON.parseObject(r.message());
        final int meetingId = call.getIntValue("meetingId");
        assertEquals("李委员", call.getString("nickname"));
        JsonObject invite = server.store.list("meetingInvites").get(0).getAsJsonObject();
        assertEquals(8002, invite.get("userId").getAsInt());
        assertEquals(8001, invite.get("fromId").getAsInt());
        assertEquals(meetingId, MeetingHelper.getMeetingId(app));
        assertTrue(ShadowMQTTService.subscribed.contains("0/" + meetingId));

        sdk.cancelCall(app, meetingId);
        await(new Condition() {
            public boolean holds() {
                return server.store.find("meetings", "meetingId", "" + meetingId).get("meetingState").getAsInt() == 2;
            }
        });
        assertEquals("cancel;", events.toString());
        assertEquals(0, MeetingHelper.getMeetingId(app));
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
        final int meetingId = JSON.parseObject(r.message()).getIntValue("meetingId");
        assertEquals("13800000005", sdk.getHistoryUserList(app, "").get(0).getNumber());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("timeout;", made.toString());
        await(new Condition() {
            public boolean holds() {
                return server.store.find("meetings", "meetingId", "" + meetingId).get("meetingState").getAsInt() == 2;
            }
        });
    }

    @Test
    public void acceptAndRefuseAnswerTheCallerOverSignalling() throws Exception {
        login("8001", "123456");
        sdk.setOnCallOperationCallback(operations);
        MeetingHelper.setMeetingId(app, 600);

        sdk.acceptCalled(app, 600, 8002);
        UserInviteAck accept = UserInviteAck.ADAPTER.decode(ShadowMQTTService.sent.get(0).data);
        assertEquals("8002", ShadowMQTTService.sent.get(0).target);
        assertEquals(1, (int) accept.ack_type);
        assertEquals("8001", accept.from_id);
        assertEquals("张书记", accept.from_nickname);
        assertEquals(600, (int) accept.meeting_id);

        sdk.refuse(app, 600, 8002);
        UserInviteAck refuse = UserInviteAck.ADAPTER.decode(ShadowMQTTService.sent.get(1).data);
        assertEquals(3, (int) refuse.ack_type);
        assertEquals("refuse;", events.toString());
        assertEquals(0, MeetingHelper.getMeetingId(app));
    }

    @Test
    public void goToMeetingOpensTheCallScreenOfTheRoom() throws Exception {
        login("8001", "123456");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        Result noCamera = new Result();
        sdk.goToMeeting(screen, 501, noCamera);
        done(noCamera);
        assertEquals("未检测到摄像头！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Result r = new Result();
        sdk.goToMeeting(screen, 501, r);
        assertEquals("入会成功", done(r).message());
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("9001", call.getStringExtra("number"));
        assertTrue(call.getBooleanExtra("canApplySpeakMeeting", false));
        assertFalse(call.getBooleanExtra("hideMe", true));
        @SuppressWarnings("unchecked")
        List<IMeetingRoomGroupBean> rooms = (List<IMeetingRoomGroupBean>) call.getSerializableExtra("groupBeanList");
        assertEquals("主会场", rooms.get(0).getRoomGroupName());
        assertEquals(501, MeetingHelper.getMeetingId(app));
        assertEquals("1234", MeetingHelper.getMeetingPwd(app));

        Result hidden = new Result();
        sdk.goToMeetingByHideMe(screen, 501, hidden);
        assertEquals("隐身参会成功", done(hidden).message());
        Intent hiddenCall = shadowOf(screen).getNextStartedActivity();
        assertTrue(hiddenCall.getBooleanExtra("hideMe", false));
        assertFalse(hiddenCall.getBooleanExtra("canApplySpeakMeeting", true));

        Result notStarted = new Result();
        sdk.goToTvMeeting(screen, 503, notStarted);
        assertEquals("会议未开始", done(notStarted).message());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
