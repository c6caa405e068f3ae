// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** m=User: the signed-in user's profile, the user list of the owner pickers, and the logs with their comments and praises. */
public final class UserApi {
    private UserApi() {
    }

    static void register(CrmServer s) {
        s.on("User", "index", UserApi::index);
        s.on("user", "listdialog", UserApi::listDialog);
        s.on("User", "mylog", UserApi::mylog);
        s.on("User", "mylog_view", UserApi::mylogView);
        s.on("User", "comment_add", UserApi::commentAdd);
        s.on("User", "praise_add", req -> praise(req, true));
        s.on("User", "praise_remove", req -> praise(req, false));
    }

    /** MyIndexFragment, PersonalFragment: data{role_id,name,img,department_name,role_name,sex,email,telephone,address}. */
    static Object index(Request req) {
        JsonObject u = req.store.currentUser();
        if (u == null) return Json.fail("no current user");
        return Json.ok("data", Json.pick(u, "role_id", "name", "img", "department_name", "role_name",
                "sex", "email", "telephone", "address"));
    }

    /** The owner pickers: data{page,list[]{user_name,role_id,department_name,img}}, paged by p. */
    static Object listDialog(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject row = Json.pick(u, "role_id", "department_name", "img");
            row.add("user_name", u.get("name"));
            rows.add(row);
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }

    /**
     * The logs ("logs": log_id, role_id, subject, content, category_id, create_date in seconds),
     * newest first: act=new all, by=me the user's own, by=sub the others'; name narrows by subject
     * or author. page, and the rows as data[] (and list[]).
     */
    static Object mylog(Request req) {
        Store st = req.store;
        String me = st.setting("current_role_id");
        String by = req.get("by", "");
        String key = req.get("name", "");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : st.list("logs")) {
            JsonObject row = logRow(st, e.getAsJsonObject());
            boolean mine = me.equals(Json.str(row, "role_id"));
            if ("me".equals(by) && !mine || "sub".equals(by) && mine) continue;
            if (!Json.str(row, "subject").contains(key) && !Json.str(row, "username").contains(key)) continue;
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(IndexApi.seconds(Json.str(b, "create_date")), IndexApi.seconds(Json.str(a, "create_date"))));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        Json.Page page = Json.page(all, req);
        return Json.ok("page", page.pages, "data", page.list, "list", page.list);
    }

    /** One log with its author, its comment and praise counts, and whether the user praised it. */
    static JsonObject logRow(Store st, JsonObject log) {
        String id = Json.str(log, "log_id");
        JsonObject u = st.find("users", "role_id", Json.str(log, "role_id"));
        JsonObject row = Json.pick(log, "log_id", "role_id", "subject", "content", "category_id", "create_date");
        row.addProperty("username", u == null ? "" : Json.str(u, "name"));
        row.addProperty("user_name", u == null ? "" : Json.str(u, "name"));
        row.addProperty("img", u == null ? "" : Json.str(u, "img"));
        row.addProperty("department_name", u == null ? "" : Json.str(u, "department_name"));
        row.addProperty("role_name", u == null ? "" : Json.str(u, "role_name"));
        row.addProperty("comment_count", st.findAll("comments", "log_id", id).size());
        row.addProperty("praise_count", st.findAll("praises", "log_id", id).size());
        boolean praised = false;
        for (JsonElement e : st.findAll("praises", "log_id", id)) {
            praised |= Json.str(e.getAsJsonObject(), "role_id").equals(st.setting("current_role_id"));
        }
        row.addProperty("is_praised", praised ? 1 : 0);
        return row;
    }

    /** log_id: list{the log's row, is_comment, comment_list[]}. */
    static Object mylogView(Request req) {
        JsonObject log = req.store.find("logs", "log_id", req.get("log_id", ""));
        if (log == null) return Json.fail("日志不存在");
        JsonObject row = logRow(req.store, log);
        row.addProperty("is_comment", 1);
        row.add("comment_list", comments(req.store, Json.str(log, "log_id")));
        return Json.ok("list", row);
    }

    /** comment_list[]{comment_id,content,user_name,department_name,create_time (seconds),img}, oldest first. */
    static JsonArray comments(Store st, String logId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.findAll("comments", "log_id", logId)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject u = st.find("users", "role_id", Json.str(c, "role_id"));
            JsonObject row = Json.pick(c, "comment_id", "content", "create_time");
            row.addProperty("user_name", u == null ? "" : Json.str(u, "name"));
            row.addProperty("department_name", u == null ? "" : Json.str(u, "department_name"));
            row.addProperty("img", u == null ? "" : Json.str(u, "img"));
            list.add(row);
        }
        return list;
    }

    /** log_id, to_role_id, content: stores the user's comment; answers the log's comment_list. */
    static Object commentAdd(Request req) {
        String logId = req.get("log_id", "");
        if (req.store.find("logs", "log_id", logId) == null) return Json.fail("日志不存在");
        if (req.get("content", "").trim().isEmpty()) return Json.fail("评论内容不能为空");
        req.store.add("comments", Json.obj("log_id", logId, "role_id", req.store.setting("current_role_id"),
                "to_role_id", req.get("to_role_id", ""), "content", req.get("content"),
                "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return Json.ok("comment_list", comments(req.store, logId));
    }

    /** log_id: the user praises the log or takes the praise back; status 2 when the log is unknown. */
    static Object praise(Request req, boolean add) {
        String logId = req.get("log_id", "");
        if (req.store.find("logs", "log_id", logId) == null) return Json.obj("status", 2, "info", "日志不存在");
        String me = req.store.setting("current_role_id");
        for (JsonElement e : req.store.findAll("praises", "log_id", logId)) {
            if (Json.str(e.getAsJsonObject(), "role_id").equals(me)) req.store.list("praises").remove(e);
        }
        if (add) req.store.add("praises", Json.obj("log_id", logId, "role_id", me));
        return Json.ok();
    }
}
