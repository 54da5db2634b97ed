/*
 * Replacement server (test code): the meeting server's HTTP paths that the meeting SDK (SelmenixLibSDK) calls,
 * tenant by ?multiTenantId= (or the session of the token header), from the seed in data/meeting.json:
 * tenants and their settings, devices, organisations, users, meetings, rooms, classrooms, versions.
 * Login checks the seeded account and opens a session; posts (invite, meeting over, password, log upload,
 * device registration) change the store. Replies: {"success", "message", "data"}, except the two paths
 * whose callers read other shapes (/um/api/user/status, /mc/invite_user).
 */
package replacement;

import static replacement.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Wires HTTP paths on the given server to handlers that read and change the JSON lists of the
 * server's shared Store in place. Most handlers are InSession routes, which look up the session by
 * the "token" header and answer with a failure when none matches; userLogin adds such a session
 * under a random token and sets the user's status to 1, which /mc/invite_user then requires of the
 * callee. When its meetingId is 0, /mc/invite_user first creates a two-person meeting. Replies
 * come from ok and fail, and lists are cut into pages by page and Store.page.
 */
class MeetingApi {

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        s.on("/web/interface/getApplicationProperty", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject tenant = st.find("meetingTenants", "tenantId", r.p("multiTenantId"));
                if (tenant == null) {
                    return fail("租户不存在");
                }
                JsonObject cfg = tenant.getAsJsonObject("config").deepCopy();
                cfg.addProperty("success", true);
                if (!"32".equals(r.p("deviceType"))) {
                    JsonObject dev = device(st, r.p("multiTenantId"), r.p("deviceCode"), r.p("macAddress"));
                    if (dev == null) {
                        JsonObject pending = new JsonObject();
                        pending.addProperty("tenantId", r.p("multiTenantId"));
                        pending.addProperty("macAddress", r.p("macAddress"));
                        pending.addProperty("deviceCode", r.p("deviceCode"));
                        pending.addProperty("deviceType", r.p("deviceType"));
                        pending.addProperty("model", r.p("model"));
                        pending.addProperty("supplier", r.p("supplier"));
                        pending.addProperty("versionName", r.p("versionName"));
                        st.list("meetingPendingDevices").add(pending);
                        return fail("设备未注册，请联系管理员");
                    }
                    for (String k : new String[]{"deviceCode", "deviceName", "username", "password", "terminalCode"}) {
                        cfg.add(k, dev.get(k));
                    }
                    cfg.addProperty("userId", str(userByName(st, r.p("multiTenantId"), str(dev, "username")), "userId"));
                }
                JsonObject data = new JsonObject();
                data.add("IConfigureBean", cfg);
                return ok(data);
            }
        });

        s.on("/app/interface/userLogin", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String tenantId = r.p("multiTenantId");
                JsonObject u = userByName(st, tenantId, r.p("username"));
                if (u == null || !str(u, "password").equals(r.p("password"))) {
                    return fail("用户名或密码错误");
                }
                JsonObject session = new JsonObject();
                String token = UUID.randomUUID().toString().replace("-", "");
                session.addProperty("token", token);
                session.addProperty("tenantId", tenantId);
                session.addProperty("userId", u.get("userId").getAsInt());
                session.addProperty("deviceType", r.p("deviceType"));
                st.list("meetingSessions").add(session);
                u.addProperty("status", 1);
                JsonObject iuser = new JsonObject();
                iuser.add("userId", u.get("userId"));
                iuser.add("username", u.get("username"));
                iuser.add("nickname", u.get("nickname"));
                iuser.add("leaderFlag", u.get("leaderFlag"));
                JsonArray ids = u.getAsJsonArray("groupIds");
                JsonArray names = new JsonArray();
                for (JsonElement id : ids) {
                    names.add(str(group(st, tenantId, id.getAsInt()), "groupName"));
                }
                iuser.add("groupIds", ids);
                iuser.add("groupNames", names);
                JsonObject data = new JsonObject();
                data.add("iuser", iuser);
                data.addProperty("token", token);
                return ok(data);
            }
        });

        s.on("/app/interface/userChangePassword", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject u = userById(st, tenantId, Store.toInt(r.p("userId"), -1));
                if (u == null || se.get("userId").getAsInt() != u.get("userId").getAsInt()) {
                    return fail("用户不存在");
                }
                if (!str(u, "password").equals(r.p("oldPassword"))) {
                    return fail("原密码错误");
                }
                if (r.p("newPassword").isEmpty()) {
                    return fail("新密码不能为空");
                }
                u.addProperty("password", r.p("newPassword"));
                return ok(new JsonObject());
            }
        });

        s.on("/interface/getMeetingListByUserId", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                int userId = Store.toInt(r.p("userId"), -1);
                List<String> states = Arrays.asList(r.p("meetingState").split(","));
                JsonArray all = new JsonArray();
                for (JsonObject m : meetings(st, tenantId)) {
                    if (attends(m, userId) && states.contains(str(m, "meetingState")) && inDays(m, r)) {
                        all.add(basic(st, m));
                    }
                }
                return ok(page(all, r));
            }
        });

        s.on("/mm/getMeetingListByCondition", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                List<Integer> groups = subtree(st, tenantId, Store.toInt(r.p("groupId"), 0), Boolean.parseBoolean(r.p("isRecursion")));
                JsonArray all = new JsonArray();
                for (JsonObject m : meetings(st, tenantId)) {
                    if (groups.contains(m.get("groupId").getAsInt()) && matches(m, r)) {
                        all.add(basic(st, m));
                    }
                }
                return ok(page(all, r));
            }
        });

        s.on("/mm/getMeetingCountByCondition", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonArray list = new JsonArray();
                for (JsonObject g : childGroups(st, tenantId, Store.toInt(r.p("groupId"), 0), Boolean.parseBoolean(r.p("containParent")))) {
                    List<Integer> groups = subtree(st, tenantId, g.get("groupId").getAsInt(), true);
                    int n = 0;
                    for (JsonObject m : meetings(st, tenantId)) {
                        if (groups.contains(m.get("groupId").getAsInt()) && matches(m, r)) {
                            n++;
                        }
                    }
                    list.add(groupBean(st, tenantId, g, n));
                }
                return ok(listData(list));
            }
        });

        s.on("/app/interface/getUserCountByCondition", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonArray list = new JsonArray();
                for (JsonObject g : childGroups(st, tenantId, Store.toInt(r.p("groupId"), 0), Boolean.parseBoolean(r.p("containParent")))) {
                    list.add(groupBean(st, tenantId, g, users(st, tenantId, subtree(st, tenantId, g.get("groupId").getAsInt(), true), r.p("key"), 0).size()));
                }
                return ok(listData(list));
            }
        });

        s.on("/app/interface/getUserListByGroupIdAndNickname_grid", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                String key = r.params.containsKey("key") ? r.p("key") : r.p("nickname");
                List<Integer> groups = subtree(st, tenantId, Store.toInt(r.p("groupId"), 0), Boolean.parseBoolean(r.p("isRecursion")));
                JsonArray all = new JsonArray();
                for (JsonObject u : users(st, tenantId, groups, key, Store.toInt(r.p("userType"), 0))) {
                    all.add(userBasic(u));
                }
                return ok(page(all, r));
            }
        });

        s.on("/app/interface/getUserInfoByPhone", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                String number = r.p("phone");
                for (JsonElement e : st.list("meetingUsers")) {
                    JsonObject u = e.getAsJsonObject();
                    if (str(u, "tenantId").equals(tenantId) && !number.isEmpty() && (number.equals(str(u, "phone"))
                            || str(u, "username").equals(tenantId + "_" + number) || str(u, "username").equals(tenantId + "_$" + number))) {
                        JsonObject data = new JsonObject();
                        data.add("iuser", userBasic(u));
                        return ok(data);
                    }
                }
                return fail("用户不存在");
            }
        });

        s.on("/um/api/user/status", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject body = r.json();
                JsonArray users = new JsonArray();
                if (session(st, r) != null && body.has("users")) {
                    String tenantId = body.has("tenant") ? body.get("tenant").getAsString() : "";
                    for (JsonElement id : body.getAsJsonArray("users")) {
                        JsonObject u = userById(st, tenantId, Store.toInt(id.getAsString(), -1));
                        if (u != null) {
                            JsonObject o = new JsonObject();
                            o.addProperty("userid", id.getAsString());
                            o.add("status", u.get("status"));
                            users.add(o);
                        }
                    }
                }
                JsonObject out = new JsonObject();
                out.add("users", users);
                return out;
            }
        });

        s.on("/mc/invite_user", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject out = new JsonObject();
                JsonObject se = session(st, r);
                JsonObject callee = se == null ? null : userById(st, str(se, "tenantId"), Store.toInt(r.p("userId"), -1));
                if (callee == null || callee.get("status").getAsInt() != 1) {
                    out.addProperty("meetingId", 0);
                    return out;
                }
                String tenantId = str(se, "tenantId");
                int meetingId = Store.toInt(r.p("meetingId"), 0);
                JsonObject caller = userById(st, tenantId, se.get("userId").getAsInt());
                if (meetingId == 0) {
                    meetingId = Integer.parseInt(st.newId());
                    JsonObject m = new JsonObject();
                    m.addProperty("tenantId", tenantId);
                    m.addProperty("meetingId", meetingId);
                    m.addProperty("meetingSubject", str(caller, "nickname") + "呼叫" + str(callee, "nickname"));
                    m.addProperty("meetingType", 1);
                    m.addProperty("meetingMode", 2);
                    m.addProperty("meetingState", 1);
                    m.addProperty("p2pFlag", 1);
                    m.add("groupId", caller.getAsJsonArray("groupIds").get(0));
                    m.addProperty("beginTime", Store.now());
                    m.addProperty("duration", 0);
                    m.add("presiderUserId", caller.get("userId"));
                    m.addProperty("joinId", "");
                    m.addProperty("meetingCloudNum", st.list("meetingRooms").get(0).getAsJsonObject().get("roomNumber").getAsString());
                    m.addProperty("meetingCloudPwd", "");
                    JsonArray attend = new JsonArray();
                    attend.add(attendee(caller.get("userId").getAsInt(), 1));
                    attend.add(attendee(callee.get("userId").getAsInt(), 2));
                    m.add("users", attend);
                    st.list("meetings").add(m);
                }
                JsonObject invite = new JsonObject();
                invite.addProperty("meetingId", meetingId);
                invite.add("fromId", caller.get("userId"));
                invite.add("userId", callee.get("userId"));
                invite.addProperty("fromType", r.p("fromType"));
                invite.addProperty("nickname", r.p("nickname"));
                invite.addProperty("devcode", r.p("devcode"));
                st.list("meetingInvites").add(invite);
                out.addProperty("meetingId", meetingId);
                return out;
            }
        });

        s.on("/mm/meetingOver", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject m = meeting(st, tenantId, Store.toInt(r.p("meetingId"), -1));
                if (m == null) {
                    return fail("会议不存在");
                }
                if (!attends(m, Store.toInt(r.p("userId"), -1))) {
                    return fail("不是会议成员");
                }
                m.addProperty("meetingState", 2);
                return ok(new JsonObject());
            }
        });

        s.on("/mm/getMeetingByMeetingIdAndUserId", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject m = meeting(st, tenantId, Store.toInt(r.p("meetingId"), -1));
                if (m == null) {
                    return fail("会议不存在");
                }
                if (!attends(m, Store.toInt(r.p("userId"), -1))) {
                    return fail("您不是该会议的参会人");
                }
                JsonObject full = basic(st, m);
                for (String k : new String[]{"meetingCloudNum", "meetingCloudPwd", "duration", "liveUsed", "liveState", "liveTitle", "recordUsed", "rtmpUrl", "hlsUrl"}) {
                    if (m.has(k)) {
                        full.add(k, m.get(k));
                    }
                }
                JsonArray userList = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("users")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject u = userById(st, tenantId, a.get("userId").getAsInt());
                    JsonObject bean = new JsonObject();
                    bean.add("userId", a.get("userId"));
                    bean.add("username", u == null ? null : u.get("username"));
                    bean.add("nickname", u == null ? null : u.get("nickname"));
                    bean.add("attendRole", a.get("attendRole"));
                    userList.add(bean);
                }
                full.add("userList", userList);
                JsonObject data = new JsonObject();
                data.add("iMeetingFullBean", full);
                return ok(data);
            }
        });

        s.on("/mm/getAddressByRoomNumber", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject room = st.find("meetingRooms", "roomNumber", r.p("roomNumber"));
                if (room == null) {
                    return fail("会议室不存在");
                }
                JsonObject data = new JsonObject();
                data.add("roomGroupBeanList", room.get("roomGroupBeanList"));
                return ok(data);
            }
        });

        s.on("/mm/getCurrentLives", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonArray list = new JsonArray();
                for (JsonObject m : meetings(st, tenantId)) {
                    if (attends(m, Store.toInt(r.p("userId"), -1)) && num(m, "liveUsed") == 1 && num(m, "liveState") == 1) {
                        list.add(live(st, m));
                    }
                }
                return ok(listData(list));
            }
        });

        s.on("/mm/getRecordMeetingListByUserId", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonArray list = new JsonArray();
                for (JsonObject m : meetings(st, tenantId)) {
                    if (attends(m, Store.toInt(r.p("userId"), -1)) && num(m, "recordUsed") == 1 && num(m, "meetingState") == 2
                            && inDays(m, r)) {
                        list.add(live(st, m));
                    }
                }
                return ok(listData(list));
            }
        });

        s.on("/mm/getLiveVod", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject m = meeting(st, tenantId, Store.toInt(r.p("meetingId"), -1));
                if (m == null) {
                    return fail("会议不存在");
                }
                JsonArray list = new JsonArray();
                if (m.has("vods")) {
                    for (JsonElement e : m.getAsJsonArray("vods")) {
                        JsonObject v = e.getAsJsonObject().deepCopy();
                        v.add("meetingId", m.get("meetingId"));
                        list.add(v);
                    }
                }
                return ok(listData(list));
            }
        });

        s.on("/interface/getNewVersion.do", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                JsonObject v = st.find("meetingVersions", "deviceType", r.p("deviceType"));
                if (v == null) {
                    return fail("没有该终端类型的版本");
                }
                JsonObject data = v.deepCopy();
                data.addProperty("hasNewVersion", v.get("versionCode").getAsInt() > Store.toInt(r.p("versionCode"), 0));
                return ok(data);
            }
        });

        s.on("/classroom/interface/getClassroomInfo.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                for (JsonElement e : st.list("meetingClassrooms")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "tenantId").equals(r.p("multiTenantId")) && str(c, "macAddress").equalsIgnoreCase(r.p("mac"))) {
                        JsonObject data = c.deepCopy();
                        data.remove("tenantId");
                        data.remove("macAddress");
                        JsonObject out = ok(null);
                        out.add("data", data);
                        return out;
                    }
                }
                return fail("该设备没有绑定教室");
            }
        });

        s.on("/web/interface/uploadLogFile", new InSession(st) {
            Object handle(Req r, JsonObject se, String tenantId) {
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) {
                    return fail("没有日志文件");
                }
                JsonObject up = new JsonObject();
                up.addProperty("userId", r.p("userId"));
                up.addProperty("tenantId", r.p("multiTenantId"));
                up.addProperty("size", file.length);
                st.list("meetingLogUploads").add(up);
                return ok(new JsonObject());
            }
        });
    }

    // ---- replies ----

    static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** One page of a list, with pageNow, pageTotal and numberTotal (pageNow 0 is the first page). */
    static JsonObject page(JsonArray all, Req r) {
        int size = Store.toInt(r.p("pageSize"), 0);
        int now = Math.max(1, Store.toInt(r.p("pageNow"), 1));
        JsonObject data = listData(Store.page(all, r.p("pageNow"), r.p("pageSize")));
        data.addProperty("pageNow", now);
        data.addProperty("pageTotal", size <= 0 ? 1 : Math.max(1, (all.size() + size - 1) / size));
        data.addProperty("numberTotal", all.size());
        return data;
    }

    // ---- store look-ups ----

    static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    /** A route for a signed-in client: the session of the token that the SDK sends in the "token" header. */
    abstract static class InSession implements ReplacementServer.Route {
        final Store st;

        InSession(Store st) {
            this.st = st;
        }

        public Object handle(Req r) throws Exception {
            JsonObject se = session(st, r);
            return se == null ? fail("登录已失效") : handle(r, se, str(se, "tenantId"));
        }

        abstract Object handle(Req r, JsonObject session, String tenantId) throws Exception;
    }

    static JsonObject session(Store st, Req r) {
        String token = r.header("token");
        return token.isEmpty() ? null : st.find("meetingSessions", "token", token);
    }

    static JsonObject device(Store st, String tenantId, String code, String mac) {
        for (JsonElement e : st.list("meetingDevices")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "tenantId").equals(tenantId) && ((!code.isEmpty() && code.equals(str(d, "deviceCode")))
                    || (!mac.isEmpty() && mac.equalsIgnoreCase(str(d, "macAddress"))))) {
                return d;
            }
        }
        return null;
    }

    static JsonObject userByName(Store st, String tenantId, String name) {
        for (JsonElement e : st.list("meetingUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "tenantId").equals(tenantId) && !name.isEmpty()
                    && (str(u, "username").equals(name) || str(u, "username").equals(tenantId + "_" + name))) {
                return u;
            }
        }
        return null;
    }

    /** The entry of a list that belongs to the tenant and whose numeric id field has the value, or null. */
    static JsonObject byId(Store st, String list, String tenantId, String field, int id) {
        for (JsonElement e : st.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "tenantId").equals(tenantId) && o.get(field).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    static JsonObject userById(Store st, String tenantId, int userId) {
        return byId(st, "meetingUsers", tenantId, "userId", userId);
    }

    static JsonObject group(Store st, String tenantId, int groupId) {
        return byId(st, "meetingGroups", tenantId, "groupId", groupId);
    }

    /** The group and, when recursive, every group below it. */
    static List<Integer> subtree(Store st, String tenantId, int groupId, boolean recursive) {
        List<Integer> out = new ArrayList<>();
        out.add(groupId);
        for (int i = 0; i < out.size() && (recursive || i == 0); i++) {
            for (JsonElement e : st.list("meetingGroups")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "tenantId").equals(tenantId) && g.get("parentGroupId").getAsInt() == out.get(i)
                        && !out.contains(g.get("groupId").getAsInt())) {
                    out.add(g.get("groupId").getAsInt());
                }
            }
        }
        return out;
    }

    static List<JsonObject> childGroups(Store st, String tenantId, int groupId, boolean containParent) {
        List<JsonObject> out = new ArrayList<>();
        if (containParent && group(st, tenantId, groupId) != null) {
            out.add(group(st, tenantId, groupId));
        }
        for (JsonElement e : st.list("meetingGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "tenantId").equals(tenantId) && g.get("parentGroupId").getAsInt() == groupId) {
                out.add(g);
            }
        }
        return out;
    }

    static JsonObject groupBean(Store st, String tenantId, JsonObject g, int count) {
        JsonObject b = new JsonObject();
        b.add("groupId", g.get("groupId"));
        b.add("groupName", g.get("groupName"));
        b.add("parentGroupId", g.get("parentGroupId"));
        b.addProperty("userCount", count);
        b.addProperty("leaf", subtree(st, tenantId, g.get("groupId").getAsInt(), false).size() == 1);
        return b;
    }

    /** Users of the groups whose nickname contains the key; userType 0 is every type. */
    static List<JsonObject> users(Store st, String tenantId, List<Integer> groups, String key, int userType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("meetingUsers")) {
            JsonObject u = e.getAsJsonObject();
            boolean inGroup = false;
            for (JsonElement id : u.getAsJsonArray("groupIds")) {
                inGroup |= groups.contains(id.getAsInt());
            }
            if (str(u, "tenantId").equals(tenantId) && inGroup && str(u, "nickname").contains(key)
                    && (userType <= 0 || u.get("userType").getAsInt() == userType)) {
                out.add(u);
            }
        }
        return out;
    }

    static JsonObject userBasic(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"userId", "username", "nickname", "phone", "userType", "status"}) {
            b.add(k, u.get(k));
        }
        return b;
    }

    static List<JsonObject> meetings(Store st, String tenantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("meetings")) {
            if (str(e.getAsJsonObject(), "tenantId").equals(tenantId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject meeting(Store st, String tenantId, int meetingId) {
        return byId(st, "meetings", tenantId, "meetingId", meetingId);
    }

    static boolean attends(JsonObject m, int userId) {
        for (JsonElement e : m.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** Whether the meeting's state and mode are among the ones asked for (when asked) and its subject has the key. */
    static boolean matches(JsonObject m, Req r) {
        return (r.p("meetingState").isEmpty() || Arrays.asList(r.p("meetingState").split(",")).contains(str(m, "meetingState")))
                && (r.p("meetingMode").isEmpty() || Arrays.asList(r.p("meetingMode").split(",")).contains(str(m, "meetingMode")))
                && str(m, "meetingSubject").contains(r.p("key"));
    }

    /** Whether the meeting's day lies from the request's beginTime to its endTime ("yyyy-MM-dd"). */
    static boolean inDays(JsonObject m, Req r) {
        String day = str(m, "beginTime").length() >= 10 ? str(m, "beginTime").substring(0, 10) : "";
        return day.compareTo(r.p("beginTime")) >= 0 && day.compareTo(r.p("endTime")) <= 0;
    }

    static JsonObject attendee(int userId, int role) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", userId);
        a.addProperty("attendRole", role);
        return a;
    }

    static JsonObject basic(Store st, JsonObject m) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"meetingId", "meetingType", "meetingMode", "meetingSubject", "joinId", "meetingState",
                "beginTime", "presiderUserId", "description", "p2pFlag"}) {
            b.add(k, m.get(k));
        }
        b.add("roomNumber", m.get("meetingCloudNum"));
        JsonObject p = userById(st, str(m, "tenantId"), m.get("presiderUserId").getAsInt());
        b.addProperty("presiderUsername", str(p, "username"));
        b.addProperty("presiderNickname", str(p, "nickname"));
        b.addProperty("presiderGroupname", p == null ? "" : str(group(st, str(m, "tenantId"), p.getAsJsonArray("groupIds").get(0).getAsInt()), "groupName"));
        return b;
    }

    static JsonObject live(Store st, JsonObject m) {
        JsonObject b = basic(st, m);
        for (String k : new String[]{"liveUsed", "liveState", "liveTitle", "recordUsed", "rtmpUrl", "hlsUrl"}) {
            if (m.has(k)) {
                b.add(k, m.get(k));
            }
        }
        return b;
    }

}
