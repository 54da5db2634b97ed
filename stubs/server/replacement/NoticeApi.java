/*
 * Replacement server (test code): the cleverparty module's notices (mnotice), emergency information
 * (mMessage, mMulMessage, mAproved, mReceive), user management (mUserManage) and the muser actions of
 * contacts and groups (menuOrgan, menutree, menuUsertree, getGroup, saveGroup, updateGroup, deleteGroup,
 * saveGroupUser, allUser), plus the files they link to (/upload/notice, /upload/template, /upload/user: paths of
 * the seed, since the code takes them from the replies and names none).
 * The actions go to CleverpartyApi's dispatcher. Seeded from data/notice.json (keys notice*; the module's
 * login users of data/cleverparty.json carry the same ids); replies are computed from the request and the
 * store and posts change it.
 */
package replacement;

import static replacement.CleverpartyApi.actions;
import static replacement.CleverpartyApi.fail;
import static replacement.CleverpartyApi.ok;
import static replacement.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;


/**
 * register binds the action names of seven .do endpoints to one handler per endpoint, and binds
 * three upload prefixes to one file route. Each handler branches on the action parameter and reads
 * or changes the notice* lists of the Store in place. Notices and messages become waiting (待审核) on
 * save or update, and they move to passed or refused only through Next or passHandle/unPassHandle,
 * which also append a track or trace entry. Scope checks in within walk parentId links upward. A
 * message's receivers are gathered from the checked flags in the department tree and groups that
 * the app posts back.
 */
class NoticeApi {
    static final String PASSED = "通过";
    static final String REFUSED = "未通过";
    static final String WAITING = "待审核";
    /** Roles that may approve emergency information. */
    static final List<String> APPROVERS = Arrays.asList("SMS_DEPT_LEADER", "SMS_DIRECTOR_MESSAGER", "SMS_MANAGER");

    static void register(final ReplacementServer s) {
        final Store st = s.store;
        actions(s, "mnotice.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                return notices(st, req);
            }
        }, "getNoticList", "getUnpublishedNoticByUserid", "getReleasedNoticByUserid", "getauthstrNotic",
                "getAuditedNotic", "save", "update", "delete", "Next", "getTrackByid");
        actions(s, "mMessage.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                return messages(st, req, "文字");
            }
        }, "list2release", "list2unrelease", "noticeSave", "noticeUpdate", "delete");
        actions(s, "mMulMessage.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                if ("getTemplate".equals(req.p("action"))) {
                    return ok("查询成功", st.list("noticeTemplates"));
                }
                return messages(st, req, "图文");
            }
        }, "getTemplate", "messageSave", "messageUpdate", "delete");
        actions(s, "mAproved.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                return approvals(st, req);
            }
        }, "unPassList", "passList", "passHandle", "unPassHandle", "messageDetail", "approve");
        actions(s, "mReceive.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                JsonArray out = new JsonArray();
                for (JsonObject m : Store.newestFirst(st.list("noticeMessages"), "createTime")) {
                    if (m.get("released").getAsBoolean() && has(m.getAsJsonArray("receivers"), req.p("userId"))) {
                        out.add(messageOut(st, m, false));
                    }
                }
                return ok("查询成功", Store.page(out, req.p("pageNum"), req.p("pageSize")));
            }
        }, "messageList");
        actions(s, "mUserManage.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                return users(st, req);
            }
        }, "getDeptByUser", "getDeptById", "getUserList", "getRoleList", "save", "update", "delete");
        actions(s, "muser.do", new ReplacementServer.Route() {
            public Object handle(Req req) {
                return contacts(st, req);
            }
        }, "menuOrgan", "menutree", "menuUsertree", "allUser", "getGroup", "saveGroup", "updateGroup", "deleteGroup",
                "saveGroupUser");
        ReplacementServer.Route files = new ReplacementServer.Route() {
            public Object handle(Req req) throws Exception {
                JsonObject f = st.obj("noticeFiles");
                if (f.has(req.path)) {
                    return f.get(req.path).getAsString().getBytes(StandardCharsets.UTF_8);
                }
                if (req.path.endsWith(".png") || req.path.endsWith(".jpg")) {
                    return ReplacementServer.png(req.path);
                }
                return fail("没有该文件");
            }
        };
        s.onPrefix("/upload/notice/", files);
        s.onPrefix("/upload/template/", files);
        s.onPrefix("/upload/user/", files);
    }

    // ------------------------------------------------------------------ notices (mnotice)

    static Object notices(Store st, Req req) {
        String action = req.p("action");
        JsonArray all = st.list("noticeNotices");
        if ("getNoticList".equals(action)) {
            JsonObject dept = st.find("noticeDepts", "id", req.p("orgid"));
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.newestFirst(all, "createTime")) {
                if (PASSED.equals(str(n, "status")) && (req.p("orgid").equals(str(n, "deptId"))
                        || dept != null && str(dept, "name").equals(str(n, "accessName")))) {
                    out.add(n);
                }
            }
            return ok("查询成功", Store.page(out, req.p("pageIndex"), req.p("pageSize")));
        }
        if ("getUnpublishedNoticByUserid".equals(action) || "getReleasedNoticByUserid".equals(action)) {
            boolean released = "getReleasedNoticByUserid".equals(action);
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.newestFirst(all, "createTime")) {
                if (req.p("userid").equals(str(n, "createrId")) && released == PASSED.equals(str(n, "status"))) {
                    out.add(n);
                }
            }
            return ok("查询成功", Store.page(out, req.p("pageIndex"), req.p("pageSize")));
        }
        if ("getauthstrNotic".equals(action) || "getAuditedNotic".equals(action)) {
            boolean audited = "getAuditedNotic".equals(action);
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.newestFirst(all, "createTime")) {
                boolean mine = audited ? req.p("userid").equals(str(n, "auditorId"))
                        : WAITING.equals(str(n, "status")) && within(st, req.p("orgid"), str(n, "deptId"));
                if (mine) {
                    out.add(n);
                }
            }
            return ok("查询成功", Store.page(out, req.p("pageIndex"), req.p("pageSize")));
        }
        if ("save".equals(action) || "update".equals(action)) {
            if (req.p("title").trim().isEmpty() || req.p("content").trim().isEmpty()) {
                return fail("标题和内容不能为空");
            }
            JsonObject n;
            if ("update".equals(action)) {
                n = st.find("noticeNotices", "id", req.p("noticeid"));
                if (n == null) {
                    return fail("通知不存在");
                }
            } else {
                n = new JsonObject();
                n.addProperty("id", st.newId());
                n.addProperty("createrId", req.p("userid"));
                n.addProperty("creater", req.p("username"));
                n.addProperty("creator", req.p("username"));
                n.addProperty("createTime", Store.now());
                n.addProperty("deptId", req.p("deptId"));
                all.add(n);
            }
            n.addProperty("title", req.p("title"));
            n.addProperty("content", req.p("content"));
            n.addProperty("isSendMsg", "1".equals(req.p("isSendMsg")));
            n.addProperty("accessId", req.p("accessId"));
            n.addProperty("accessName", req.p("accessName"));
            n.addProperty("status", WAITING);
            n.addProperty("operateTime", Store.now());
            track(st, n, "update".equals(action) ? "修改" : "创建", req.p("username"),
                    "update".equals(action) ? str(n, "backReason") : "");
            return ok("update".equals(action) ? "修改成功，等待审核" : "保存成功，等待审核", n.get("id"));
        }
        if ("delete".equals(action)) {
            if (st.remove("noticeNotices", "id", req.p("noticeid")) == 0) {
                return fail("通知不存在");
            }
            st.remove("noticeTracks", "noticeId", req.p("noticeid"));
            return ok("删除成功", req.p("noticeid"));
        }
        if ("Next".equals(action)) {
            JsonObject n = st.find("noticeNotices", "id", req.p("noticeid"));
            if (n == null || !WAITING.equals(str(n, "status"))) {
                return fail("该通知不在待审核状态");
            }
            boolean pass = "1".equals(req.p("type"));
            n.addProperty("status", pass ? PASSED : REFUSED);
            n.addProperty("backReason", pass ? "" : req.p("backReason"));
            n.addProperty("auditorId", req.p("userid"));
            n.addProperty("modification_time", Store.now());
            track(st, n, pass ? "审核通过" : REFUSED, req.p("username"), req.p("backReason"));
            return ok(pass ? "审核通过" : "已退回", n.get("id"));
        }
        return ok("查询成功", st.filter("noticeTracks", "noticeId", req.p("noticeid")));
    }

    static void track(Store st, JsonObject notice, String status, String who, String reason) {
        JsonObject t = new JsonObject();
        t.addProperty("noticeId", str(notice, "id"));
        t.addProperty("status", status);
        t.addProperty("creater", who);
        t.addProperty("createTime", Store.now());
        t.addProperty("backReason", reason);
        st.list("noticeTracks").add(t);
    }

    // ------------------------------------------------------------------ emergency information

    /** mMessage (便民通知, "文字") and mMulMessage (分类信息, "图文"). */
    static Object messages(Store st, Req req, String type) {
        String action = req.p("action");
        if ("list2release".equals(action) || "list2unrelease".equals(action)) {
            boolean released = "list2release".equals(action);
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.newestFirst(st.list("noticeMessages"), "createTime")) {
                if (req.p("userId").equals(str(m, "createrId")) && released == m.get("released").getAsBoolean()) {
                    out.add(messageOut(st, m, true));
                }
            }
            return ok("查询成功", Store.page(out, req.p("pageNum"), req.p("pageSize")));
        }
        if ("noticeSave".equals(action) || "messageSave".equals(action)
                || "noticeUpdate".equals(action) || "messageUpdate".equals(action)) {
            boolean update = action.endsWith("Update");
            JsonObject m;
            if (update) {
                m = st.find("noticeMessages", "id", "noticeUpdate".equals(action) ? req.p("messageId") : req.p("id"));
                if (m == null) {
                    return fail("信息不存在");
                }
                if (m.get("released").getAsBoolean()) {
                    return fail("已发布的信息不能修改");
                }
            } else {
                JsonObject u = st.find("noticeUsers", "id", req.p("userId"));
                if (u == null) {
                    return fail("用户不存在");
                }
                m = new JsonObject();
                m.addProperty("id", st.newId());
                m.addProperty("msgType", type);
                m.addProperty("createrId", str(u, "id"));
                m.addProperty("creater", str(u, "userName"));
                m.addProperty("createTime", Store.now());
                m.addProperty("released", false);
                m.add("traces", new JsonArray());
            }
            if (req.p("content").trim().isEmpty()) {
                return fail("内容不能为空");
            }
            Set<String> receivers = new LinkedHashSet<>();
            JsonArray groups = new JsonArray();
            JsonArray depts = new JsonArray();
            try {
                receiversOf(st, req.p("deptids"), req.p("bookids"), receivers, groups, depts);
            } catch (RuntimeException e) {
                return fail("接收人数据有误");
            }
            if (receivers.isEmpty()) {
                return fail("请选择接收人");
            }
            m.addProperty("content", req.p("content"));
            if ("图文".equals(type)) {
                m.addProperty("title", req.p("title"));
                m.addProperty("template_id", req.p("template_id"));
                m.addProperty("picList", req.p("template_url"));
            }
            m.add("receivers", toArray(receivers));
            m.add("checkedGroups", groups);
            m.add("checkedDepts", depts);
            m.addProperty("status", WAITING);
            trace(m, update ? "修改" : "创建", str(m, "creater"), "");
            if (!update) {
                st.list("noticeMessages").add(m);
            }
            return ok(update ? "修改成功，等待审核" : "提交成功，等待审核", m.get("id"));
        }
        JsonObject m = st.find("noticeMessages", "id", req.p("id"));
        if (m == null || !req.p("userId").equals(str(m, "createrId"))) {
            return fail("信息不存在");
        }
        st.remove("noticeMessages", "id", req.p("id"));
        return ok("删除成功", req.p("id"));
    }

    static Object approvals(Store st, Req req) {
        String action = req.p("action");
        if ("unPassList".equals(action) || "passList".equals(action)) {
            JsonObject u = st.find("noticeUsers", "id", req.p("userId"));
            if (u == null || !approver(u)) {
                return fail("没有审批权限");
            }
            boolean done = "passList".equals(action);
            JsonArray out = new JsonArray();
            for (JsonObject m : Store.newestFirst(st.list("noticeMessages"), "createTime")) {
                JsonObject creater = st.find("noticeUsers", "id", str(m, "createrId"));
                boolean mine = done ? str(u, "id").equals(str(m, "approverId"))
                        : WAITING.equals(str(m, "status")) && creater != null
                        && within(st, str(u, "scopeDeptId"), str(creater, "deptId"));
                if (mine) {
                    out.add(messageOut(st, m, false));
                }
            }
            return ok("查询成功", Store.page(out, req.p("pageNum"), req.p("pageSize")));
        }
        if ("passHandle".equals(action) || "unPassHandle".equals(action)) {
            JsonObject u = st.find("noticeUsers", "id", req.p("userId"));
            JsonObject m = st.find("noticeMessages", "id", req.p("id"));
            if (u == null || !approver(u)) {
                return fail("没有审批权限");
            }
            if (m == null || !WAITING.equals(str(m, "status"))) {
                return fail("该信息不在待审核状态");
            }
            boolean pass = "passHandle".equals(action);
            if (!pass && req.p("reason").trim().isEmpty()) {
                return fail("请填写退回意见");
            }
            m.addProperty("status", pass ? PASSED : REFUSED);
            m.addProperty("released", pass);
            m.addProperty("approverId", str(u, "id"));
            trace(m, pass ? "通过" : "退回", str(u, "userName"), pass ? "" : req.p("reason"));
            return ok(pass ? "审批通过，信息已发布" : "已退回", m.get("id"));
        }
        if ("messageDetail".equals(action)) {
            JsonObject m = st.find("noticeMessages", "id", req.p("id"));
            return m == null ? fail("信息不存在") : ok("查询成功", messageOut(st, m, false));
        }
        JsonObject m = st.find("noticeMessages", "id", req.p("id"));
        return m == null ? fail("信息不存在") : ok("查询成功", m.get("traces"));
    }

    static boolean approver(JsonObject user) {
        for (JsonElement r : user.getAsJsonArray("roleIds")) {
            if (APPROVERS.contains(r.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static void trace(JsonObject m, String step, String who, String task) {
        JsonObject t = new JsonObject();
        t.addProperty("name", who);
        t.addProperty("time", Store.now());
        t.addProperty("content", step);
        t.addProperty("task", task);
        m.getAsJsonArray("traces").add(t);
    }

    /**
     * A message as the app reads it; for the sender's own records also the groups (bookIds) and the
     * department tree (deptIds) with the chosen receivers marked "checked", as the app sends them.
     */
    static JsonObject messageOut(Store st, JsonObject m, boolean withReceivers) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "msgType", "title", "content", "picList", "template_id", "creater",
                "createTime", "status"}) {
            o.add(k, m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        }
        if (withReceivers) {
            JsonObject creater = st.find("noticeUsers", "id", str(m, "createrId"));
            JsonArray receivers = m.getAsJsonArray("receivers");
            JsonArray checkedGroups = m.getAsJsonArray("checkedGroups");
            JsonArray checkedDepts = m.getAsJsonArray("checkedDepts");
            JsonArray books = groupsOf(st, str(m, "createrId"));
            JsonArray bookNames = new JsonArray();
            for (JsonElement e : books) {
                JsonObject g = e.getAsJsonObject();
                boolean checked = has(checkedGroups, str(g, "id"));
                g.addProperty("checked", checked ? "checked" : "");
                if (checked) {
                    bookNames.add(named(str(g, "id"), str(g, "groupName")));
                }
                for (JsonElement c : g.getAsJsonArray("userList")) {
                    c.getAsJsonObject().addProperty("checked", checked || has(receivers, str(c.getAsJsonObject(), "id")) ? "checked" : "");
                }
            }
            JsonArray deptNames = new JsonArray();
            JsonObject tree = creater == null ? null : tree(st, str(creater, "deptId"));
            if (tree != null) {
                mark(tree, receivers, checkedDepts, deptNames);
            }
            JsonObject people = new JsonObject();
            people.add("respBody", tree == null ? JsonNull.INSTANCE : tree);
            o.add("bookIds", books);
            o.add("deptIds", people);
            o.add("bookNames", bookNames);
            o.add("deptNames", deptNames);
        }
        return o;
    }

    static void mark(JsonObject dept, JsonArray receivers, JsonArray checkedDepts, JsonArray names) {
        boolean checked = has(checkedDepts, str(dept, "id"));
        dept.addProperty("checked", checked ? "checked" : "");
        if (checked) {
            names.add(named(str(dept, "id"), str(dept, "name")));
        }
        for (JsonElement e : dept.getAsJsonArray("members")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = has(receivers, str(c, "id"));
            c.addProperty("checked", mine ? "checked" : "");
            if (mine && !checked) {
                names.add(named(str(c, "id"), str(c, "realName")));
            }
        }
        for (JsonElement e : dept.getAsJsonArray("subDepts")) {
            mark(e.getAsJsonObject(), receivers, checkedDepts, names);
        }
    }

    /**
     * Reads the receivers that the app marks "checked" in the department tree (deptids, {"respBody":...})
     * and the groups (bookids): a checked department or group brings in all of its people.
     */
    static void receiversOf(Store st, String deptids, String bookids, Set<String> receivers, JsonArray groups,
                            JsonArray depts) {
        if (!deptids.trim().isEmpty()) {
            JsonElement body = new JsonParser().parse(deptids).getAsJsonObject().get("respBody");
            if (body != null && body.isJsonObject()) {
                checkedIn(st, body.getAsJsonObject(), receivers, depts);
            }
        }
        if (!bookids.trim().isEmpty()) {
            for (JsonElement e : new JsonParser().parse(bookids).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject stored = st.find("noticeGroups", "id", str(g, "id"));
                if (stored == null) {
                    continue;
                }
                if ("checked".equals(str(g, "checked"))) {
                    groups.add(str(g, "id"));
                    for (JsonElement u : stored.getAsJsonArray("userIds")) {
                        receivers.add(u.getAsString());
                    }
                }
                if (g.has("userList") && g.get("userList").isJsonArray()) {
                    for (JsonElement c : g.getAsJsonArray("userList")) {
                        JsonObject co = c.getAsJsonObject();
                        if ("checked".equals(str(co, "checked")) && has(stored.getAsJsonArray("userIds"), str(co, "id"))) {
                            receivers.add(str(co, "id"));
                        }
                    }
                }
            }
        }
    }

    static void checkedIn(Store st, JsonObject dept, Set<String> receivers, JsonArray depts) {
        if ("checked".equals(str(dept, "checked"))) {
            depts.add(str(dept, "id"));
            receivers.addAll(usersUnder(st, str(dept, "id")));
        }
        if (dept.has("members") && dept.get("members").isJsonArray()) {
            for (JsonElement e : dept.getAsJsonArray("members")) {
                JsonObject c = e.getAsJsonObject();
                if ("checked".equals(str(c, "checked")) && st.find("noticeUsers", "id", str(c, "id")) != null) {
                    receivers.add(str(c, "id"));
                }
            }
        }
        if (dept.has("subDepts") && dept.get("subDepts").isJsonArray()) {
            for (JsonElement e : dept.getAsJsonArray("subDepts")) {
                checkedIn(st, e.getAsJsonObject(), receivers, depts);
            }
        }
    }

    // ------------------------------------------------------------------ user management (mUserManage)

    static Object users(Store st, Req req) {
        String action = req.p("action");
        if ("getDeptByUser".equals(action)) {
            JsonObject u = st.find("noticeUsers", "id", req.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject d = st.find("noticeDepts", "id", str(u, "deptId"));
            JsonArray child = new JsonArray();
            child.add(deptOut(st, d));
            JsonObject data = new JsonObject();
            data.addProperty("id", str(d, "parentId"));
            data.add("child", child);
            return ok("查询成功", data);
        }
        if ("getDeptById".equals(action)) {
            JsonObject d = st.find("noticeDepts", "id", req.p("id"));
            if (d == null) {
                return fail("部门不存在");
            }
            JsonArray child = new JsonArray();
            for (JsonElement e : st.filter("noticeDepts", "parentId", str(d, "id"))) {
                child.add(deptOut(st, e.getAsJsonObject()));
            }
            JsonObject data = deptOut(st, d);
            data.add("child", child);
            return ok("查询成功", data);
        }
        if ("getUserList".equals(action)) {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.filter("noticeUsers", "deptId", req.p("orgid"))) {
                out.add(userOut(st, e.getAsJsonObject()));
            }
            return ok("查询成功", out);
        }
        if ("getRoleList".equals(action)) {
            return ok("查询成功", st.list("noticeRoles"));
        }
        if ("save".equals(action) || "update".equals(action)) {
            boolean update = "update".equals(action);
            JsonObject u;
            if (update) {
                u = st.find("noticeUsers", "id", req.p("userId"));
                if (u == null) {
                    return fail("用户不存在");
                }
            } else {
                u = new JsonObject();
                u.addProperty("id", "u" + st.newId());
            }
            JsonObject same = st.find("noticeUsers", "loginName", req.p("mobile"));
            if (same != null && same != u) {
                return fail("该手机号已存在");
            }
            if (st.find("noticeDepts", "id", req.p("deptid")) == null) {
                return fail("部门不存在");
            }
            if (req.p("name").trim().isEmpty() || req.p("roleId").trim().isEmpty()) {
                return fail("姓名和角色不能为空");
            }
            JsonArray roles = new JsonArray();
            for (String r : req.p("roleId").split(",")) {
                if (st.find("noticeRoles", "id", r.trim()) == null) {
                    return fail("角色不存在");
                }
                roles.add(r.trim());
            }
            u.addProperty("userName", req.p("name"));
            u.addProperty("loginName", req.p("mobile"));
            u.addProperty("nickName", req.p("nickName"));
            u.addProperty("sex", req.p("sex"));
            u.addProperty("email", req.p("email"));
            u.addProperty("isViewRealName", req.p("isViewRealName"));
            u.addProperty("deptId", req.p("deptid"));
            u.addProperty("scopeDeptId", req.p("scopeDeptid"));
            u.add("roleIds", roles);
            if (!u.has("address")) {
                u.addProperty("address", "");
                u.addProperty("icon", "/upload/user/" + str(u, "id") + ".png");
            }
            if (!update) {
                st.list("noticeUsers").add(u);
            }
            return ok(update ? "修改成功" : "添加成功", u.get("id"));
        }
        if (st.remove("noticeUsers", "id", req.p("userId")) == 0) {
            return fail("用户不存在");
        }
        for (JsonElement e : st.list("noticeGroups")) {
            JsonArray ids = e.getAsJsonObject().getAsJsonArray("userIds");
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsString().equals(req.p("userId"))) {
                    ids.remove(i);
                }
            }
        }
        return ok("删除成功", req.p("userId"));
    }

    static JsonObject deptOut(Store st, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(d, "id"));
        o.addProperty("name", str(d, "name"));
        o.addProperty("num", st.filter("noticeUsers", "deptId", str(d, "id")).size());
        o.addProperty("canExpand", st.filter("noticeDepts", "parentId", str(d, "id")).size() > 0);
        return o;
    }

    static JsonObject userOut(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "userName", "loginName", "nickName", "email", "address", "icon", "sex",
                "isViewRealName"}) {
            o.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        o.add("organ", item(st.find("noticeDepts", "id", str(u, "deptId"))));
        o.add("scopeOrgan", item(st.find("noticeDepts", "id", str(u, "scopeDeptId"))));
        JsonArray roles = new JsonArray();
        for (JsonElement r : u.getAsJsonArray("roleIds")) {
            roles.add(item(st.find("noticeRoles", "id", r.getAsString())));
        }
        o.add("roles", roles);
        return o;
    }

    static JsonElement item(JsonObject o) {
        return o == null ? JsonNull.INSTANCE : named(str(o, "id"), str(o, "name"));
    }

    // ------------------------------------------------------------------ contacts and groups (muser)

    static Object contacts(Store st, Req req) {
        String action = req.p("action");
        if ("menuOrgan".equals(action)) {
            JsonObject d = st.find("noticeDepts", "id", req.p("orgid"));
            if (d == null) {
                return fail("机构不存在");
            }
            JsonArray out = new JsonArray();
            out.add(organ(d));
            for (JsonElement e : st.filter("noticeDepts", "parentId", str(d, "id"))) {
                out.add(organ(e.getAsJsonObject()));
            }
            return ok("查询成功", out);
        }
        if ("menutree".equals(action)) {
            JsonObject d = st.find("noticeDepts", "id", req.p("orgid"));
            return d == null ? fail("机构不存在") : ok("查询成功", organTree(st, d));
        }
        if ("menuUsertree".equals(action)) {
            JsonObject tree = tree(st, req.p("orgid"));
            if (tree == null) {
                return fail("机构不存在");
            }
            JsonObject people = new JsonObject();
            people.add("respBody", tree);
            return ok("查询成功", people);
        }
        if ("allUser".equals(action)) {
            JsonArray out = new JsonArray();
            for (String id : usersUnder(st, req.p("orgid"))) {
                out.add(contact(st, st.find("noticeUsers", "id", id)));
            }
            return ok("查询成功", out);
        }
        if ("getGroup".equals(action)) {
            return ok("查询成功", groupsOf(st, req.p("userid")));
        }
        if ("saveGroup".equals(action) || "updateGroup".equals(action)) {
            String name = req.p("groupName").trim();
            if (name.isEmpty()) {
                return fail("请输入群组名称");
            }
            JsonObject g;
            if ("updateGroup".equals(action)) {
                g = st.find("noticeGroups", "id", req.p("groupid"));
                if (g == null) {
                    return fail("群组不存在");
                }
            } else {
                if (st.find("noticeUsers", "id", req.p("userid")) == null) {
                    return fail("用户不存在");
                }
                g = new JsonObject();
                g.addProperty("id", "g" + st.newId());
                g.addProperty("ownerId", req.p("userid"));
                g.add("userIds", new JsonArray());
            }
            for (JsonElement e : st.filter("noticeGroups", "ownerId", str(g, "ownerId"))) {
                if (e != g && name.equals(str(e.getAsJsonObject(), "groupName"))) {
                    return fail("群组名称已存在");
                }
            }
            g.addProperty("groupName", name);
            if ("saveGroup".equals(action)) {
                st.list("noticeGroups").add(g);
            }
            return ok("保存成功", g.get("id"));
        }
        if ("deleteGroup".equals(action)) {
            return st.remove("noticeGroups", "id", req.p("groupid")) == 0 ? fail("群组不存在")
                    : ok("删除成功", req.p("groupid"));
        }
        JsonObject g = st.find("noticeGroups", "id", req.p("groupid"));
        if (g == null) {
            return fail("群组不存在");
        }
        JsonArray ids = new JsonArray();
        for (String id : req.p("userIds").split(";")) {
            if (st.find("noticeUsers", "id", id.trim()) == null) {
                return fail("用户不存在: " + id);
            }
            ids.add(id.trim());
        }
        g.add("userIds", ids);
        return ok("保存成功", g.get("id"));
    }

    static JsonObject organ(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(d, "id"));
        o.addProperty("depName", str(d, "name"));
        return o;
    }

    static JsonObject organTree(Store st, JsonObject d) {
        JsonObject o = organ(d);
        JsonArray children = new JsonArray();
        for (JsonElement e : st.filter("noticeDepts", "parentId", str(d, "id"))) {
            children.add(organTree(st, e.getAsJsonObject()));
        }
        o.add("children", children);
        return o;
    }

    /** The department tree under a department, with its people, as NoticeTreeLiNa reads it. */
    static JsonObject tree(Store st, String deptId) {
        JsonObject d = st.find("noticeDepts", "id", deptId);
        if (d == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(d, "id"));
        o.addProperty("code", str(d, "code"));
        o.addProperty("name", str(d, "name"));
        o.addProperty("checked", "");
        JsonArray members = new JsonArray();
        for (JsonElement e : st.filter("noticeUsers", "deptId", deptId)) {
            members.add(contact(st, e.getAsJsonObject()));
        }
        o.add("members", members);
        JsonArray subs = new JsonArray();
        for (JsonElement e : st.filter("noticeDepts", "parentId", deptId)) {
            subs.add(tree(st, str(e.getAsJsonObject(), "id")));
        }
        o.add("subDepts", subs);
        return o;
    }

    static JsonObject contact(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("realName", str(u, "userName"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("mobile", str(u, "loginName"));
        o.addProperty("loginName", str(u, "loginName"));
        JsonObject d = st.find("noticeDepts", "id", str(u, "deptId"));
        o.addProperty("deptName", str(d, "name"));
        o.addProperty("checked", "");
        return o;
    }

    static JsonArray groupsOf(Store st, String ownerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.filter("noticeGroups", "ownerId", ownerId)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(g, "id"));
            o.addProperty("groupName", str(g, "groupName"));
            o.addProperty("checked", "");
            JsonArray users = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("userIds")) {
                JsonObject u = st.find("noticeUsers", "id", id.getAsString());
                if (u != null) {
                    users.add(contact(st, u));
                }
            }
            o.add("userList", users);
            out.add(o);
        }
        return out;
    }

    /** The ids of the people in a department and all departments below it. */
    static List<String> usersUnder(Store st, String deptId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : st.filter("noticeUsers", "deptId", deptId)) {
            out.add(str(e.getAsJsonObject(), "id"));
        }
        for (JsonElement e : st.filter("noticeDepts", "parentId", deptId)) {
            out.addAll(usersUnder(st, str(e.getAsJsonObject(), "id")));
        }
        return out;
    }

    /** Whether a department is the scope department or lies below it. */
    static boolean within(Store st, String scopeId, String deptId) {
        for (JsonObject d = st.find("noticeDepts", "id", deptId); d != null; d = st.find("noticeDepts", "id", str(d, "parentId"))) {
            if (str(d, "id").equals(scopeId)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject named(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static boolean has(JsonArray a, String v) {
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray toArray(Set<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
