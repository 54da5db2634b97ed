/*
 * Replacement server (test code): the cleverparty module's home, study, find, mine, farm and live paths
 * (203.0.113.x:8080/zhdj/m*.do?action=..., the live channel lists on :8081, the 12371 news roll), computed from the
 * store seeded by data/cleverparty-home.json. Posts (feedback, browse log, thumbs up, share SMS) change the store.
 * The seed's file paths are its own, since the code takes them from the replies and names none: /zhdj/upload/
 * (pictures, served here as plain placeholders), /zhdj/video/ and /live/ (streams that the player only records),
 * /zhdj/news/ (pages that a WebView only records).
 */
package replacement;

import static replacement.CleverpartyApi.actions;
import static replacement.CleverpartyApi.fail;
import static replacement.CleverpartyApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CleverpartyHomeApi {

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        actions(s, "mvideo.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String action = r.p("action");
                if ("getNewVideo".equals(action)) {
                    return ok("操作成功", Store.newestFirst(st.list("cpVideos"), "createTime"));
                } else if ("getRecommendVideo".equals(action)) {
                    JsonArray out = new JsonArray();
                    for (JsonObject v : Store.newestFirst(st.list("cpVideos"), "createTime")) {
                        if (v.get("recommend").getAsBoolean()) {
                            out.add(v);
                        }
                    }
                    return ok("操作成功", out);
                } else if ("getVideoType".equals(action)) {
                    return ok("操作成功", st.list("cpVideoTypes"));
                } else if ("getTypeVideo".equals(action)) {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : st.list("cpVideoTypes")) {
                        JsonObject t = e.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        row.add("id", t.get("id"));
                        row.add("videotypeName", t.get("title"));
                        JsonArray videos = st.filter("cpVideos", "typeId", t.get("id").getAsString());
                        row.add("videoManageList", toArray(Store.newestFirst(videos, "createTime")));
                        out.add(row);
                    }
                    return ok("操作成功", out);
                } else if ("getVideoByType".equals(action)) {
                    JsonArray all = toArray(Store.newestFirst(st.filter("cpVideos", "typeId", r.p("videoTypeId")), "createTime"));
                    return ok("操作成功", Store.page(all, r.p("pageIndex"), r.p("pageSize")));
                } else if ("getVideoInfoById".equals(action)) {
                    JsonObject v = st.find("cpVideos", "id", r.p("videoId"));
                    if (v == null) {
                        return fail("视频不存在");
                    }
                    JsonObject d = v.deepCopy();
                    JsonArray thumbs = v.getAsJsonArray("thumbs");
                    d.remove("thumbs");
                    d.addProperty("isthumbs", thumbs.contains(new JsonPrimitive(r.p("userid"))) ? "1" : "0");
                    d.addProperty("sum", String.valueOf(thumbs.size()));
                    List<JsonObject> eps = list(st.filter("cpEpisodes", "series_id", r.p("videoId")));
                    Collections.sort(eps, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            return a.get("anthology").getAsInt() - b.get("anthology").getAsInt();
                        }
                    });
                    d.add("videoList", toArray(eps));
                    return ok("操作成功", d);
                } else {
                    JsonObject v = st.find("cpVideos", "id", r.p("videoId"));
                    if (v == null) {
                        return fail("视频不存在");
                    }
                    if (r.p("userid").isEmpty()) {
                        return fail("用户未登录");
                    }
                    JsonArray thumbs = v.getAsJsonArray("thumbs");
                    JsonPrimitive user = new JsonPrimitive(r.p("userid"));
                    if ("1".equals(r.p("isthumbs"))) {
                        if (!thumbs.contains(user)) {
                            thumbs.add(user);
                        }
                    } else {
                        thumbs.remove(user);
                    }
                    return ok("操作成功", String.valueOf(thumbs.size()));
                }
            }
        }, "getNewVideo", "getRecommendVideo", "getVideoType", "getTypeVideo", "getVideoByType", "getVideoInfoById", "isthumbs");

        actions(s, "mnews.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String kind = "getNewspaper".equals(r.p("action")) ? "newspaper" : "important";
                return ok("操作成功", toArray(Store.newestFirst(st.filter("cpNews", "kind", kind), "time")));
            }
        }, "getNewspaper", "getImportantNews");

        // 共产党员网的滚动新闻（/shishi/data/yyyyMMdd.shtml）：到那一天为止的新闻
        s.onPrefix("/shishi/data/", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String day = r.path.replaceAll(".*/(\\d{4})(\\d{2})(\\d{2})\\.shtml$", "$1-$2-$3");
                JsonArray roll = new JsonArray();
                for (JsonElement e : st.list("cp12371News")) {
                    String time = e.getAsJsonObject().get("time").getAsString();
                    if (time.length() >= 10 && time.substring(0, 10).compareTo(day) <= 0) {
                        roll.add(e);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("rollData", roll);
                return o;
            }
        });

        actions(s, "mAgric.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String kind = "supplyInfo".equals(r.p("action")) ? "supply" : "buy";
                JsonArray all = toArray(Store.newestFirst(st.filter("cpFarm", "kind", kind), "createTime"));
                return ok("操作成功", Store.page(all, r.p("pageIndex"), r.p("pageSize")));
            }
        }, "supplyInfo", "buyInfo");

        actions(s, "mFeedback.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String user = first(r, "userid", "userId");
                if (user.isEmpty()) {
                    return fail("用户未登录");
                }
                if (r.p("content").trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", st.newId());
                f.addProperty("userid", user);
                f.addProperty("content", r.p("content"));
                f.addProperty("time", Store.now());
                st.list("cpFeedback").add(f);
                return ok("操作成功", f.get("id"));
            }
        }, "save");

        actions(s, "mBrowser.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject l = new JsonObject();
                l.addProperty("mobileType", r.p("mobileType"));
                l.addProperty("modelId", r.p("modelId"));
                l.addProperty("modelName", r.p("modelName"));
                l.addProperty("time", Store.now());
                st.list("cpBrowserLogs").add(l);
                return ok("操作成功", null);
            }
        }, "saveBrowserLog");

        actions(s, "muser.do", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String mobile = first(r, "mobile", "phone");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号码不正确");
                }
                JsonObject m = new JsonObject();
                m.addProperty("mobile", mobile);
                m.addProperty("sign", r.p("sign"));
                m.addProperty("text", "邀请您使用智慧党建客户端，扫描二维码下载安装");
                m.addProperty("time", Store.now());
                st.list("cpSms").add(m);
                return ok("操作成功", mobile);
            }
        }, "sendSms");

        // 分享二维码和种子数据里的图片：一张纯色图片
        ReplacementServer.Route picture = new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ReplacementServer.png(r.path);
            }
        };
        s.on("/systemInfo/QRCode/QRCode.png", picture);
        s.onPrefix("/zhdj/upload/", picture);

        // 直播频道列表（:8081/zxzb_json/NAME.json），播放地址指向直播服务器
        s.onPrefix("/zxzb_json/", new ReplacementServer.Route() {
            public Object handle(Req r) {
                String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".json", "");
                JsonObject all = st.obj("cpLiveChannels");
                if (!all.has(name)) {
                    return "[]";
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : all.getAsJsonArray(name)) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("name", c.get("name"));
                    o.addProperty("url", "http://" + r.host + ":" + r.port + c.get("stream").getAsString());
                    out.add(o);
                }
                return out;
            }
        });
    }

    static String first(Req r, String a, String b) {
        return r.p(a).isEmpty() ? r.p(b) : r.p(a);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }
}
