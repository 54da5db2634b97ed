/*
 * Replacement server (test code): the cleverparty module's servlets (http://<cleverparty.host>:8080/zhdj/X.do).
 * They answer by servlet and "action" parameter; each cleverparty Api adds its actions with action(...), and
 * one dispatcher per servlet path picks the route. Replies are {"code":"000","desc":..,"description":..,"data":..} from
 * the store: users, orgs and sites of data/cleverparty.json. The module's users carry the ids and mobiles of
 * NoticeApi's users (data/notice.json), whose contacts and groups routes answer the other muser actions.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class CleverpartyApi {
    static final String USERS = "cleverparty_users";
    static final String ORGS = "cleverparty_orgs";
    static final String SITES = "cleverparty_sites";
    /** Security codes sent by muser getSecurityCode, by mobile. */
    static final String CODES = "cleverparty_codes";

    /** The route of each action, by "servlet?action". */
    private static final Map<String, ReplacementServer.Route> ACTIONS = new HashMap<>();

    /** Adds the route of one action of a servlet (action "" for a servlet without one, e.g. mLogin.do). */
    static void action(ReplacementServer s, final String servlet, String action, ReplacementServer.Route route) {
        String path = "/zhdj/" + servlet;
        if (s.routeAt(path) == null) {
            s.on(path, new ReplacementServer.Route() {
                public Object handle(Req req) throws Exception {
                    ReplacementServer.Route r = ACTIONS.get(servlet + "?" + req.p("action"));
                    return r == null ? reply("404", "no such action: " + servlet + " " + req.p("action"), null) : r.handle(req);
                }
            });
        }
        ACTIONS.put(servlet + "?" + action, route);
    }

    /** Adds one route for several actions of a servlet. */
    static void actions(ReplacementServer s, String servlet, ReplacementServer.Route route, String... names) {
        for (String name : names) {
            action(s, servlet, name, route);
        }
    }

    /** A reply of the module's servlets: code "000" is success; the screens show desc or description. */
    static JsonObject reply(String code, String desc, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.addProperty("description", desc);
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        return o;
    }

    static JsonObject ok(String desc, Object data) {
        return reply("000", desc, data);
    }

    static JsonObject fail(String desc) {
        return reply("001", desc, null);
    }

    /** The user as the module's UserBean reads it (no password). */
    static JsonObject userBean(Store st, JsonObject u) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"userId", "userName", "mobile", "type", "orgaId"}) {
            b.add(k, u.get(k));
        }
        JsonObject org = st.find(ORGS, "id", u.get("orgaId").getAsString());
        b.addProperty("orgaName", org == null ? "" : org.get("depName").getAsString());
        b.add("roleIds", u.get("roleIds"));
        return b;
    }

    /** The org and every org under it. */
    static java.util.Set<String> orgTree(Store st, String orgId) {
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        out.add(orgId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : st.list(ORGS)) {
                JsonObject o = e.getAsJsonObject();
                if (out.contains(o.get("parentId").getAsString()) && out.add(o.get("id").getAsString())) {
                    grew = true;
                }
            }
        }
        return out;
    }

    static JsonArray sitesOf(Store st, String orgId) {
        java.util.Set<String> orgs = orgTree(st, orgId);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list(SITES)) {
            if (orgs.contains(e.getAsJsonObject().get("organid").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static void register(final ReplacementServer s) {
        final Store st = s.store;
        // 验证码: a new 6-digit code for a seeded mobile, kept for mLogin.do
        action(s, "muser.do", "getSecurityCode", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                String mobile = req.p("mobile");
                if (st.find(USERS, "mobile", mobile) == null) {
                    return fail("该手机号未注册");
                }
                String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                st.obj(CODES).addProperty(mobile, code);
                return ok("成功", code);
            }
        });
        // 登录: mobile with the code sent to it or the user's password; an empty code is the host app's
        // sign-on by mobile (ShuLianLoginUtil.submit)
        action(s, "mLogin.do", "", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                JsonObject u = st.find(USERS, "mobile", req.p("mobile"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String code = req.p("code");
                JsonElement sent = st.obj(CODES).get(req.p("mobile"));
                boolean good = code.isEmpty() || code.equals(u.get("password").getAsString())
                        || (sent != null && code.equals(sent.getAsString()));
                if (!good) {
                    return reply("002", "验证码或密码错误", null);
                }
                st.obj(CODES).remove(req.p("mobile"));
                return ok("成功", userBean(st, u));
            }
        });
        // 版本: the newest version of the app named (the module's own when none is named); the apk paths are the
        // seed's own, since the code takes the url from the reply
        action(s, "mVersion.do", "checkVersion", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                String app = req.p("appName").isEmpty() ? "cleverparty" : req.p("appName");
                JsonObject newest = null;
                for (JsonElement e : st.filter("cleverparty_versions", "appName", app)) {
                    JsonObject v = e.getAsJsonObject();
                    if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    return fail("没有该应用的版本");
                }
                JsonObject out = newest.deepCopy();
                out.addProperty("url", "http://" + req.host + ":" + req.port + newest.get("path").getAsString());
                return ok("成功", out);
            }
        });
        // 站点范围: the orgs that have sites
        action(s, "msite.do", "getSiteRange", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                JsonArray out = new JsonArray();
                for (JsonElement e : st.list(ORGS)) {
                    JsonObject o = e.getAsJsonObject();
                    if (sitesOf(st, o.get("id").getAsString()).size() > 0 && o.has("range")
                            && o.get("range").getAsBoolean()) {
                        JsonObject r = new JsonObject();
                        r.add("id", o.get("id"));
                        r.add("depName", o.get("depName"));
                        out.add(r);
                    }
                }
                return out.size() == 0 ? fail("没有数据") : ok("成功", out);
            }
        });
        // 某范围的全部站点
        action(s, "msite.do", "getSiteByRange", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                return ok("成功", sitesOf(st, req.p("organid")));
            }
        });
        // 站点列表(分页)
        action(s, "msite.do", "getSite", new ReplacementServer.Route() {
            @Override
            public Object handle(Req req) {
                JsonArray all = sitesOf(st, req.p("organid"));
                return ok("成功", Store.page(all, req.p("pageIndex"), req.p("pageSize")));
            }
        });
    }
}
