/*
 * Replacement server (test code): the paths of the app's account and admin screens (profile, avatar, member
 * applications, TV box binding, organisation tree, my branch, suggestions, admin account link, QR sign-in,
 * password by old password, registration, the portal's user lookup). Members and organisations are the start's
 * (AppApi: "appMembers", "appOrgs"); applications, TV boxes, admin accounts, sent SMS codes and QR sign-in
 * sessions are seeded from data/account.json. Replies are computed from the request and the store; posts change
 * the store. An SMS can't be sent from here: a code "sent" is kept in the store (ACCOUNT_CODES).
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

class AccountApi {
    static final String MEMBERS = "appMembers";
    static final String ORGS = "appOrgs";
    static final String APPLIES = "accountApplies";
    static final String DEVICES = "accountDevices";
    static final String ADMINS = "accountAdminUsers";
    static final String CODES = "accountSmsCodes";
    static final String QR = "accountQrLogins";
    static final String SUGGESTIONS = "accountSuggestions";
    static final String IMAGES = "accountHeadImages";
    /** The registered users' group: members that have not joined a branch (see ui.MyFragment). */
    static final String REGISTERED = "3da12eae-b857-4246-86d6-c71b688f84a0";
    /** Profile fields that userModify may change. */
    static final String[] EDITABLE = {"gender", "nation", "native_place", "education", "join_time", "hobby",
            "learning_experience", "work_experience", "reward_and_punishment"};
    /** Profile fields a member fills in before applying to a branch. */
    static final String[] REQUIRED = {"nation", "native_place", "education"};
    static final int PENDING = 0, PASSED = 1, REFUSED = 3;

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        // ---- profile ----
        s.on("/djapi/userModify", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                int changed = 0;
                for (String f : EDITABLE) {
                    if (r.params.containsKey(f)) {
                        if (f.equals("gender")) {
                            int g = Store.toInt(r.p(f), 0);
                            if (g != 1 && g != 2) {
                                return AppApi.err("性别不正确");
                            }
                            m.addProperty(f, g);
                        } else {
                            m.addProperty(f, r.p(f));
                        }
                        changed++;
                    }
                }
                if (changed == 0) {
                    return AppApi.err("没有要修改的内容");
                }
                m.addProperty("updated_at", System.currentTimeMillis() / 1000);
                return AppApi.ok(AppApi.memberData(m).get("member"));
            }
        });
        s.on("/djapi/headImg", new ReplacementServer.Route() {
            public Object handle(Req r) {
                byte[] img = r.files.get("headerimg");
                if (img == null || img.length == 0) {
                    return AppApi.err("请选择头像图片");
                }
                JsonObject m = null;
                if (r.params.containsKey("ut")) {
                    m = AppApi.byUt(st, r.p("ut"));
                    if (m == null) {
                        return AppApi.err("登录已失效，请重新登录");
                    }
                }
                String name = "head-" + st.newId() + ".jpg";
                JsonObject rec = new JsonObject();
                rec.addProperty("img", name);
                rec.addProperty("size", img.length);
                rec.addProperty("member_id", m == null ? "" : AppApi.str(m, "member_id"));
                st.list(IMAGES).add(rec);
                if (m != null) {
                    m.addProperty("headerimg", name);
                }
                JsonObject d = new JsonObject();
                d.addProperty("img", name);
                return AppApi.ok(d);
            }
        });

        // ---- member applications (admin) ----
        s.on("/djapi/system/memberApplyList", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : st.list(APPLIES)) {
                    JsonObject a = e.getAsJsonObject();
                    if (AppApi.str(a, "apply_status").equals(r.p("apply_status")) && manages(st, admin, a)) {
                        JsonObject row = applicant(st, a);
                        JsonObject item = new JsonObject();
                        for (String f : new String[]{"apply_id", "real_name", "gender", "login_name", "join_time", "created_at"}) {
                            item.add(f, row.get(f));
                        }
                        list.add(item);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("list", list);
                return AppApi.ok(d);
            }
        });
        s.on("/djapi/system/memberApplyInfo", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonObject a = st.find(APPLIES, "apply_id", r.p("apply_id"));
                if (a == null || !manages(st, admin, a)) {
                    return AppApi.err("申请不存在");
                }
                return AppApi.ok(applicant(st, a));
            }
        });
        s.on("/djapi/system/memberApplyPass", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonObject a = st.find(APPLIES, "apply_id", r.p("apply_id"));
                if (a == null || !manages(st, admin, a)) {
                    return AppApi.err("申请不存在");
                }
                if (a.get("apply_status").getAsInt() != PENDING) {
                    return AppApi.err("该申请已审核");
                }
                a.addProperty("apply_status", PASSED);
                a.addProperty("checked_by", AppApi.str(admin, "member_id"));
                JsonObject m = st.find(MEMBERS, "member_id", AppApi.str(a, "member_id"));
                if (m != null) {
                    m.addProperty("org_id", AppApi.str(a, "org_id"));
                }
                return AppApi.ok(applicant(st, a));
            }
        });
        s.on("/djapi/system/memberApplyRefuse", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonObject a = st.find(APPLIES, "apply_id", r.p("apply_id"));
                if (a == null || !manages(st, admin, a)) {
                    return AppApi.err("申请不存在");
                }
                if (a.get("apply_status").getAsInt() != PENDING) {
                    return AppApi.err("该申请已审核");
                }
                if (r.p("refuse_reason").trim().isEmpty()) {
                    return AppApi.err("请填写驳回原因");
                }
                a.addProperty("apply_status", REFUSED);
                a.addProperty("refuse_reason", r.p("refuse_reason"));
                a.addProperty("checked_by", AppApi.str(admin, "member_id"));
                return AppApi.ok(null);
            }
        });

        // ---- TV boxes (admin) ----
        s.on("/djapi/system/deviceList", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                if (st.find(ORGS, "org_id", r.p("org_id")) == null) {
                    return AppApi.err("站点不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter(DEVICES, "org_id", r.p("org_id"))) {
                    out.add(deviceRow(e.getAsJsonObject()));
                }
                return AppApi.ok(out);
            }
        });
        s.on("/djapi/system/deviceInfo", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonObject dev = device(st, r.p("mac"));
                if (dev == null) {
                    return AppApi.err("此设备未开户或激活，请核查MAC地址");
                }
                JsonObject d = deviceRow(dev);
                d.addProperty("org_id", AppApi.str(dev, "org_id"));
                d.addProperty("can_move", AppApi.str(dev, "org_id").isEmpty() ? 0 : 1);
                return AppApi.ok(d);
            }
        });
        s.on("/djapi/system/createDevice", new ReplacementServer.Route() {
            public Object handle(Req r) {
                return bind(st, r, false);
            }
        });
        s.on("/djapi/system/forceBindDevice", new ReplacementServer.Route() {
            public Object handle(Req r) {
                return bind(st, r, true);
            }
        });
        s.on("/djapi/system/delDevice", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject admin = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(admin)) {
                    return notAdmin(admin);
                }
                JsonObject dev = device(st, r.p("mac"));
                if (dev == null || AppApi.str(dev, "org_id").isEmpty()) {
                    return AppApi.err("该设备未绑定");
                }
                dev.addProperty("org_id", "");
                return AppApi.ok(null);
            }
        });

        // ---- organisation tree, my branch ----
        s.on("/djapi/orgChildren", new ReplacementServer.Route() {
            public Object handle(Req r) {
                if (!r.p("org_id").isEmpty() && st.find(ORGS, "org_id", r.p("org_id")) == null) {
                    return AppApi.err("组织不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter(ORGS, "parent_id", r.p("org_id"))) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("org_id", o.get("org_id"));
                    item.add("org_name", o.get("org_name"));
                    out.add(item);
                }
                return AppApi.ok(out);
            }
        });
        s.on("/djapi/member/choiceOrgApply", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                JsonObject org = st.find(ORGS, "org_id", r.p("org_id"));
                if (org == null || r.p("org_id").equals(REGISTERED)) {
                    return AppApi.err("请选择要加入的支部");
                }
                if (st.filter(ORGS, "parent_id", r.p("org_id")).size() > 0) {
                    return AppApi.err("请选择到支部一级");
                }
                if (r.p("org_id").equals(AppApi.str(m, "org_id"))) {
                    return AppApi.err("您已在该支部");
                }
                if (lastApply(st, m, PENDING) != null) {
                    return AppApi.err("您已提交申请，请等待审核");
                }
                JsonObject a = new JsonObject();
                a.addProperty("apply_id", Integer.parseInt(st.newId()));
                a.addProperty("member_id", AppApi.str(m, "member_id"));
                a.addProperty("org_id", r.p("org_id"));
                a.addProperty("apply_status", PENDING);
                a.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                st.list(APPLIES).add(a);
                return AppApi.ok(null);
            }
        });
        s.on("/djapi/mySite", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                JsonObject pending = lastApply(st, m, PENDING);
                int status;
                JsonObject org = null;
                if (pending != null) {
                    status = 3;
                    org = st.find(ORGS, "org_id", AppApi.str(pending, "org_id"));
                } else if (!AppApi.str(m, "org_id").equals(REGISTERED)) {
                    status = 1;
                    org = st.find(ORGS, "org_id", AppApi.str(m, "org_id"));
                } else if (!complete(m)) {
                    status = 5;
                } else if (lastApply(st, m, REFUSED) != null) {
                    status = 4;
                } else {
                    status = 2;
                }
                JsonObject site = new JsonObject();
                site.addProperty("org_full_name", org == null ? "" : AppApi.str(org, "full_name"));
                site.addProperty("leader", org == null ? "" : AppApi.str(org, "leader"));
                site.addProperty("type", org == null ? "" : AppApi.str(org, "type"));
                site.addProperty("org_addr", org == null ? "" : AppApi.str(org, "address"));
                JsonObject d = new JsonObject();
                d.addProperty("btn_status", status);
                d.add("site_info", site);
                return AppApi.ok(d);
            }
        });

        // ---- suggestions ----
        s.on("/djapi/suggest", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                if (r.p("content").trim().isEmpty()) {
                    return AppApi.err("请输入内容");
                }
                JsonObject sug = new JsonObject();
                sug.addProperty("id", st.newId());
                sug.addProperty("member_id", AppApi.str(m, "member_id"));
                sug.addProperty("content", r.p("content"));
                st.list(SUGGESTIONS).add(sug);
                return AppApi.ok(null);
            }
        });

        // ---- admin account link ----
        s.on("/djapi/bindAdminUser", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                if (isAdmin(m)) {
                    return AppApi.err("您已关联管理员账号");
                }
                JsonObject admin = st.find(ADMINS, "account", r.p("nickname"));
                if (admin == null || !AppApi.str(admin, "password").equals(r.p("password"))) {
                    return AppApi.err("管理员账号或密码错误");
                }
                if (!AppApi.str(admin, "member_id").isEmpty()) {
                    return AppApi.err("该管理员账号已关联其他党员");
                }
                admin.addProperty("member_id", AppApi.str(m, "member_id"));
                JsonObject info = new JsonObject();
                info.addProperty("nickname", AppApi.str(admin, "nickname"));
                JsonObject adminInfo = new JsonObject();
                adminInfo.add("user_info", info);
                m.addProperty("is_admin", 1);
                m.add("admin_info", adminInfo);
                return AppApi.ok(null);
            }
        });
        s.on("/djapi/unBindAdminUserVerify", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(m)) {
                    return m == null ? AppApi.err("登录已失效，请重新登录") : AppApi.err("您还没有关联管理员账号");
                }
                st.remove(CODES, "member_id", AppApi.str(m, "member_id"));
                JsonObject code = new JsonObject();
                code.addProperty("mobile", AppApi.str(m, "mobile"));
                code.addProperty("member_id", AppApi.str(m, "member_id"));
                code.addProperty("purpose", "unbind");
                code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
                st.list(CODES).add(code);
                return AppApi.ok(null);
            }
        });
        s.on("/djapi/unBindAdminUser", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (!isAdmin(m)) {
                    return m == null ? AppApi.err("登录已失效，请重新登录") : AppApi.err("您还没有关联管理员账号");
                }
                JsonObject code = st.find(CODES, "member_id", AppApi.str(m, "member_id"));
                if (code == null || !AppApi.str(code, "purpose").equals("unbind") || !AppApi.str(code, "code").equals(r.p("verifycode"))) {
                    return AppApi.err("验证码错误");
                }
                st.remove(CODES, "member_id", AppApi.str(m, "member_id"));
                for (JsonElement e : st.filter(ADMINS, "member_id", AppApi.str(m, "member_id"))) {
                    e.getAsJsonObject().addProperty("member_id", "");
                }
                m.addProperty("is_admin", 0);
                m.remove("admin_info");
                return AppApi.ok(null);
            }
        });

        // ---- QR sign-in, password by old password, registration ----
        s.on("/djapi/system/confirmLoginByQrcode", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = AppApi.byUt(st, r.p("ut"));
                if (m == null) {
                    return AppApi.err("登录已失效，请重新登录");
                }
                JsonObject qr = st.find(QR, "unique_key", r.p("unique_key"));
                if (qr == null || !AppApi.str(qr, "status").equals("waiting")) {
                    return AppApi.err("二维码已失效，请重新扫描");
                }
                qr.addProperty("status", "confirmed");
                qr.addProperty("member_id", AppApi.str(m, "member_id"));
                return AppApi.ok(null);
            }
        });
        s.on("/djapi/userGetBackPwdByOldPwd", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = st.find(MEMBERS, "login_name", r.p("username"));
                if (m == null || !AppApi.str(m, "password").equals(r.p("old_password"))) {
                    return AppApi.err("账号或原密码错误");
                }
                if (r.p("password").isEmpty()) {
                    return AppApi.err("新密码不能为空");
                }
                m.addProperty("password", r.p("password"));
                return AppApi.ok(null);
            }
        });
        s.on("/djapi/register", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String phone = r.p("username");
                if (phone.isEmpty() || r.p("password").isEmpty() || r.p("real_name").isEmpty()) {
                    return AppApi.err("注册信息不完整");
                }
                if (st.find(MEMBERS, "login_name", phone) != null || st.find(MEMBERS, "mobile", phone) != null) {
                    return AppApi.err("该手机号已注册");
                }
                JsonObject code = st.find(CODES, "mobile", phone);
                if (code == null || !AppApi.str(code, "purpose").equals("register") || !AppApi.str(code, "code").equals(r.p("verifycode"))) {
                    return AppApi.err("验证码错误");
                }
                st.remove(CODES, "mobile", phone);
                long now = System.currentTimeMillis() / 1000;
                JsonObject m = new JsonObject();
                m.addProperty("member_id", "m-" + st.newId());
                m.addProperty("org_id", REGISTERED);
                m.addProperty("site_id", "");
                m.addProperty("login_name", phone);
                m.addProperty("password", r.p("password"));
                m.addProperty("real_name", r.p("real_name"));
                m.addProperty("mobile", phone);
                m.addProperty("id_card", r.p("id_card"));
                m.addProperty("user_status", 1);
                m.addProperty("gender", Store.toInt(r.p("gender"), 1));
                m.addProperty("created_at", now);
                m.addProperty("updated_at", now);
                m.addProperty("birthday", birthday(r.p("id_card")));
                for (String f : EDITABLE) {
                    if (!m.has(f)) {
                        m.addProperty(f, "");
                    }
                }
                m.addProperty("age", age(m));
                m.addProperty("headerimg", r.p("headerimg"));
                m.addProperty("is_admin", 0);
                st.list(MEMBERS).add(m);
                return AppApi.ok(AppApi.memberData(m).get("member"));
            }
        });
        s.on(AppApi.PORTAL + "mobuserinfo/mobuserinfo!mobGetUserInfoByUserId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = AppApi.requestJson(r);
                String id = AppApi.decrypt(AppApi.str(q, "id"));
                if (!AppApi.md5("1" + id).equals(AppApi.str(q, "digest"))) {
                    return portal("1", "校验失败");
                }
                JsonObject m = st.find(MEMBERS, "member_id", id);
                if (m == null) {
                    return portal("1", "用户不存在");
                }
                JsonObject org = st.find(ORGS, "org_id", AppApi.str(m, "org_id"));
                JsonObject u = new JsonObject();
                u.addProperty("id", AppApi.str(m, "member_id"));
                u.addProperty("username", AppApi.str(m, "login_name"));
                u.addProperty("name", AppApi.str(m, "real_name"));
                u.addProperty("mobile", AppApi.str(m, "mobile"));
                u.addProperty("sex", AppApi.str(m, "gender"));
                u.addProperty("sexDesc", gender(m));
                u.addProperty("organizationId", AppApi.str(m, "org_id"));
                u.addProperty("organizationName", org == null ? "" : AppApi.str(org, "org_name"));
                u.addProperty("userType", isAdmin(m) ? "1" : "0");
                JsonObject pic = new JsonObject();
                pic.addProperty("portraitPic", AppApi.str(m, "headerimg"));
                u.add("portraitPic", pic);
                JsonObject d = new JsonObject();
                d.add("loginUserInfo", u);
                JsonObject out = portal("0", "成功");
                out.add("data", d);
                return out;
            }
        });
    }

    static boolean isAdmin(JsonObject m) {
        return m != null && m.has("is_admin") && m.get("is_admin").getAsInt() == 1;
    }

    static JsonObject notAdmin(JsonObject m) {
        return m == null ? AppApi.err("登录已失效，请重新登录") : AppApi.err("您的账号非管理账号，无权操作");
    }

    /** Whether the application is for the admin's organisation or one under it. */
    static boolean manages(Store st, JsonObject admin, JsonObject apply) {
        String org = AppApi.str(apply, "org_id");
        for (int depth = 0; depth < 16 && !org.isEmpty(); depth++) {
            if (org.equals(AppApi.str(admin, "org_id"))) {
                return true;
            }
            JsonObject o = st.find(ORGS, "org_id", org);
            org = o == null ? "" : AppApi.str(o, "parent_id");
        }
        return false;
    }

    /** The member's newest application with the status, or null. */
    static JsonObject lastApply(Store st, JsonObject m, int status) {
        JsonObject last = null;
        for (JsonElement e : st.filter(APPLIES, "member_id", AppApi.str(m, "member_id"))) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("apply_status").getAsInt() == status) {
                last = a;
            }
        }
        return last;
    }

    /** An application with its applicant's details as they are now. */
    static JsonObject applicant(Store st, JsonObject a) {
        JsonObject m = st.find(MEMBERS, "member_id", AppApi.str(a, "member_id"));
        if (m == null) {
            m = new JsonObject();
        }
        JsonObject o = new JsonObject();
        o.add("apply_id", a.get("apply_id"));
        o.add("apply_status", a.get("apply_status"));
        o.addProperty("org_id", AppApi.str(a, "org_id"));
        o.addProperty("created_at", AppApi.str(a, "created_at"));
        o.addProperty("refuse_reason", AppApi.str(a, "refuse_reason"));
        o.addProperty("gender", gender(m));
        o.addProperty("age", age(m));
        for (String f : new String[]{"real_name", "login_name", "native_place", "nation", "education", "join_time",
                "hobby", "learning_experience", "work_experience", "reward_and_punishment"}) {
            o.addProperty(f, AppApi.str(m, f));
        }
        return o;
    }

    static String gender(JsonObject m) {
        String g = AppApi.str(m, "gender");
        return g.equals("1") ? "男" : g.equals("2") ? "女" : "";
    }

    /** The age the member gives, else the one its birthday gives, else 0. */
    static int age(JsonObject m) {
        int age = Store.toInt(AppApi.str(m, "age"), -1);
        if (age >= 0) {
            return age;
        }
        String b = AppApi.str(m, "birthday");
        int year = b.length() >= 4 ? Store.toInt(b.substring(0, 4), 0) : 0;
        return year == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /** "yyyy-MM-dd" from an 18-digit id card number, else "". */
    static String birthday(String idCard) {
        return idCard.length() == 18 ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14) : "";
    }

    static boolean complete(JsonObject m) {
        for (String f : REQUIRED) {
            if (AppApi.str(m, f).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static JsonObject device(Store st, String mac) {
        for (JsonElement e : st.list(DEVICES)) {
            JsonObject d = e.getAsJsonObject();
            if (AppApi.str(d, "mac").equalsIgnoreCase(mac.trim())) {
                return d;
            }
        }
        return null;
    }

    static JsonObject deviceRow(JsonObject dev) {
        JsonObject d = new JsonObject();
        d.add("dev_id", dev.get("dev_id"));
        d.add("mac", dev.get("mac"));
        d.add("dev_sn", dev.get("dev_sn"));
        return d;
    }

    /** createDevice and forceBindDevice: a box bound elsewhere moves only by force. */
    static Object bind(Store st, Req r, boolean force) {
        JsonObject admin = AppApi.byUt(st, r.p("ut"));
        if (!isAdmin(admin)) {
            return notAdmin(admin);
        }
        JsonObject dev = device(st, r.p("mac"));
        if (dev == null) {
            return AppApi.err("此设备未开户或激活，请核查MAC地址");
        }
        if (st.find(ORGS, "org_id", r.p("org_id")) == null) {
            return AppApi.err("请选择终端站点");
        }
        if (AppApi.str(dev, "org_id").equals(r.p("org_id"))) {
            return AppApi.err("该设备已绑定在此站点");
        }
        if (!force && !AppApi.str(dev, "org_id").isEmpty()) {
            return AppApi.err("该设备已被绑定，请选择强制绑定");
        }
        dev.addProperty("org_id", r.p("org_id"));
        dev.addProperty("bound_by", AppApi.str(admin, "member_id"));
        return AppApi.ok(null);
    }

    static JsonObject portal(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        return o;
    }
}
