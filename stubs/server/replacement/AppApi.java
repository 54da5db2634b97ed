/*
 * Replacement server (test code): the paths of the app's start, login, main tabs and web pages. Members,
 * organisations, the launch image, versions, the home page's columns, topics and weekly picks come from the
 * store (seeded from data/app.json; the weekly picks' programs from the content part's "programSets"). A login
 * gives the member a new "ut" (a later login elsewhere ends the earlier one); password changes, push ids,
 * sign-ins, device tokens, play logs, scores and statistics change the store.
 */
package replacement;

import static replacement.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class AppApi {
    /** The 3DES key of com.js.util.OkHttp.jiami and of the encryption service (/epg/test/adjm). */
    static final String KEY = "renverix-wisdomparty-key";
    static final String PORTAL = "/zhdj/interface/";
    static final String RELOGIN = "登录已失效，请重新登录";
    /** Member fields that never leave the server. */
    static final String[] PRIVATE = {"password", "is_admin", "admin_info", "ut", "jpush_id", "device_token", "imei"};

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        // ---- start ----
        s.on("/djapi/appLaunchImg", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject img = st.find("appLaunchImgs", "type", r.p("type"));
                if (img == null) {
                    return err("没有启动图");
                }
                JsonObject d = new JsonObject();
                d.addProperty("img", img.get("img").getAsString());
                return ok(d);
            }
        });
        s.on("/djapi/appVersions", new ReplacementServer.Route() {
            public Object handle(Req r) {
                if (!r.p("action").equals("queryversion") || r.p("version").isEmpty()) {
                    return err("参数错误");
                }
                JsonObject latest = st.find("appVersions", "platform", "android");
                if (latest == null) {
                    return err("没有版本信息");
                }
                String current = r.p("version");
                String code;
                if (compareVersion(current, str(latest, "versionNum")) >= 0) {
                    code = "0";
                } else if (compareVersion(current, str(latest, "min_version")) < 0) {
                    code = "2";
                } else {
                    code = "1";
                }
                JsonObject d = new JsonObject();
                d.addProperty("code", code);
                d.addProperty("versionNum", str(latest, "versionNum"));
                d.addProperty("url", str(latest, "url"));
                d.addProperty("description", str(latest, "description"));
                return ok(d);
            }
        });
        s.onPrefix("/new_media/images/", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ReplacementServer.png(r.path.substring(r.path.lastIndexOf('/') + 1));
            }
        });

        // ---- login and the member ----
        s.on("/djapi/userLogin", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject m = st.find("appMembers", "login_name", r.p("username"));
                if (m == null || !str(m, "password").equals(r.p("password"))) {
                    return err("用户名或密码错误");
                }
                if (m.has("user_status") && m.get("user_status").getAsInt() != 1) {
                    return err("账号已停用，请联系管理员");
                }
                m.addProperty("ut", UUID.randomUUID().toString().replace("-", ""));
                return ok(memberData(m));
            }
        });
        s.on("/djapi/userInfo", new Signed(st) {
            Object handle(Req r, JsonObject m) {
                if (!str(m, "login_name").equals(r.p("username"))) {
                    return err(RELOGIN);
                }
                return ok(memberData(m));
            }
        });
        s.on("/djapi/userOrg", new Signed(st) {
            Object handle(Req r, JsonObject m) {
                JsonObject org = st.find("appOrgs", "org_id", str(m, "org_id"));
                if (org == null) {
                    return err("暂无支部信息");
                }
                return ok(org);
            }
        });

        // ---- main tabs ----
        s.on("/djapi/appIndexData", new ReplacementServer.Route() {
            public Object handle(Req r) {
                return ok(st.obj("appIndex"));
            }
        });
        s.on("/djapi/ztxxData", new ReplacementServer.Route() {
            public Object handle(Req r) {
                if (r.p("cid").isEmpty()) {
                    return ok(st.list("appTopics"));
                }
                JsonObject topic = st.find("appTopics", "menu_code", r.p("cid"));
                if (topic == null) {
                    return err("没有该专题");
                }
                return ok(topic.get("childmenu"));
            }
        });
        s.on("/djapi/mztjData", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : st.list("appRecommends")) {
                    JsonObject pick = e.getAsJsonObject().deepCopy();
                    JsonArray programs = new JsonArray();
                    for (JsonElement p : st.list("programSets")) {
                        JsonObject set = p.getAsJsonObject();
                        if (set.has("columns") && set.getAsJsonArray("columns").contains(pick.get("menu_code"))) {
                            JsonObject item = new JsonObject();
                            item.addProperty("program_id", str(set, "entity_id"));
                            item.addProperty("program_title", str(set, "title"));
                            item.addProperty("program_img", str(set, "poster_big"));
                            programs.add(item);
                        }
                    }
                    pick.add("program", programs);
                    out.add(pick);
                }
                return ok(out);
            }
        });

        // ---- media server: encryption service, device token, play logs ----
        s.on("/epg/test/adjm", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject in = new JsonParser().parse(r.p("json")).getAsJsonObject();
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    JsonObject entry = e.getValue().getAsJsonObject();
                    byte[] value = str(entry, "value").getBytes(StandardCharsets.UTF_8);
                    for (JsonElement step : entry.getAsJsonArray("encryption")) {
                        value = encode(step.getAsString(), value);
                    }
                    out.addProperty(e.getKey(), new String(value, StandardCharsets.UTF_8));
                }
                return out;
            }
        });
        s.on("/zhdj/Device/login", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonObject m = st.find("appMembers", "login_name", str(q, "username"));
                JsonObject out = new JsonObject();
                if (m == null || str(m, "ut").isEmpty()) {
                    out.addProperty("code", 1);
                    out.addProperty("msg", "用户未登录");
                    return out;
                }
                m.addProperty("device_token", UUID.randomUUID().toString().replace("-", ""));
                m.addProperty("imei", str(q, "imei"));
                out.addProperty("code", 0);
                out.addProperty("token", str(m, "device_token"));
                return out;
            }
        });
        s.on("/User/Logs/Epgpost", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject log = requestJson(r);
                if (str(log, "purl").isEmpty()) {
                    return portalResult("1", "缺少播放地址");
                }
                st.list("appPlayLogs").add(log);
                return portalResult("0", "");
            }
        });

        // ---- portal ----
        s.on(PORTAL + "userinfo/userinfo!modifyUserPwd.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = requestJson(r);
                JsonObject m = byUt(st, decrypt(str(q, "userId")));
                if (m == null) {
                    return portalResult("1", "用户不存在");
                }
                if (!str(m, "password").equals(decrypt(str(q, "oldPwd")))) {
                    return portalResult("1", "原密码错误");
                }
                String newPwd = decrypt(str(q, "newPwd"));
                if (newPwd.isEmpty()) {
                    return portalResult("1", "新密码不能为空");
                }
                m.addProperty("password", newPwd);
                return portalResult("0", "修改成功");
            }
        });
        s.on(PORTAL + "userinfo/userinfo!regJPush.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonObject m = byUt(st, str(q, "userId"));
                if (m == null) {
                    return portalResult("1", "用户不存在");
                }
                m.addProperty("jpush_id", str(q, "jpushId"));
                return portalResult("0", "");
            }
        });
        s.on(PORTAL + "partywork/partywork!signIn.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonObject m = byUt(st, str(q, "userId"));
                if (m == null) {
                    return portalResult("1", "用户不存在");
                }
                for (JsonElement e : st.filter("appSignIns", "id", str(q, "id"))) {
                    if (str(e.getAsJsonObject(), "member_id").equals(str(m, "member_id"))) {
                        return portalResult("1", "已签到");
                    }
                }
                JsonObject sign = new JsonObject();
                sign.addProperty("id", str(q, "id"));
                sign.addProperty("type", str(q, "type"));
                sign.addProperty("member_id", str(m, "member_id"));
                st.list("appSignIns").add(sign);
                return portalResult("0", "签到成功");
            }
        });
        s.on(PORTAL + "webscore/webscore!videoAddScore.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = requestJson(r);
                JsonObject m = byUt(st, str(q, "userId"));
                if (m == null) {
                    return portalResult("1", "用户不存在");
                }
                JsonObject score = new JsonObject();
                score.addProperty("member_id", str(m, "member_id"));
                score.addProperty("scoreType", str(q, "scoreType"));
                score.addProperty("secondNum", str(q, "secondNum"));
                st.list("appScores").add(score);
                return portalResult("0", "加分成功");
            }
        });
        s.on("/zhdj/branch/branchIndexAction!getQuestionnaireVO.action", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject exam = st.find("appQuestionnaires", "id", r.p("id"));
                JsonObject m = byUt(st, r.p("userId"));
                if (exam == null || m == null || !exam.getAsJsonArray("member_ids").contains(m.get("member_id"))) {
                    return portalResult("103", "不需要参加");
                }
                return portalResult("0", "");
            }
        });

        // ---- statistics of the web pages ----
        s.on("/insight/api/news", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return stat(st, r, "appNewsStats", r.p("user") + r.p("nid") + r.p("title") + r.p("duration"));
            }
        });
        s.on("/insight/api/video", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return stat(st, r, "appVideoStats", r.p("user") + r.p("albumId") + r.p("videoId") + r.p("title")
                        + r.p("duration") + r.p("total"));
            }
        });
    }

    /** A route for a signed-in member: the one whose current login has the "ut" (or the named parameter) sent. */
    abstract static class Signed implements ReplacementServer.Route {
        final Store st;
        final String param;

        Signed(Store st) {
            this(st, "ut");
        }

        Signed(Store st, String param) {
            this.st = st;
            this.param = param;
        }

        public Object handle(Req r) throws Exception {
            JsonObject m = byUt(st, r.p(param));
            return m == null ? err(RELOGIN) : handle(r, m);
        }

        abstract Object handle(Req r, JsonObject member) throws Exception;
    }

    /** The member whose current login has this ut, or null. */
    static JsonObject byUt(Store st, String ut) {
        return ut.isEmpty() ? null : st.find("appMembers", "ut", ut);
    }

    /** The "data" of a login: the member without its private fields, the ut, the admin flag and link. */
    static JsonObject memberData(JsonObject m) {
        JsonObject member = m.deepCopy();
        for (String f : PRIVATE) {
            member.remove(f);
        }
        JsonObject d = new JsonObject();
        d.add("member", member);
        d.addProperty("ut", str(m, "ut"));
        d.addProperty("is_admin", m.has("is_admin") ? m.get("is_admin").getAsInt() : 0);
        d.add("admin_info", m.has("admin_info") ? m.get("admin_info") : JsonNull.INSTANCE);
        return d;
    }

    static Object stat(Store st, Req r, String list, String signed) throws Exception {
        if (!r.p("from").equals("android") || r.p("action").isEmpty()) {
            return portalResult("1", "参数错误");
        }
        if (!ReplacementServer.md5(signed).equals(r.p("m"))) {
            return portalResult("1", "签名错误");
        }
        st.list(list).add(r.paramObject());
        return portalResult("0", "");
    }

    /** The JSON of the form field "requestJson". */
    static JsonObject requestJson(Req r) {
        String text = r.p("requestJson");
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    /** The parameters of a portal request: "requestJson" holds each value 3DES-encrypted and base64-coded. */
    static JsonObject portalRequest(Req r) throws Exception {
        return decryptAll(requestJson(r));
    }

    static JsonObject decryptAll(JsonObject q) throws Exception {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            out.addProperty(e.getKey(), decrypt(e.getValue().getAsString()));
        }
        return out;
    }

    /** One step of the encryption service: "3des", "base64" (its text) or "md5" (hex). */
    static byte[] encode(String step, byte[] value) throws Exception {
        if (step.equals("3des")) {
            return des(Cipher.ENCRYPT_MODE, value);
        } else if (step.equals("base64")) {
            return Base64.getEncoder().encodeToString(value).getBytes(StandardCharsets.US_ASCII);
        } else if (step.equals("md5")) {
            return ReplacementServer.md5(new String(value, StandardCharsets.UTF_8)).getBytes(StandardCharsets.US_ASCII);
        }
        throw new IllegalArgumentException("unknown encryption " + step);
    }

    /** Reverses "3des" then "base64". */
    static String decrypt(String value) throws Exception {
        if (value.isEmpty()) {
            return value;
        }
        return new String(des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    static byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher.doFinal(data);
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Store.toInt(x[i], 0) : 0) - (i < y.length ? Store.toInt(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The djapi's replies: {"code":"ok","msg":"","data":...} and {"code":"error","msg":...}. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = portalResult("ok", "");
        o.add("data", data);
        return o;
    }

    static JsonObject err(String msg) {
        return portalResult("error", msg);
    }

    static JsonObject portalResult(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The portal's reply to a look-up: {"code":"0","desc":"成功","data":...}. */
    static JsonObject portalOk(JsonObject data) {
        JsonObject o = portalFail("成功");
        o.addProperty("code", "0");
        o.add("data", data);
        return o;
    }

    /** The portal's refusal of a look-up: {"code":"1","desc":...}. */
    static JsonObject portalFail(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("desc", desc);
        return o;
    }
}
