/*
 * Tests the SDK calls outside plain login and calling, each against the replacement server. It
 * covers TV, external and education logins and what they store through UcpDataUtil and
 * ShadowMQTTService. It also covers the live, record and VOD lists, a password change, the pad
 * user grid and pad call, and the version check. The list tests reuse the ids helper from
 * SelmenixLibSDKTest.
 */
package com.selmenix.longshinelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.utils.UcpDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signalling.ShadowMQTTService;

@RunWith(RobolectricTestRunner.class)
public class SelmenixLibSDKOtherCallsTest extends MeetingSdkTestBase {

    @Test
    public void tvLogsInWithItsDeviceAccountAndAnUnknownDeviceIsRefused() throws Exception {
        Result unknown = new Result();
        // An unregistered MAC is refused, and the server records it as a pending device.
        sdk.loginTv(app, SERVER, TENANT, "AA-BB-CC-DD-EE-FF", "", unknown);
        assertEquals("设备未注册，请联系管理员", done(unknown).message());
        assertEquals("AA-BB-CC-DD-EE-FF", server.store.list("meetingPendingDevices").get(0).getAsJsonObject().get("macAddress").getAsString());

        Result tv = new Result();
        // A registered device logs in as its device account (8004); the device code is stored per
        // tenant, and the MQTT client id is the user id.
        sdk.loginTv(app, SERVER, TENANT, "00-11-22-33-44-55", "TV0001", tv);
        assertTrue(done(tv).text, tv.ok);
        assertEquals(8004, UcpDataUtil.getSelfId(app));
        assertEquals("TV0001", UcpDataUtil.getDeviceCodeByTenantId(app, TENANT));
        assertEquals("一楼会议室电视", UcpDataUtil.getUserNickName(app));
        assertEquals("8004", ShadowMQTTService.connection.getString("clientId"));
    }

    @Test
    public void externalLoginUsesTheIntentsAccountAndEduLoginFindsTheClassroom() throws Exception {
        // The external login takes its credentials from the IV_USERNAME and IV_PASSWORD extras. On
        // success it answers with the intent's meetingId as text, here "501".
        Intent intent = new Intent().putExtra("IV_USERNAME", "8002").putExtra("IV_PASSWORD", "123456").putExtra("meetingId", 501);
        Result external = new Result();
        sdk.loginByExternal(app, SERVER, TENANT, "00-11-22-33-44-55", "TV0001", intent, external);
        assertEquals("501", done(external).text);
        assertEquals(8002, UcpDataUtil.getSelfId(app));

        Result edu = new Result();
        // The education login also loads the classroom's topic and name. Its MQTT host carries
        // port 1883, whereas the plain login's host in SelmenixLibSDKTest has none.
        sdk.loginEdu(app, SERVER, TENANT, "00-11-22-33-44-66", "EDU0001", edu);
        assertEquals("登录成功", done(edu).message());
        assertEquals(8006, UcpDataUtil.getSelfId(app));
        assertEquals("/room/100/31", UcpDataUtil.getIClassroomInfo(app).getTopic());
        assertEquals("党员活动室", UcpDataUtil.getIClassroomInfo(app).getClassroomName());
        assertEquals("mqtt.meeting.example:1883", ShadowMQTTService.connection.getString("host"));
    }

    @Test
    public void liveRecordAndVodLists() throws Exception {
        login("8001", "123456");

        Result lives = new Result();
        sdk.getLiveList(app, 8001, lives);
        // Only the meetings listed as live for 8001 come back, here 502.
        assertEquals("[502]", SelmenixLibSDKTest.ids(done(lives), "meetingId").toString());

        Result records = new Result();
        sdk.getRecordList(app, 8001, records);
        assertEquals("[505]", SelmenixLibSDKTest.ids(done(records), "meetingId").toString());

        Result vods = new Result();
        sdk.getLiveVod(app, 505, vods);
        // VOD entries belong to the recorded meeting 505 and keep the server's order.
        assertEquals("[1, 2]", SelmenixLibSDKTest.ids(done(vods), "vodId").toString());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        login("8001", "123456");

        Result wrong = new Result();
        // A wrong old password is refused. After the real change, the old password fails and the
        // new one logs in, so the change reached the server.
        sdk.userChangePsw(app, 8001, "000000", "654321", wrong);
        assertEquals("原密码错误", done(wrong).message());

        Result r = new Result();
        sdk.userChangePsw(app, 8001, "123456", "654321", r);
        assertEquals("修改成功", done(r).message());
        assertFalse(login("8001", "123456").ok);
        assertTrue(login("8001", "654321").ok);
    }

    @Test
    public void padFormsAndNewVersion() throws Exception {
        login("8001", "123456");

        Result grid = new Result();
        // Page size 10 returns the 5 users the seeded grid holds for this query.
        sdk.getUserListByGridForPad(app, 8001, 1, "", 0, 1, 10, true, grid);
        JSONObject page = JSON.parseObject(JSON.parseObject(done(grid).text).getString("message"));
        assertEquals(5, page.getJSONArray("list").size());

        IUserBasicBean offline = new IUserBasicBean();
        offline.setUserId(8003);
        Result refused = new Result();
        // The pad call refuses an offline user with the same message as the call by number.
        sdk.makeCallByUserBasicBeanForPad(app, offline, refused);
        assertEquals("对方不在线", done(refused).message());

        IUserBasicBean online = new IUserBasicBean();
        online.setUserId(8002);
        online.setNickname("李委员");
        Result call = new Result();
        sdk.makeCallByUserBasicBeanForPad(app, online, call);
        assertTrue(done(call).text, call.ok);
        // The meetingId returned by a successful pad call matches the invite the server stored.
        assertEquals(JSON.parseObject(call.message()).getIntValue("meetingId"),
                server.store.list("meetingInvites").get(0).getAsJsonObject().get("meetingId").getAsInt());
        // The pad call adds nothing to call history, unlike makeCallByUserBasicBean in
        // UserCallHistoryDaoTest.
        assertTrue(sdk.getHistoryUserList(app, "").isEmpty());

        Result version = new Result();
        // Device type 32 matches the login's; the server reports 2.0.7 with hasNewVersion true.
        sdk.getNewVersion(app, 32, version);
        JSONObject data = JSON.parseObject(done(version).text).getJSONObject("data");
        assertEquals("2.0.7", data.getString("versionName"));
        assertTrue(data.getBooleanValue("hasNewVersion"));
    }
}
