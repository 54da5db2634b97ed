/*
 * Replacement server (test code): the paths of the app's account and admin screens (profile, avatar, member
 * applications, TV box binding, organisation tree, my branch, suggestions, admin account link, QR sign-in,
 * password by old password, registration, the portal's user lookup). Members and organisations are the start's
 * (AppApi: "appMembers", "appOrgs"); applications, TV boxes, admin accounts, sent SMS codes and QR sign-in
 * sessions are seeded from data/account.json. Replies are computed from the request and the store; posts change
 * the store. An SMS can't be sent from here: a code "sent" is kept in the store ("accountSmsCodes").
 */
package replacement;

import static replacement.AppApi.RELOGIN;
import static replacement.AppApi.byUt;
import static replacement.AppApi.err;
import static replacement.AppApi.ok;
import static replacement.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Random;

/**
 * Registers the account and admin routes on the replacement server. Each handler reads request
 * parameters, finds records in the Store lists named by the constants, changes those JSON objects
 * in place and answers with ok or err. AppApi.Signed handlers are called with a member object, and
 * Admin overrides the entry point so that it looks the member up by the ut parameter and turns
 * away non-admins. Branch applications link several routes: choiceOrgApply adds a pending record,
 * the list and info routes show only those in the admin's organisation subtree, decide passes or
 * refuses them, and mySite derives a button status from the newest pending or refused one.
 * Devices, admin links, SMS codes and QR sessions follow the same pattern of checking and then
 * updating.
 */
class AccountApi {
    static final String MEMBERS = "appMembers";
    static final String ORGS = "appOrgs";
    static final String APPLIES = "accountApplies";
    static final String DEVICES = "accountDevices";
    static final String ADMINS = "accountAdminUsers";
    /**
     * Codes are looked up by member_id when unbinding an admin and by mobile when registering, and
     * each of those routes removes the matching codes so that only one is found.
     */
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
    /**
     * Values stored in an application's apply_status: decide accepts only PENDING applications and
     * writes PASSED or REFUSED, and lastApply and mySite compare against these ints.
     */
    static final int PENDING = 0, PASSED = 1, REFUSED = 3;

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        // ---- profile ----
        s.on("/djapi/userModify", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                // Counts the editable fields present in the request, so a request that names none
                // is refused; a field sent with an empty value still counts and is stored.
                int changed = 0;
                for (String f : EDITABLE) {
                    if (r.params.containsKey(f)) {
                        // gender is the first entry in EDITABLE, so a gender other than 1 or 2
                        // rejects the request before any other field is written; if the array were
                        // reordered, earlier fields would already be changed when this error
                        // returns.
                        if (f.equals("gender")) {
                            int g = Store.toInt(r.p(f), 0);
                            if (g != 1 && g != 2) {
                                return err("性别不正确");
                            }
                            m.addProperty(f, g);
                        } else {
                            m.addProperty(f, r.p(f));
                        }
                        changed++;
                    }
                }
                if (changed == 0) {
                    return err("没有要修改的内容");
                }
                // The timestamp is in seconds; the reply is the member section that
                // AppApi.memberData builds from the updated record.
                m.addProperty("updated_at", System.currentTimeMillis() / 1000);
                return ok(AppApi.memberData(m).get("member"));
            }
        });
        s.on("/djapi/headImg", new ReplacementServer.Route() {
            public Object handle(Req r) {
                // The upload must be in the multipart field headerimg; a missing or zero-length
                // file is refused before anything is stored.
                byte[] img = r.files.get("headerimg");
                if (img == null || img.length == 0) {
                    return err("请选择头像图片");
                }
                JsonObject m = null;
                // ut is optional: without it the image is recorded with no owning member, but a ut
                // that matches no member answers with the relogin error.
                if (r.params.containsKey("ut")) {
                    m = byUt(st, r.p("ut"));
                    if (m == null) {
                        return err(RELOGIN);
                    }
                }
                // Each upload gets a new name from the store's id counter, so earlier images stay
                // in IMAGES and the member's headerimg simply points at the newest one.
                String name = "head-" + st.newId() + ".jpg";
                JsonObject rec = new JsonObject();
                rec.addProperty("img", name);
                rec.addProperty("size", img.length);
                rec.addProperty("member_id", str(m, "member_id"));
                st.list(IMAGES).add(rec);
                if (m != null) {
                    m.addProperty("headerimg", name);
                }
                JsonObject d = new JsonObject();
                d.addProperty("img", name);
                return ok(d);
            }
        });

        // ---- member applications (admin) ----
        s.on("/djapi/system/memberApplyList", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                JsonArray list = new JsonArray();
                for (JsonElement e : st.list(APPLIES)) {
                    JsonObject a = e.getAsJsonObject();
                    // The status is compared as text against the request's apply_status (for
                    // example "0" lists pending ones), and manages keeps only applications under
                    // the admin's organisation.
                    if (str(a, "apply_status").equals(r.p("apply_status")) && manages(st, admin, a)) {
                        JsonObject row = applicant(st, a);
                        JsonObject item = new JsonObject();
                        // Only these summary columns of the applicant row go into the list;
                        // memberApplyInfo returns the full row.
                        for (String f : new String[]{"apply_id", "real_name", "gender", "login_name", "join_time", "created_at"}) {
                            item.add(f, row.get(f));
                        }
                        list.add(item);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("list", list);
                return ok(d);
            }
        });
        s.on("/djapi/system/memberApplyInfo", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                // An application outside the admin's subtree gives the same "does not exist" error
                // as an unknown id.
                JsonObject a = managedApply(st, admin, r);
                return a == null ? err("申请不存在") : ok(applicant(st, a));
            }
        });
        // Both routes share decide, so passing and refusing follow the same checks and differ only
        // in the status written and what follows it.
        s.on("/djapi/system/memberApplyPass", decide(st, true));
        s.on("/djapi/system/memberApplyRefuse", decide(st, false));

        // ---- TV boxes (admin) ----
        s.on("/djapi/system/deviceList", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                // An unknown org is refused here, whereas an existing org with no devices gives an
                // empty list.
                if (st.find(ORGS, "org_id", r.p("org_id")) == null) {
                    return err("站点不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter(DEVICES, "org_id", r.p("org_id"))) {
                    out.add(deviceRow(e.getAsJsonObject()));
                }
                return ok(out);
            }
        });
        s.on("/djapi/system/deviceInfo", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                JsonObject dev = device(st, r.p("mac"));
                if (dev == null) {
                    return err("此设备未开户或激活，请核查MAC地址");
                }
                JsonObject d = deviceRow(dev);
                d.addProperty("org_id", str(dev, "org_id"));
                // can_move is 1 when the box is bound to any organisation and 0 when unbound,
                // because delDevice unbinds by blanking org_id.
                d.addProperty("can_move", str(dev, "org_id").isEmpty() ? 0 : 1);
                return ok(d);
            }
        });
        s.on("/djapi/system/createDevice", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                return bind(st, r, admin, false);
            }
        });
        s.on("/djapi/system/forceBindDevice", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                return bind(st, r, admin, true);
            }
        });
        s.on("/djapi/system/delDevice", new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                JsonObject dev = device(st, r.p("mac"));
                // A box that is unknown and one that is already unbound get the same error.
                if (dev == null || str(dev, "org_id").isEmpty()) {
                    return err("该设备未绑定");
                }
                // Unbinding blanks org_id and leaves the device record and its bound_by in the
                // list, so the box can be bound again through createDevice without force.
                dev.addProperty("org_id", "");
                return ok(null);
            }
        });

        // ---- organisation tree, my branch ----
        s.on("/djapi/orgChildren", new ReplacementServer.Route() {
            public Object handle(Req r) {
                // An empty org_id skips the existence check and is passed to the filter as the
                // parent id, and an unknown non-empty one is an error.
                if (!r.p("org_id").isEmpty() && st.find(ORGS, "org_id", r.p("org_id")) == null) {
                    return err("组织不存在");
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter(ORGS, "parent_id", r.p("org_id"))) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("org_id", o.get("org_id"));
                    item.add("org_name", o.get("org_name"));
                    out.add(item);
                }
                return ok(out);
            }
        });
        s.on("/djapi/member/choiceOrgApply", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                JsonObject org = st.find(ORGS, "org_id", r.p("org_id"));
                // The registered-users group can't be chosen, because members leave it only by
                // joining a branch.
                if (org == null || r.p("org_id").equals(REGISTERED)) {
                    return err("请选择要加入的支部");
                }
                // An org that is some other org's parent is not a branch, so applications must
                // name a leaf of the tree.
                if (st.filter(ORGS, "parent_id", r.p("org_id")).size() > 0) {
                    return err("请选择到支部一级");
                }
                if (r.p("org_id").equals(str(m, "org_id"))) {
                    return err("您已在该支部");
                }
                // At most one pending application per member: a second is refused until decide has
                // acted on the first.
                if (lastApply(st, m, PENDING) != null) {
                    return err("您已提交申请，请等待审核");
                }
                JsonObject a = new JsonObject();
                // Integer.parseInt needs newId to give digits here; the id is stored as a number,
                // while the other ids in this file are stored as text.
                a.addProperty("apply_id", Integer.parseInt(st.newId()));
                a.addProperty("member_id", str(m, "member_id"));
                a.addProperty("org_id", r.p("org_id"));
                a.addProperty("apply_status", PENDING);
                a.addProperty("created_at", Store.now());
                st.list(APPLIES).add(a);
                return ok(null);
            }
        });
        s.on("/djapi/mySite", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                // The checks run in this order, and the first that matches sets btn_status: a
                // pending application gives 3 with the branch applied to; else membership of a
                // real branch gives 1 with that branch; else an incomplete profile gives 5; else a
                // refused application gives 4; otherwise 2. For example, a registered member with
                // nation, native_place and education filled, one refused application and none
                // pending gets 4.
                JsonObject pending = lastApply(st, m, PENDING);
                int status;
                JsonObject org = null;
                if (pending != null) {
                    status = 3;
                    org = st.find(ORGS, "org_id", str(pending, "org_id"));
                } else if (!str(m, "org_id").equals(REGISTERED)) {
                    status = 1;
                    org = st.find(ORGS, "org_id", str(m, "org_id"));
                } else if (!complete(m)) {
                    status = 5;
                } else if (lastApply(st, m, REFUSED) != null) {
                    status = 4;
                } else {
                    status = 2;
                }
                JsonObject site = new JsonObject();
                // For statuses 5, 4 and 2 no org was found, so these site fields are read from a
                // null org.
                site.addProperty("org_full_name", str(org, "full_name"));
                site.addProperty("leader", str(org, "leader"));
                site.addProperty("type", str(org, "type"));
                site.addProperty("org_addr", str(org, "address"));
                JsonObject d = new JsonObject();
                d.addProperty("btn_status", status);
                d.add("site_info", site);
                return ok(d);
            }
        });

        // ---- suggestions ----
        s.on("/djapi/suggest", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                // Whitespace-only content is refused, but the content is stored as sent, without
                // trimming.
                if (r.p("content").trim().isEmpty()) {
                    return err("请输入内容");
                }
                JsonObject sug = new JsonObject();
                sug.addProperty("id", st.newId());
                sug.addProperty("member_id", str(m, "member_id"));
                sug.addProperty("content", r.p("content"));
                st.list(SUGGESTIONS).add(sug);
                return ok(null);
            }
        });

        // ---- admin account link ----
        s.on("/djapi/bindAdminUser", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                // A member can be linked to only one admin account, and an admin account to only
                // one member (checked below).
                if (isAdmin(m)) {
                    return err("您已关联管理员账号");
                }
                // The request's nickname parameter is matched against the admin's account field,
                // and the password is compared as plain text.
                JsonObject admin = st.find(ADMINS, "account", r.p("nickname"));
                if (admin == null || !str(admin, "password").equals(r.p("password"))) {
                    return err("管理员账号或密码错误");
                }
                if (!str(admin, "member_id").isEmpty()) {
                    return err("该管理员账号已关联其他党员");
                }
                // The link is written on both sides, admin.member_id and the member's is_admin and
                // admin_info, and unBindAdminUser clears both sides.
                admin.addProperty("member_id", str(m, "member_id"));
                JsonObject info = new JsonObject();
                info.addProperty("nickname", str(admin, "nickname"));
                JsonObject adminInfo = new JsonObject();
                adminInfo.add("user_info", info);
                m.addProperty("is_admin", 1);
                m.add("admin_info", adminInfo);
                return ok(null);
            }
        });
        s.on("/djapi/unBindAdminUserVerify", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                if (!isAdmin(m)) {
                    return err("您还没有关联管理员账号");
                }
                // Earlier codes of this member are dropped first, so the find in unBindAdminUser
                // sees only the newest.
                st.remove(CODES, "member_id", str(m, "member_id"));
                JsonObject code = new JsonObject();
                code.addProperty("mobile", str(m, "mobile"));
                code.addProperty("member_id", str(m, "member_id"));
                code.addProperty("purpose", "unbind");
                // A random value below 1000000 padded to six digits; for example, 4821 becomes
                // "004821".
                code.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
                st.list(CODES).add(code);
                return ok(null);
            }
        });
        s.on("/djapi/unBindAdminUser", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                if (!isAdmin(m)) {
                    return err("您还没有关联管理员账号");
                }
                // The code is found by member_id and must have been issued for unbinding; a wrong
                // code leaves it in place for another try.
                JsonObject code = st.find(CODES, "member_id", str(m, "member_id"));
                if (code == null || !str(code, "purpose").equals("unbind") || !str(code, "code").equals(r.p("verifycode"))) {
                    return err("验证码错误");
                }
                st.remove(CODES, "member_id", str(m, "member_id"));
                // Every admin account linked to this member is cleared, not only the first one
                // found.
                for (JsonElement e : st.filter(ADMINS, "member_id", str(m, "member_id"))) {
                    e.getAsJsonObject().addProperty("member_id", "");
                }
                m.addProperty("is_admin", 0);
                m.remove("admin_info");
                return ok(null);
            }
        });

        // ---- QR sign-in, password by old password, registration ----
        s.on("/djapi/system/confirmLoginByQrcode", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                JsonObject qr = st.find(QR, "unique_key", r.p("unique_key"));
                // Only a session still waiting can be confirmed, so a second confirmation of the
                // same key fails.
                if (qr == null || !str(qr, "status").equals("waiting")) {
                    return err("二维码已失效，请重新扫描");
                }
                qr.addProperty("status", "confirmed");
                qr.addProperty("member_id", str(m, "member_id"));
                return ok(null);
            }
        });
        s.on("/djapi/userGetBackPwdByOldPwd", new ReplacementServer.Route() {
            public Object handle(Req r) {
                // This route is not signed: the account is found by login_name, and the old
                // password is checked before the new one is looked at.
                JsonObject m = st.find(MEMBERS, "login_name", r.p("username"));
                if (m == null || !str(m, "password").equals(r.p("old_password"))) {
                    return err("账号或原密码错误");
                }
                if (r.p("password").isEmpty()) {
                    return err("新密码不能为空");
                }
                m.addProperty("password", r.p("password"));
                return ok(null);
            }
        });
        s.on("/djapi/register", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String phone = r.p("username");
                // The phone number comes in the username parameter and becomes both login_name and
                // mobile.
                if (phone.isEmpty() || r.p("password").isEmpty() || r.p("real_name").isEmpty()) {
                    return err("注册信息不完整");
                }
                // A number already used as any member's login name or mobile is refused, so it
                // can't register twice.
                if (st.find(MEMBERS, "login_name", phone) != null || st.find(MEMBERS, "mobile", phone) != null) {
                    return err("该手机号已注册");
                }
                // The code is looked up by mobile and must have been issued for registration; it
                // is removed only after it matches, so a failed attempt can be retried.
                JsonObject code = st.find(CODES, "mobile", phone);
                if (code == null || !str(code, "purpose").equals("register") || !str(code, "code").equals(r.p("verifycode"))) {
                    return err("验证码错误");
                }
                st.remove(CODES, "mobile", phone);
                long now = System.currentTimeMillis() / 1000;
                JsonObject m = new JsonObject();
                m.addProperty("member_id", "m-" + st.newId());
                // New members start in the registered-users group, so mySite reports status 5
                // until nation, native_place and education are filled in.
                m.addProperty("org_id", REGISTERED);
                m.addProperty("site_id", "");
                m.addProperty("login_name", phone);
                m.addProperty("password", r.p("password"));
                m.addProperty("real_name", r.p("real_name"));
                m.addProperty("mobile", phone);
                m.addProperty("id_card", r.p("id_card"));
                m.addProperty("user_status", 1);
                // A missing or unparsable gender defaults to 1; unlike userModify, this route does
                // not check the value.
                m.addProperty("gender", Store.toInt(r.p("gender"), 1));
                m.addProperty("created_at", now);
                m.addProperty("updated_at", now);
                // Filled before the EDITABLE loop, and gender is also already set, so the loop
                // blanks only the fields not yet present.
                m.addProperty("birthday", birthday(r.p("id_card")));
                for (String f : EDITABLE) {
                    if (!m.has(f)) {
                        m.addProperty(f, "");
                    }
                }
                // age runs after birthday is set, so with no age field the age comes from the
                // birth year taken from the id card.
                m.addProperty("age", age(m));
                m.addProperty("headerimg", r.p("headerimg"));
                m.addProperty("is_admin", 0);
                st.list(MEMBERS).add(m);
                return ok(AppApi.memberData(m).get("member"));
            }
        });
        s.on(AppApi.PORTAL + "mobuserinfo/mobuserinfo!mobGetUserInfoByUserId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = AppApi.requestJson(r);
                // The member id arrives encrypted; the digest must equal md5 of "1" followed by
                // the decrypted id. For example, id m-7 needs md5("1m-7").
                String id = AppApi.decrypt(str(q, "id"));
                if (!ReplacementServer.md5("1" + id).equals(str(q, "digest"))) {
                    return AppApi.portalFail("校验失败");
                }
                JsonObject m = st.find(MEMBERS, "member_id", id);
                if (m == null) {
                    return AppApi.portalFail("用户不存在");
                }
                JsonObject org = st.find(ORGS, "org_id", str(m, "org_id"));
                JsonObject u = new JsonObject();
                u.addProperty("id", str(m, "member_id"));
                u.addProperty("username", str(m, "login_name"));
                u.addProperty("name", str(m, "real_name"));
                u.addProperty("mobile", str(m, "mobile"));
                u.addProperty("sex", str(m, "gender"));
                u.addProperty("sexDesc", gender(m));
                u.addProperty("organizationId", str(m, "org_id"));
                u.addProperty("organizationName", str(org, "org_name"));
                // Portal users are typed "1" for linked admins and "0" for everyone else.
                u.addProperty("userType", isAdmin(m) ? "1" : "0");
                JsonObject pic = new JsonObject();
                pic.addProperty("portraitPic", str(m, "headerimg"));
                u.add("portraitPic", pic);
                JsonObject d = new JsonObject();
                d.add("loginUserInfo", u);
                return AppApi.portalOk(d);
            }
        });
    }

    static boolean isAdmin(JsonObject m) {
        // True only when is_admin is present and equals 1; a member without the field counts as
        // not an admin.
        return m != null && m.has("is_admin") && m.get("is_admin").getAsInt() == 1;
    }

    /** A route for a signed-in member that is an admin. */
    abstract static class Admin extends AppApi.Signed {
        Admin(Store st) {
            super(st);
        }

        @Override
        public Object handle(Req r) throws Exception {
            // The member is looked up by ut here, and the member-level handler runs only for
            // admins.
            JsonObject m = byUt(st, r.p("ut"));
            if (m == null) {
                return err(RELOGIN);
            }
            return isAdmin(m) ? handle(r, m) : err("您的账号非管理账号，无权操作");
        }
    }

    /** Whether the application is for the admin's organisation or one under it. */
    static boolean manages(Store st, JsonObject admin, JsonObject apply) {
        // Walks up the parent_id chain from the application's org, checking each level against the
        // admin's org_id. For example, with application org B, B's parent A and the admin in A,
        // depth 0 checks B, then moves to A, and depth 1 matches. The walk stops when the chain
        // reaches an empty id or after 16 levels, so a cycle in parent links can't loop forever.
        String org = str(apply, "org_id");
        for (int depth = 0; depth < 16 && !org.isEmpty(); depth++) {
            if (org.equals(str(admin, "org_id"))) {
                return true;
            }
            JsonObject o = st.find(ORGS, "org_id", org);
            org = str(o, "parent_id");
        }
        return false;
    }

    /** The application that the request names, when it is for the admin's organisation or one under it; or null. */
    static JsonObject managedApply(Store st, JsonObject admin, Req r) {
        JsonObject a = st.find(APPLIES, "apply_id", r.p("apply_id"));
        return a != null && manages(st, admin, a) ? a : null;
    }

    /** memberApplyPass and memberApplyRefuse: a pending application passes (the member joins its branch) or is refused. */
    static ReplacementServer.Route decide(final Store st, final boolean pass) {
        return new Admin(st) {
            Object handle(Req r, JsonObject admin) {
                JsonObject a = managedApply(st, admin, r);
                if (a == null) {
                    return err("申请不存在");
                }
                // An application can be decided only once: any status other than PENDING is
                // refused.
                if (a.get("apply_status").getAsInt() != PENDING) {
                    return err("该申请已审核");
                }
                // A refusal needs a non-blank reason and is rejected before anything changes.
                if (!pass && r.p("refuse_reason").trim().isEmpty()) {
                    return err("请填写驳回原因");
                }
                // The status and checker are written before the member lookup, so a pass whose
                // member no longer exists still counts as decided.
                a.addProperty("apply_status", pass ? PASSED : REFUSED);
                a.addProperty("checked_by", str(admin, "member_id"));
                if (!pass) {
                    a.addProperty("refuse_reason", r.p("refuse_reason"));
                    return ok(null);
                }
                // Passing moves the member into the application's branch, which is what turns
                // mySite to status 1; a refusal returns before this point.
                JsonObject m = st.find(MEMBERS, "member_id", str(a, "member_id"));
                if (m != null) {
                    m.addProperty("org_id", str(a, "org_id"));
                }
                return ok(applicant(st, a));
            }
        };
    }

    /** The member's newest application with the status, or null. */
    static JsonObject lastApply(Store st, JsonObject m, int status) {
        // "Newest" means the last match in the store's list order, not the latest created_at; with
        // no match the result is null.
        JsonObject last = null;
        for (JsonElement e : st.filter(APPLIES, "member_id", str(m, "member_id"))) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("apply_status").getAsInt() == status) {
                last = a;
            }
        }
        return last;
    }

    /** An application with its applicant's details as they are now. */
    static JsonObject applicant(Store st, JsonObject a) {
        // A member that no longer exists gives an empty object, so the member fields of the row
        // come out from an object with no fields.
        JsonObject m = st.find(MEMBERS, "member_id", str(a, "member_id"));
        if (m == null) {
            m = new JsonObject();
        }
        JsonObject o = new JsonObject();
        o.add("apply_id", a.get("apply_id"));
        o.add("apply_status", a.get("apply_status"));
        o.addProperty("org_id", str(a, "org_id"));
        o.addProperty("created_at", str(a, "created_at"));
        // refuse_reason is set only by decide when refusing, so other applications read a missing
        // field here.
        o.addProperty("refuse_reason", str(a, "refuse_reason"));
        o.addProperty("gender", gender(m));
        o.addProperty("age", age(m));
        for (String f : new String[]{"real_name", "login_name", "native_place", "nation", "education", "join_time",
                "hobby", "learning_experience", "work_experience", "reward_and_punishment"}) {
            o.addProperty(f, str(m, f));
        }
        return o;
    }

    /**
     * "1" and "2" give the Chinese words for male and female, and any other value gives "".
     */
    static String gender(JsonObject m) {
        String g = str(m, "gender");
        return g.equals("1") ? "男" : g.equals("2") ? "女" : "";
    }

    /** The age the member gives, else the one its birthday gives, else 0. */
    static int age(JsonObject m) {
        // A stored age of 0 or more wins, for example "35" gives 35; otherwise the first four
        // characters of birthday are parsed as a year Y and the result is this year minus Y,
        // ignoring month and day. With no usable year the result is 0.
        int age = Store.toInt(str(m, "age"), -1);
        if (age >= 0) {
            return age;
        }
        String b = str(m, "birthday");
        int year = b.length() >= 4 ? Store.toInt(b.substring(0, 4), 0) : 0;
        return year == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /** "yyyy-MM-dd" from an 18-digit id card number, else "". */
    static String birthday(String idCard) {
        // Characters 6 to 9 are the year, 10 to 11 the month and 12 to 13 the day; any
        // 18-character string is cut this way without checking that it holds digits.
        return idCard.length() == 18 ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14) : "";
    }

    /**
     * A field made only of whitespace counts as missing; mySite and its status 5 depend on this.
     */
    static boolean complete(JsonObject m) {
        for (String f : REQUIRED) {
            if (str(m, f).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static JsonObject device(Store st, String mac) {
        for (JsonElement e : st.list(DEVICES)) {
            JsonObject d = e.getAsJsonObject();
            // The MAC comparison ignores case and trims the request's value, but not the stored
            // one, and the first match in list order wins.
            if (str(d, "mac").equalsIgnoreCase(mac.trim())) {
                return d;
            }
        }
        return null;
    }

    /**
     * Only these three fields go out; deviceInfo adds org_id and can_move itself.
     */
    static JsonObject deviceRow(JsonObject dev) {
        JsonObject d = new JsonObject();
        d.add("dev_id", dev.get("dev_id"));
        d.add("mac", dev.get("mac"));
        d.add("dev_sn", dev.get("dev_sn"));
        return d;
    }

    /** createDevice and forceBindDevice: a box bound elsewhere moves only by force. */
    static Object bind(Store st, Req r, JsonObject admin, boolean force) {
        // The checks run in this order: the device must exist, the target org must exist, it must
        // not already be bound there, and then an existing binding elsewhere is overridden only by
        // force.
        JsonObject dev = device(st, r.p("mac"));
        if (dev == null) {
            return err("此设备未开户或激活，请核查MAC地址");
        }
        if (st.find(ORGS, "org_id", r.p("org_id")) == null) {
            return err("请选择终端站点");
        }
        if (str(dev, "org_id").equals(r.p("org_id"))) {
            return err("该设备已绑定在此站点");
        }
        if (!force && !str(dev, "org_id").isEmpty()) {
            return err("该设备已被绑定，请选择强制绑定");
        }
        // A forced bind overwrites the previous org, and bound_by records the admin who bound it.
        dev.addProperty("org_id", r.p("org_id"));
        dev.addProperty("bound_by", str(admin, "member_id"));
        return ok(null);
    }
}
