/*
 * Replacement server (test code): the cleverparty module's home, study, find, mine, farm and live paths
 * (203.0.113.x:8080/zhdj/m*.do?action=..., the live channel lists on :8081, the 12371 news roll), computed from the
 * store seeded by data/cleverparty-home.json. Posts (feedback, browse log, thumbs up, share SMS) change the store.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class CleverpartyHomeApi {

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        // 首页轮播
        s.on("/zhdj/", new ReplacementServer.Route() {
            public Object handle(Req r) {
                return ok(st.list("cpHomeBanners"));
            }
        });

        servlet(s, "mvideo.do", new String[]{"getNewVideo", "getRecommendVideo", "getVideoType", "getTypeVideo", "getVideoByType", "getVideoInfoById", "isthumbs"}, new ReplacementServer.Route() {
            public Object handle(Req r) {
                String action = r.p("action");
                if ("getNewVideo".equals(action)) {
                    return ok(newestFirst(st.list("cpVideos")));
                } else if ("getRecommendVideo".equals(action)) {
                    JsonArray out = new JsonArray();
                    for (JsonObject v : newestFirst(st.list("cpVideos"))) {
                        if (v.get("recommend").getAsBoolean()) {
                            out.add(v);
                        }
                    }
                    return ok(out);
                } else if ("getVideoType".equals(action)) {
                    return ok(st.list("cpVideoTypes"));
                } else if ("getTypeVideo".equals(action)) {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : st.list("cpVideoTypes")) {
                        JsonObject t = e.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        row.add("id", t.get("id"));
                        row.add("videotypeName", t.get("title"));
                        row.add("videoManageList", toArray(newestFirst(st.filter("cpVideos", "typeId", t.get("id").getAsString()))));
                        out.add(row);
                    }
                    return ok(out);
                } else if ("getVideoByType".equals(action)) {
                    JsonArray all = toArray(newestFirst(st.filter("cpVideos", "typeId", r.p("videoTypeId"))));
                    return ok(Store.page(all, Store.toInt(r.p("pageIndex"), 1), Store.toInt(r.p("pageSize"), 0)));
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
                    return ok(d);
                } else if ("isthumbs".equals(action)) {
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
                    return ok(String.valueOf(thumbs.size()));
                }
                return fail("未知操作: " + action);
            }
        });

        servlet(s, "mnews.do", new String[]{"getNewspaper", "getImportantNews"}, new ReplacementServer.Route() {
            public Object handle(Req r) {
                String action = r.p("action");
                String kind = "getNewspaper".equals(action) ? "newspaper" : "getImportantNews".equals(action) ? "important" : null;
                if (kind == null) {
                    return fail("未知操作: " + action);
                }
                List<JsonObject> news = list(st.filter("cpNews", "kind", kind));
                Collections.sort(news, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("time").getAsString().compareTo(a.get("time").getAsString());
                    }
                });
                return ok(toArray(news));
            }
        });

        // 共产党员网当天的滚动新闻
        s.onPrefix("/shishi/data/", new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject o = new JsonObject();
                o.add("rollData", st.list("cp12371News"));
                return o;
            }
        });

        servlet(s, "mAgric.do", new String[]{"supplyInfo", "buyInfo"}, new ReplacementServer.Route() {
            public Object handle(Req r) {
                String action = r.p("action");
                String kind = "supplyInfo".equals(action) ? "supply" : "buyInfo".equals(action) ? "buy" : null;
                if (kind == null) {
                    return fail("未知操作: " + action);
                }
                JsonArray all = toArray(newestFirst(st.filter("cpFarm", "kind", kind)));
                return ok(Store.page(all, Store.toInt(r.p("pageIndex"), 1), Store.toInt(r.p("pageSize"), 0)));
            }
        });

        servlet(s, "mFeedback.do", new String[]{"save"}, new ReplacementServer.Route() {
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
                f.addProperty("time", now());
                st.list("cpFeedback").add(f);
                return ok(f.get("id"));
            }
        });

        servlet(s, "mBrowser.do", new String[]{"saveBrowserLog"}, new ReplacementServer.Route() {
            public Object handle(Req r) {
                JsonObject l = new JsonObject();
                l.addProperty("mobileType", r.p("mobileType"));
                l.addProperty("modelId", r.p("modelId"));
                l.addProperty("modelName", r.p("modelName"));
                l.addProperty("time", now());
                st.list("cpBrowserLogs").add(l);
                return ok(null);
            }
        });

        servlet(s, "muser.do", new String[]{"sendSms"}, new ReplacementServer.Route() {
            public Object handle(Req r) {
                String mobile = first(r, "mobile", "phone");
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号码不正确");
                }
                JsonObject m = new JsonObject();
                m.addProperty("mobile", mobile);
                m.addProperty("sign", r.p("sign"));
                m.addProperty("text", "邀请您使用智慧党建客户端，扫描二维码下载安装");
                m.addProperty("time", now());
                st.list("cpSms").add(m);
                return ok(mobile);
            }
        });

        // 分享二维码和视频封面：一张纯色图片
        s.on("/systemInfo/QRCode/QRCode.png", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return png(Color.DARK_GRAY);
            }
        });
        s.onPrefix("/zhdj/upload/", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return png(new Color(0xd3, 0x2f, 0x2f));
            }
        });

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

    /** Adds the actions of a servlet to CleverpartyApi's dispatcher (one route answers them all). */
    static void servlet(ReplacementServer s, String servlet, String[] actions, ReplacementServer.Route route) {
        for (String action : actions) {
            CleverpartyApi.action(s, servlet, action, route);
        }
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "000");
        o.addProperty("desc", "操作成功");
        o.addProperty("description", "操作成功");
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", data.toString());
        }
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "001");
        o.addProperty("desc", msg);
        o.addProperty("description", msg);
        return o;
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

    static List<JsonObject> newestFirst(JsonArray a) {
        List<JsonObject> l = list(a);
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString());
            }
        });
        return l;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] png(Color c) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
