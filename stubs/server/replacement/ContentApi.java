/*
 * Replacement server (test code): the paths of the app's content screens. Program sets and their
 * episodes, columns, topics, news, village branch news, live channels and exams come from the
 * store (seeded from data/content.json); votes, likes, favourites, shares and the viewing history
 * are kept in the store and change it. A signed-in member is the "appMembers" entry (data/app.json)
 * whose current login has the "ut" that the app sends.
 */
package replacement;

import static replacement.AppApi.PORTAL;
import static replacement.AppApi.RELOGIN;
import static replacement.AppApi.err;
import static replacement.AppApi.ok;
import static replacement.AppApi.portalOk;
import static replacement.AppApi.portalRequest;
import static replacement.AppApi.portalResult;
import static replacement.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ContentApi {
    static final String MEDIA_IMAGES = "http://media.example/new_media/images/";

    static void register(final ReplacementServer s) {
        final Store st = s.store;

        // ---- column catalogue, topics, recommended plans, live channels (djapi) ----
        s.on("/djapi/indexMenu", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ok(st.obj("indexMenu"));
            }
        });
        s.on("/djapi/lmtjData", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ok(st.filter("lmtjTopics", "template_id", r.p("template_id")));
            }
        });
        s.on("/djapi/bxkData", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonArray out = new JsonArray();
                for (JsonElement e : st.list("bxkPlans")) {
                    JsonObject plan = e.getAsJsonObject();
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -plan.get("month_offset").getAsInt());
                    if (new SimpleDateFormat("yyyy-MM").format(cal.getTime()).equals(r.p("month"))) {
                        out.add(plan);
                    }
                }
                return ok(out);
            }
        });
        s.on("/djapi/liveChannel", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ok(st.list("liveChannels"));
            }
        });

        // ---- video detail: counts, likes, favourites, shares, viewing records (djapi) ----
        s.on("/djapi/getProgramviewsDataInfo", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                String set = r.p("program_set_id");
                if (st.find("programSets", "entity_id", set) == null) {
                    return err("没有该视频");
                }
                JsonObject d = new JsonObject();
                d.addProperty("favorite_num", st.filter("programFavorites", "program_set_id", set).size());
                d.addProperty("star_num", st.filter("programStars", "program_set_id", set).size());
                d.addProperty("share_num", count(st.list("contentShares"), "resources_id", set, "type", "video"));
                String member = memberId(st, r.p("ut"));
                d.addProperty("is_favorite", count(st.list("programFavorites"), "program_set_id", set, "member_id", member));
                d.addProperty("is_star", count(st.list("programStars"), "program_set_id", set, "member_id", member));
                return ok(d);
            }
        });
        s.on("/djapi/seriesStar", toggle(st, "programStars", true, "已点赞"));
        s.on("/djapi/removeStar", toggle(st, "programStars", false, "未点赞"));
        s.on("/djapi/favorite", toggle(st, "programFavorites", true, "已收藏"));
        s.on("/djapi/removeFavorite", toggle(st, "programFavorites", false, "未收藏"));
        s.on("/djapi/share", new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) throws Exception {
                String member = str(m, "member_id");
                if (r.p("resources_id").isEmpty()) {
                    return err("缺少分享内容");
                }
                JsonObject share = new JsonObject();
                share.addProperty("resources_id", r.p("resources_id"));
                share.addProperty("type", r.p("type"));
                share.addProperty("member_id", member);
                st.list("contentShares").add(share);
                return ok(null);
            }
        });
        s.on("/djapi/recordAdd", new AppApi.Signed(st, "user_id") {
            Object handle(Req r, JsonObject m) throws Exception {
                String user = str(m, "member_id");
                if (st.find("programSets", "entity_id", r.p("program_set_id")) == null) {
                    return err("没有该视频");
                }
                JsonObject record = null;
                for (JsonElement e : st.filter("watchHistory", "member_id", user)) {
                    if (e.getAsJsonObject().get("program_set_id").getAsString().equals(r.p("program_set_id"))) {
                        record = e.getAsJsonObject();
                    }
                }
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("histroyId", st.newId());
                    record.addProperty("member_id", user);
                    record.addProperty("program_set_id", r.p("program_set_id"));
                    st.list("watchHistory").add(record);
                }
                record.addProperty("program_id", r.p("program_id"));
                record.addProperty("play_time", Store.toInt(r.p("play_time"), 0));
                record.addProperty("playdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                return ok(null);
            }
        });
        s.on("/djapi/recordLiveAdd", new AppApi.Signed(st, "user_id") {
            Object handle(Req r, JsonObject m) throws Exception {
                String member = str(m, "member_id");
                if (st.find("liveChannels", "channel_id", r.p("channel_id")) == null) {
                    return err("没有该频道");
                }
                JsonObject record = r.paramObject();
                record.remove("user_id");
                record.addProperty("member_id", member);
                st.list("liveRecords").add(record);
                return ok(null);
            }
        });
        s.on("/djapi/favoriteList", userSets(st, "programFavorites"));
        s.on("/djapi/recordList", userSets(st, "watchHistory"));

        // ---- program sets and columns (api_node, api, program server) ----
        ReplacementServer.Route info = new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                // by program set (entity_id), or by one of its programs (program_id)
                JsonObject set = programSet(st, r.p("entity_id").isEmpty() ? r.p("program_id") : r.p("entity_id"));
                if (set == null) {
                    return err("没有该视频");
                }
                JsonObject d = new JsonObject();
                d.addProperty("entity_id", set.get("entity_id").getAsString());
                d.addProperty("title", set.get("title").getAsString());
                d.addProperty("description", set.get("description").getAsString());
                d.add("program", set.get("program"));
                return ok(d);
            }
        };
        s.on("/api_node/Mobile/Program/info", info);
        s.on("/api_node/Mobile/Program/pinfo", info);
        s.on("/api/isVote", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject set = programSet(st, r.p("sid"));
                if (set == null || !ReplacementServer.md5(r.p("sid") + r.p("sn")).equals(r.p("ck"))) {
                    return result(0, "校验失败", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("isVote", count(st.list("programVotes"), "sid", r.p("sid"), "sn", r.p("sn")) > 0);
                d.addProperty("vote", set.get("vote").getAsInt() + st.filter("programVotes", "sid", r.p("sid")).size());
                return result(1, "", d);
            }
        });
        s.on("/api/voteApp", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                if (programSet(st, r.p("sid")) == null || r.p("sn").isEmpty()
                        || !ReplacementServer.md5(r.p("sid") + r.p("sn")).equals(r.p("ck"))) {
                    return result(0, "校验失败", null);
                }
                if (count(st.list("programVotes"), "sid", r.p("sid"), "sn", r.p("sn")) > 0) {
                    return result(0, "已投过票", null);
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("sid", r.p("sid"));
                vote.addProperty("sn", r.p("sn"));
                st.list("programVotes").add(vote);
                return result(1, "投票成功", null);
            }
        });
        s.on("/api/childrenColumn", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject column = st.find("programColumns", "column_id", r.p("cid"));
                if (column == null || !ReplacementServer.md5(r.p("cid")).equals(r.p("ck"))) {
                    return result(0, "没有该专题", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("column_name", column.get("column_name").getAsString());
                d.addProperty("column_background", str(column, "column_background"));
                JsonArray children = new JsonArray();
                for (JsonElement e : st.filter("programColumns", "parent_id", r.p("cid"))) {
                    children.add(columnItem(e.getAsJsonObject()));
                }
                d.add("children", children);
                return result(1, "", d);
            }
        });
        s.on("/Mobile/Program/column", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter("programColumns", "template_id", r.p("template_id"))) {
                    JsonObject top = columnItem(e.getAsJsonObject());
                    JsonArray children = new JsonArray();
                    for (JsonElement c : st.filter("programColumns", "parent_id", top.get("column_id").getAsString())) {
                        children.add(columnItem(c.getAsJsonObject()));
                    }
                    top.add("column", children);
                    out.add(top);
                }
                return ok(out);
            }
        });
        s.on("/Mobile/Program/list", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ok(entities(st, r.p("column_id"), MEDIA_IMAGES));
            }
        });
        s.on("/Launcher/Public/entityList", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject d = new JsonObject();
                d.add("entity", entities(st, r.p("column_id"), ""));
                return ok(d);
            }
        });
        s.on("/Mobile/Program/placeTeachCity", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return ok(st.filter("programSites", "group_id", r.p("group_id")));
            }
        });
        s.on("/Mobile/Program/placeTeachColumn", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter("programColumns", "site_id", r.p("site_id"))) {
                    out.add(columnItem(e.getAsJsonObject()));
                }
                return ok(out);
            }
        });

        // ---- media server: video search and the viewing history ----
        s.on("/epg/mobileshow/search", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonArray series = new JsonArray();
                for (JsonElement e : st.list("programSets")) {
                    JsonObject set = e.getAsJsonObject();
                    if (!r.p("wd").isEmpty() && set.get("title").getAsString().contains(r.p("wd"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", set.get("entity_id").getAsString());
                        item.addProperty("_id", set.get("entity_id").getAsString());
                        item.addProperty("name", set.get("title").getAsString());
                        item.addProperty("title", set.get("title").getAsString());
                        item.addProperty("imgUrl", MEDIA_IMAGES + set.get("poster_big").getAsString());
                        series.add(item);
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("count", String.valueOf(series.size()));
                out.add("programSeries", series);
                return out;
            }
        });
        s.on("/Epg/Mobileshow/userhistroy", new AppApi.Signed(st, "userId") {
            Object handle(Req r, JsonObject m) throws Exception {
                String member = str(m, "member_id");
                JsonArray series = new JsonArray();
                for (JsonElement e : st.filter("watchHistory", "member_id", member)) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject set = st.find("programSets", "entity_id", h.get("program_set_id").getAsString());
                    int seconds = h.get("play_time").getAsInt();
                    JsonObject item = new JsonObject();
                    item.addProperty("histroyId", h.get("histroyId").getAsString());
                    item.addProperty("playdate", h.get("playdate").getAsString());
                    item.addProperty("name", set.get("title").getAsString());
                    item.addProperty("currentTime", seconds == 0 ? "false" : String.format("%02d:%02d", seconds / 60, seconds % 60));
                    item.addProperty("imgUrl", MEDIA_IMAGES + set.get("poster_big").getAsString());
                    item.addProperty("actionUrl", "https://video.example/Epg/mobileshow/info/programSeriesId/"
                            + set.get("entity_id").getAsString() + "/type/history/uid/" + member);
                    series.add(item);
                }
                JsonObject out = new JsonObject();
                out.addProperty("count", String.valueOf(series.size()));
                out.addProperty("image", "");
                out.add("programSeries", series);
                return out;
            }
        });
        s.on("/Epg/Mobileshow/userhistroydelete", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                String member = memberId(st, r.p("userId"));
                int n = 0;
                for (String id : r.p("historyId").split(",")) {
                    JsonObject h = st.find("watchHistory", "histroyId", id);
                    if (h != null && !member.isEmpty() && h.get("member_id").getAsString().equals(member)) {
                        n += st.remove("watchHistory", "histroyId", id);
                    }
                }
                JsonObject out = new JsonObject();
                out.addProperty("code", n > 0 ? "ok" : "error");
                out.addProperty("count", n);
                return out;
            }
        });

        // ---- viewing statistics of the live player ----
        s.on("/insight/api/live", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                return AppApi.stat(st, r, "liveStats", r.p("user") + r.p("channel") + r.p("duration"));
            }
        });

        // ---- portal: news, convenience services, village branch news, exams ----
        s.on(PORTAL + "mobnewsinfo/mobnewsinfo!findNewsByNewsTypeId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonArray all = st.filter("newsInfos", "newsTypeId", str(q, "newsTypeId"));
                JsonObject d = new JsonObject();
                d.add("newsInfos", Store.page(all, str(q, "pageIndex"), str(q, "pageSize")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "mobnewsinfo/mobnewsinfo!findNewsTypeById.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject d = new JsonObject();
                d.add("newsInfoType", st.filter("newsTypes", "parentId", str(portalRequest(r), "newsTypeId")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "mobnewsinfo/mobnewsinfo!findNewsByNewsTitle.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                String title = str(q, "title");
                JsonArray found = new JsonArray();
                for (JsonElement e : st.list("newsInfos")) {
                    if (!title.isEmpty() && e.getAsJsonObject().get("title").getAsString().contains(title)) {
                        found.add(e);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("newsList", Store.page(found, str(q, "pageIndex"), str(q, "pageSize")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "bianmin/webBianMinAction!webGetBianMinList.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject d = new JsonObject();
                d.add("bianminList", st.list("convenienceList"));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "mobbranchnews/mobbranchnews!mobFindOrgListByMenuId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonObject d = new JsonObject();
                d.add("orgList", Store.page(st.filter("branchOrgs", "menuId", str(q, "menuId")),
                        str(q, "pageIndex"), str(q, "pageSize")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "mobbranchnews/mobbranchnews!mobFindFunctionListByOrgId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject d = new JsonObject();
                d.add("functionList", st.filter("branchFunctions", "organizationId", str(portalRequest(r), "organizationId")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "mobbranchnews/mobbranchnews!mobFindBranchNewsListByOrgIdAndFunctionId.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                JsonArray out = new JsonArray();
                for (JsonElement e : st.filter("branchNews", "organizationId", str(q, "organizationId"))) {
                    if (e.getAsJsonObject().get("functionId").getAsString().equals(str(q, "functionId"))) {
                        out.add(e);
                    }
                }
                JsonObject d = new JsonObject();
                d.add("branchNewsList", Store.page(out, str(q, "pageIndex"), str(q, "pageSize")));
                return portalOk(d);
            }
        });
        s.on(PORTAL + "questionnaire/questionnaireInterfaceAction!getOnlineExamList.action", new ReplacementServer.Route() {
            public Object handle(Req r) throws Exception {
                JsonObject q = portalRequest(r);
                String member = memberId(st, str(q, "voteUserId"));
                if (member.isEmpty()) {
                    return portalResult("101", RELOGIN);
                }
                // the member's exams: those whose questionnaire (data/app.json) names the member
                JsonArray mine = new JsonArray();
                for (JsonElement e : st.list("onlineExams")) {
                    JsonObject questionnaire = st.find("appQuestionnaires", "id", e.getAsJsonObject().get("id").getAsString());
                    if (questionnaire != null && questionnaire.getAsJsonArray("member_ids").contains(new JsonPrimitive(member))) {
                        mine.add(e);
                    }
                }
                JsonObject out = portalResult("0", "");
                out.add("data", Store.page(mine, str(q, "pageIndex"), str(q, "pageSize")));
                return out;
            }
        });
    }

    /** Adds (on) or removes (off) the caller's like or favourite of a program set. */
    static ReplacementServer.Route toggle(final Store st, final String list, final boolean on, final String refusal) {
        return new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                String set = r.p("program_set_id");
                String member = str(m, "member_id");
                if (st.find("programSets", "entity_id", set) == null) {
                    return err("没有该视频");
                }
                boolean has = count(st.list(list), "program_set_id", set, "member_id", member) > 0;
                if (has == on) {
                    return err(refusal);
                }
                if (on) {
                    JsonObject o = new JsonObject();
                    o.addProperty("program_set_id", set);
                    o.addProperty("member_id", member);
                    o.addProperty("program_id", r.p("program_id"));
                    st.list(list).add(o);
                } else {
                    JsonArray a = st.list(list);
                    for (int i = a.size() - 1; i >= 0; i--) {
                        JsonObject o = a.get(i).getAsJsonObject();
                        if (o.get("program_set_id").getAsString().equals(set) && o.get("member_id").getAsString().equals(member)) {
                            a.remove(i);
                        }
                    }
                }
                return ok(null);
            }
        };
    }

    /** favoriteList and recordList: the program sets that the member's entries of a list name, newest first. */
    static ReplacementServer.Route userSets(final Store st, final String list) {
        return new AppApi.Signed(st) {
            Object handle(Req r, JsonObject m) {
                JsonArray out = new JsonArray();
                JsonArray mine = st.filter(list, "member_id", str(m, "member_id"));
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject set = st.find("programSets", "entity_id", mine.get(i).getAsJsonObject().get("program_set_id").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("program_set_id", set.get("entity_id").getAsString());
                    item.addProperty("title", set.get("title").getAsString());
                    item.addProperty("img", set.get("poster_big").getAsString());
                    out.add(item);
                }
                return ok(out);
            }
        };
    }

    /** The program set with this entity_id, or the one that holds a program with this program_id; or null. */
    static JsonObject programSet(Store st, String id) {
        for (JsonElement e : st.list("programSets")) {
            JsonObject set = e.getAsJsonObject();
            if (set.get("entity_id").getAsString().equals(id)) {
                return set;
            }
            for (JsonElement p : set.getAsJsonArray("program")) {
                if (p.getAsJsonObject().get("program_id").getAsString().equals(id)) {
                    return set;
                }
            }
        }
        return null;
    }

    /** The program sets of a column, as list entries; the poster's name follows the given address. */
    static JsonArray entities(Store st, String columnId, String images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("programSets")) {
            JsonObject set = e.getAsJsonObject();
            for (JsonElement c : set.getAsJsonArray("columns")) {
                if (c.getAsString().equals(columnId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("entity_id", set.get("entity_id").getAsString());
                    item.addProperty("title", set.get("title").getAsString());
                    item.addProperty("poster_big", images + set.get("poster_big").getAsString());
                    out.add(item);
                }
            }
        }
        return out;
    }

    static JsonObject columnItem(JsonObject column) {
        JsonObject item = new JsonObject();
        item.addProperty("column_id", column.get("column_id").getAsString());
        item.addProperty("column_name", column.get("column_name").getAsString());
        item.addProperty("column_background", str(column, "column_background"));
        return item;
    }

    /** How many entries of a list have both fields at the given values. */
    static int count(JsonArray list, String f1, String v1, String f2, String v2) {
        int n = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, f1).equals(v1) && str(o, f2).equals(v2)) {
                n++;
            }
        }
        return n;
    }

    /** The member_id of the member whose current login has this ut, or "". */
    static String memberId(Store st, String ut) {
        return str(AppApi.byUt(st, ut), "member_id");
    }

    static JsonObject result(int result, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
