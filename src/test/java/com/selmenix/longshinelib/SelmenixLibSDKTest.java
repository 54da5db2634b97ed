/*
 * Tests login and the list queries of the SDK against the replacement server. It checks what a
 * successful login stores through UcpDataUtil, the signalling connection and the connect
 * broadcast. A refused login opens neither a connection nor a session. The meeting, organisation
 * and grid lists are checked by the ids and fields they return. The helpers list and ids unwrap
 * the server's reply, whose "message" field is itself JSON text.
 */
package com.selmenix.longshinelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.utils.UcpDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signalling.ShadowMQTTService;

@RunWith(RobolectricTestRunner.class)
public class SelmenixLibSDKTest extends MeetingSdkTestBase {

    @Test
    public void initSdkAndLoginConnectTheSignalling() throws Exception {
        Result r = login("8001", "123456");

        assertTrue(r.text, r.ok);
        assertEquals("登录成功", r.message());
        assertEquals(8001, UcpDataUtil.getSelfId(app));
        assertEquals("市委组织部", UcpDataUtil.getGroupName(app));
        assertTrue(UcpDataUtil.getLeader(app));
        // The stored token must be the one the server created in its first session record.
        assertEquals(server.store.list("meetingSessions").get(0).getAsJsonObject().get("token").getAsString(), UcpDataUtil.getToken(app));
        // The signalling connection uses the server's MQTT host, the user id as client id, and the
        // tenant.
        assertEquals("mqtt.meeting.example", ShadowMQTTService.connection.getString("host"));
        assertEquals("8001", ShadowMQTTService.connection.getString("clientId"));
        assertEquals(TENANT, ShadowMQTTService.connection.getString("tenant"));
        // Exactly one connect broadcast is sent; broadcasts() matches the package name plus this
        // suffix.
        assertEquals(1, broadcasts("MQTT_CONNECT_CALLBACK_ACTION").size());
    }

    @Test
    public void loginWithWrongPasswordIsRefused() throws Exception {
        Result r = login("8001", "654321");

        assertFalse(r.ok);
        assertEquals("用户名或密码错误", r.message());
        // A refused login leaves no signalling connection and creates no session.
        assertNull(ShadowMQTTService.connection);
        assertEquals(0, server.store.list("meetingSessions").size());
    }

    @Test
    public void meetingListsByUserAndByCondition() throws Exception {
        login("8001", "123456");

        Result mine = new Result();
        // Without arguments the list holds the logged-in user's meetings; with group 1 and the
        // text filter it narrows to 501 and 502.
        sdk.getMeetingList(app, mine);
        assertEquals("[501, 502, 503]", ids(done(mine), "meetingId").toString());

        Result byGroup = new Result();
        sdk.getMeetingList(app, 1, "党", byGroup);
        assertEquals("[501, 502]", ids(done(byGroup), "meetingId").toString());
    }

    @Test
    public void organisationsWithUserAndMeetingCounts() throws Exception {
        login("8001", "123456");

        Result users = new Result();
        // Groups come back in server order 3 then 2. A group with no matching user is still
        // listed, with userCount 0.
        sdk.getOrgListUserCountByCondition(app, 1, "赵", false, users);
        JSONArray groups = list(done(users));
        assertEquals("[3, 2]", ids(users, "groupId").toString());
        assertEquals(1, groups.getJSONObject(0).getIntValue("userCount"));
        assertEquals(0, groups.getJSONObject(1).getIntValue("userCount"));

        Result meetings = new Result();
        // The meeting counts are returned under the same userCount key.
        sdk.getOrgListMeetingCountByCondition(app, 1, "", meetings);
        JSONArray counts = list(done(meetings));
        assertEquals("[2, 3]", ids(meetings, "groupId").toString());
        assertEquals(1, counts.getJSONObject(0).getIntValue("userCount"));
    }

    @Test
    public void usersByGridLeaveOutSelfAndSubscribeTheirStates() throws Exception {
        login("8001", "123456");

        Result r = new Result();
        // With page size 3, numberTotal 6 gives pageTotal 2 (6 / 3), yet the first page lists only
        // 2 users, with 8002 first.
        sdk.getUserListByGrid(app, 1, "", 0, 1, 3, true, r);
        JSONObject page = JSON.parseObject(JSON.parseObject(done(r).text).getString("message"));
        assertEquals(6, page.getIntValue("numberTotal"));
        assertEquals(2, page.getIntValue("pageTotal"));
        JSONArray users = page.getJSONArray("list");
        assertEquals(2, users.size());
        assertEquals(8002, users.getJSONObject(0).getIntValue("userId"));
        // 8002 shows status 1 and the next user 0.
        assertEquals(1, users.getJSONObject(0).getIntValue("status"));
        assertEquals(0, users.getJSONObject(1).getIntValue("status"));
        // Listed users' state topics are subscribed as "1/" plus the user id, so later state
        // changes reach the SDK.
        assertTrue(ShadowMQTTService.subscribed.contains("1/8002"));
        assertTrue(ShadowMQTTService.subscribed.contains("1/8003"));
    }

    /**
     * Parses the reply, then parses its "message" string as a JSON array.
     */
    static JSONArray list(Result r) {
        return JSON.parseArray(JSON.parseObject(r.text).getString("message"));
    }

    /**
     * Collects one field of each list element in order; fastjson's getIntValue gives 0 where the
     * field is missing.
     */
    static java.util.List<Integer> ids(Result r, String field) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        for (Object o : list(r)) {
            out.add(((JSONObject) o).getIntValue(field));
        }
        return out;
    }
}
