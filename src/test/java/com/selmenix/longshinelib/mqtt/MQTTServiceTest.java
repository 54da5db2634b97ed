/*
 * Feeds encoded protobuf messages and JSON status callbacks straight into MQTTService's static
 * entry points after a login, and checks what each one produces. The results are broadcasts named
 * by package plus action suffix, calls to the SDK's registered listeners, stored values, and
 * replies published through ShadowMQTTService. The helper last() idles the main looper before
 * reading broadcasts, so anything posted there is delivered first. The StringBuilder heard records
 * listener calls in order, so one assertion checks both which listeners fired and in what
 * sequence. The invite tests cover the busy rule: while a call rings, an invite to another meeting
 * is answered with ack type 3 to its sender; after the 15-second window a new invite rings again.
 */
package com.selmenix.longshinelib.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selmenix.longshinelib.MeetingSdkTestBase;
import com.selmenix.longshinelib.UcpConfig;
import com.selmenix.longshinelib.listener.CourseStatueListener;
import com.selmenix.longshinelib.listener.OnC9MeetingInfoChangeListener;
import com.selmenix.longshinelib.listener.OnCheckCourseListener;
import com.selmenix.longshinelib.listener.OnMakeCallCallback;
import com.selmenix.longshinelib.listener.OnUserDuplicateLoginListener;
import com.selmenix.longshinelib.listener.UserStatusChangeListener;
import com.selmenix.longshinelib.protobuf.ApplyJoinMeetingResponse;
import com.selmenix.longshinelib.protobuf.ApplyResponse;
import com.selmenix.longshinelib.protobuf.C9MeetingInfo;
import com.selmenix.longshinelib.protobuf.CommonMsg;
import com.selmenix.longshinelib.protobuf.CourseChangeInfo;
import com.selmenix.longshinelib.protobuf.LiveControlIp;
import com.selmenix.longshinelib.protobuf.MeetingInfo;
import com.selmenix.longshinelib.protobuf.MeetingQuery;
import com.selmenix.longshinelib.protobuf.MeetingRefresh;
import com.selmenix.longshinelib.protobuf.PutUserOutOfMeeting;
import com.selmenix.longshinelib.protobuf.S5MeetingInfo;
import com.selmenix.longshinelib.protobuf.S5MsgInfo;
import com.selmenix.longshinelib.protobuf.UserInvite;
import com.selmenix.longshinelib.protobuf.UserInviteAck;
import com.selmenix.longshinelib.protobuf.UserStatus;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.utils.UserStatusUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import signalling.ShadowMQTTService;

@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest extends MeetingSdkTestBase {

    /**
     * JUnit makes a new instance for each test, so this starts empty in every test.
     */
    final StringBuilder heard = new StringBuilder();

    /**
     * Returns the most recent broadcast for the suffix and fails, naming the action, when there is
     * none.
     */
    Intent last(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Intent> all = broadcasts(action);
        assertFalse(action, all.isEmpty());
        return all.get(all.size() - 1);
    }

    @Test
    public void eachMessageKindIsDecodedAndBroadcast() throws Exception {
        login("8001", "123456");
        sdk.setMeetingStatueListener(new com.selmenix.longshinelib.listener.MeetingStatueListener() {
            public void onMeetingStatue(int meetingId, int status) {
                heard.append("meeting ").append(meetingId).append(' ').append(status).append(';');
            }
        });
        sdk.setOnC9MeetingInfoChangeListener(new OnC9MeetingInfoChangeListener() {
            public void onC9MeetingChange(int layout, int speaker, int mic, int mute) {
                heard.append("c9 ").append(layout).append(' ').append(mute).append(';');
            }
        });
        sdk.setOnCheckCourseListener(new OnCheckCourseListener() {
            public void onCheckCourse() {
                heard.append("check;");
            }
        });
        sdk.setCourseStatueListener(new CourseStatueListener() {
            public void onCourseStatue(int status) {
                heard.append("course;");
            }
        });

        // Self's status 0x403 yields audioState 1 and shareState 1 in the meeting-info broadcast,
        // while other users' entries do not change them.
        MQTTService.onMessageArrive("501", 0, new MeetingInfo.Builder().cmd_id(10001).meeting_id(501).user_info(Arrays.asList(
                new UserStatus.Builder().user_id("8002").user_status(0x01).build(),
                new UserStatus.Builder().user_id("8001").user_status(0x403).build())).build().encode());
        assertEquals(1, last("MEETING_INFO_ACTION").getIntExtra("audioState", -1));
        assertEquals(1, last("MEETING_INFO_ACTION").getIntExtra("shareState", -1));

        MQTTService.onMessageArrive("501", 0, new MeetingQuery.Builder().cmd_id(10002).meeting_id(501).build().encode());
        assertEquals(501, last("MEETING_QUERY_ACTION").getIntExtra("meetingId", 0));

        // The refresh is broadcast and also reaches the meeting status listener, recorded as
        // "meeting 501 2".
        MQTTService.onMessageArrive("501", 0, new MeetingRefresh.Builder().cmd_id(10003).meeting_id(501).status(2).build().encode());
        assertEquals(2, last("MEETING_REFRESH_ACTION").getIntExtra("status", 0));

        MQTTService.onMessageArrive("8001", 1, new UserInviteAck.Builder().cmd_id(10009).ack_type(1).from_id("8002").meeting_id(501).build().encode());
        assertEquals("8002", last("USER_INVITE_ACK_ACTION").getStringExtra("fromId"));
        assertEquals(1, last("USER_INVITE_ACK_ACTION").getIntExtra("ackType", 0));

        MQTTService.onMessageArrive("501", 0, new PutUserOutOfMeeting.Builder().cmd_id(10011).meeting_id(501).user_id("8003").build().encode());
        assertEquals("8003", last("PUT_USER_OUT_MEETING_ACTION").getStringExtra("userId"));

        MQTTService.onMessageArrive("501", 0, new ApplyResponse.Builder().cmd_id(10022).response_type(1).user_id("8001").build().encode());
        assertEquals(1, last("APPLY_SPEAK_RESPONSE_ACTION").getIntExtra("apply_speak_response", 0));

        MQTTService.onMessageArrive("502", 0, new ApplyJoinMeetingResponse.Builder().cmd_id(10023).meeting_id(502).type(1).user_id("8001").build().encode());
        assertEquals(502, last("APPLY_JOIN_MEETING_RESPONSE_ACTION").getIntExtra("meetingId", 0));

        // Command 10031 both broadcasts the check action and calls the check-course listener.
        MQTTService.onMessageArrive("8001", 1, new CommonMsg.Builder().cmd_id(10031).build().encode());
        last("CHECK_CURRENT_COURSE_ACTION");

        MQTTService.onMessageArrive("8001", 1, new S5MeetingInfo.Builder().cmd_id(10033)
                .s5_info(new S5MsgInfo.Builder().classroom_id(31).is_push("1").build()).build().encode());
        // The S5 info is broadcast under the bare command number as its action suffix, with
        // is_push as a serializable extra.
        assertEquals("1", last("10033").getSerializableExtra("is_push"));

        MQTTService.onMessageArrive("8001", 1, new C9MeetingInfo.Builder().cmd_id(10034).layout_id(2).is_mic_mute(1).build().encode());
        // mic_volume is broadcast as -1 when the message sets none; the C9 listener receives
        // layout 2 and mute 1.
        assertEquals(-1, last("C9_MEETING_INFO_ACTION").getIntExtra("mic_volume", 0));

        MQTTService.onMessageArrive("8001", 1, new LiveControlIp.Builder().cmd_id(10036).live_control_ip("encoder.meeting.example").build().encode());
        assertEquals("http://encoder.meeting.example", UcpDataUtil.getLiveControlIp(app));

        MQTTService.onMessageArrive("8001", 1, new CourseChangeInfo.Builder().cmd_id(10040).build().encode());
        // Besides this broadcast, the course change calls the course status listener, recorded
        // last in heard.
        last("PATRO_2_S5_CONTROL_ACTION");

        // Only four of the messages above reach a listener, in arrival order.
        assertEquals("meeting 501 2;check;c9 2 1;course;", heard.toString());

        assertTrue(new File(UcpConfig.LOGGER_DIR).isDirectory());
        // Command 10017 uploads the SDK's logs off the main thread. The server record and the
        // closing log line are awaited together, because that line is written after the upload.
        MQTTService.onMessageArrive("8001", 1, new CommonMsg.Builder().cmd_id(10017).build().encode());
        await(new Condition() {
            public boolean holds() throws Exception {
                return server.store.list("meetingLogUploads").size() == 1 && logsSay("日志处理完成");
            }
        });
        assertEquals("8001", server.store.list("meetingLogUploads").get(0).getAsJsonObject().get("userId").getAsString());

        // Command 666666 deletes the whole log directory.
        MQTTService.onMessageArrive("8001", 1, new CommonMsg.Builder().cmd_id(666666).build().encode());
        assertFalse(new File(UcpConfig.LOGGER_DIR).exists());
    }

    @Test
    public void anInviteOpensTheMeetingScreenAndIsRefusedDuringAnotherCall() throws Exception {
        login("8001", "123456");
        sdk.setOnMakeCallCallback(new OnMakeCallCallback() {
            public void onUserInvite(int meetingId, int fromId, String nickname) {
                heard.append("invite ").append(meetingId).append(' ').append(fromId).append(' ').append(nickname).append(';');
            }

            public void onAccepterCallback(int accepterId) {
            }

            public void onResufeCallback(int refuserId) {
            }

            public void onCallTimeout() {
            }
        });

        // An incoming invite starts the meeting MainActivity, sends one invite broadcast, and
        // records 700 as the current meeting.
        MQTTService.onMessageArrive("8001", 1, new UserInvite.Builder().cmd_id(10007).meeting_id(700).from_id("8002")
                .from_nickname("李委员").from_dev_code("100_8002").build().encode());
        assertEquals("com.selmenix.ucpmeeting.view.activity.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("8002", last("USER_INVITE_ACTION").getStringExtra("fromId"));
        // The listener is checked only after a second of looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("invite 700 8002 李委员;", heard.toString());
        assertEquals(700, MeetingHelper.getMeetingId(app));
        assertEquals("8002", sdk.getHistoryUserList(app, "").get(0).getNumber());
        // The invite is logged in call history as incoming, under the caller's number.
        assertFalse(sdk.getHistoryUserList(app, "").get(0).isCallOut());

        // A second invite to another meeting while the first rings is not broadcast. It is
        // answered with a published UserInviteAck to 8005 with ack_type 3 and meeting 701.
        MQTTService.onMessageArrive("8001", 1, new UserInvite.Builder().cmd_id(10007).meeting_id(701).from_id("8005")
                .from_nickname("赵党员").from_dev_code("100_8005").build().encode());
        UserInviteAck busy = UserInviteAck.ADAPTER.decode(ShadowMQTTService.sent.get(0).data);
        assertEquals("8005", ShadowMQTTService.sent.get(0).target);
        assertEquals(3, (int) busy.ack_type);
        assertEquals(701, (int) busy.meeting_id);
        assertEquals(1, broadcasts("USER_INVITE_ACTION").size());

        // the first invite goes unanswered for 15 s; a later invite to another meeting rings, not refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After the 15 s window the same caller's invite to 702 rings normally. It replaces the
        // current meeting, and no further reply is published.
        MQTTService.onMessageArrive("8001", 1, new UserInvite.Builder().cmd_id(10007).meeting_id(702).from_id("8005")
                .from_nickname("赵党员").from_dev_code("100_8005").build().encode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("invite 700 8002 李委员;invite 702 8005 赵党员;", heard.toString());
        assertEquals(702, MeetingHelper.getMeetingId(app));
        assertEquals(1, ShadowMQTTService.sent.size());
    }

    @Test
    public void anInviteToAnotherMeetingArrivingWithTheFirstIsRefused() throws Exception {
        login("8001", "123456");
        // Two invites with no time between them: the second is refused, the meeting stays 700, and
        // only the first enters history.
        MQTTService.onMessageArrive("8001", 1, new UserInvite.Builder().cmd_id(10007).meeting_id(700).from_id("8002")
                .from_nickname("李委员").from_dev_code("100_8002").build().encode());
        MQTTService.onMessageArrive("8001", 1, new UserInvite.Builder().cmd_id(10007).meeting_id(701).from_id("8005")
                .from_nickname("赵党员").from_dev_code("100_8005").build().encode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(700, MeetingHelper.getMeetingId(app));
        assertEquals(1, ShadowMQTTService.sent.size());
        assertEquals("8005", ShadowMQTTService.sent.get(0).target);
        assertEquals(701, (int) UserInviteAck.ADAPTER.decode(ShadowMQTTService.sent.get(0).data).meeting_id);
        assertEquals(1, sdk.getHistoryUserList(app, "").size());
    }

    @Test
    public void dataReturnCallbacksReportKicksUserStatesAndConnects() throws Exception {
        login("8001", "123456");
        sdk.setUserDuplicateLoginListener(new OnUserDuplicateLoginListener() {
            public void onUserDuplicateLogin() {
                heard.append("kicked;");
            }
        });
        sdk.setUserStatusChangeListener(new UserStatusChangeListener() {
            public void onUserStatusChanger(String userId, int status) {
                heard.append(userId).append('=').append(status).append(';');
            }
        });

        // fromType 1 with type 10 records state 1 for the given id and passes it to the status
        // listener, recorded as "8003=1".
        MQTTService.onDataReturnCallBack("{\"fromType\":1,\"type\":10,\"id\":\"8003\",\"success\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1), UserStatusUtil.getUserStatusMap().get("8003"));

        // A failed type 1 sends the connect-fail broadcast, and a successful type 3 sends the
        // reconnect broadcast.
        MQTTService.onDataReturnCallBack("{\"fromType\":0,\"type\":1,\"success\":false}");
        MQTTService.onDataReturnCallBack("{\"fromType\":0,\"type\":3,\"success\":true}");
        last("MQTT_CONNECT_FAIL_CALLBACK_ACTION");
        last("MQTT_RECONNECT_CALLBACK_ACTION");

        // Type 9 calls the duplicate-login listener, drops the signalling connection and clears
        // all stored user states.
        MQTTService.onDataReturnCallBack("{\"fromType\":1,\"type\":9,\"success\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8003=1;kicked;", heard.toString());
        assertNull(ShadowMQTTService.connection);
        assertTrue(UserStatusUtil.getUserStatusMap().isEmpty());
    }

    /** Whether the SDK's disk log (the upload task's last line is written after the upload) holds the text. */
    private static boolean logsSay(String text) throws Exception {
        // listFiles gives null when the directory is missing, which is treated as no files.
        File[] logs = new File(UcpConfig.LOGGER_DIR).listFiles();
        for (File f : logs == null ? new File[0] : logs) {
            // Reads each log file whole as UTF-8 and checks it for the text.
            if (new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) {
                return true;
            }
        }
        return false;
    }
}
