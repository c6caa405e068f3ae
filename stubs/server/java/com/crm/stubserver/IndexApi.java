// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * m=index: the 动态 header (homeuser) and the feed (home). The feed is the store's records of the
 * modules below, newest first. Two generations of callers read it: the newer pages send module
 * (the tab: all, customer, business, sign, log, leads, contract) and read an int type (the module
 * code); the older screens send none and read a String type, "sign" for sign-ins. role_id narrows
 * the feed to one author. The feed's sign-ins have their page here (m=sign&a=view).
 */
final class IndexApi {
    private IndexApi() {
    }

    /** collection, module code, module name (the older type), the item's text. */
    private static final Object[][] MODULES = {
            {"customers", 3, "customer", "新建了客户"},
            {"business", 4, "business", "新建了商机"},
            {"leads", 2, "leads", "新建了线索"},
            {"contracts", 8, "contract", "新建了合同"},
            {"signs", 9, "sign", "签到"},
            {"logs", 12, "log", "发表了日志"}};

    static void register(CrmServer s) {
        s.on("index", "homeuser", IndexApi::homeUser);
        s.on("Index", "home", IndexApi::home);
        s.on("sign", "view", IndexApi::signView);
    }

    /** SignDetailsActivity's page of a sign-in of the feed (id). */
    static Object signView(Request req) {
        JsonObject sign = req.store.find("signs", "sign_id", req.get("id", ""));
        if (sign == null) return "<html><body><p>签到不存在</p></body></html>";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        String[][] rows = {{"签到人", "user_name"}, {"地点", "title"}, {"地址", "address"},
                {"相关客户", "sign_customer_name"}, {"内容", "log"}};
        for (String[] r : rows) {
            html.append("<p>").append(r[0]).append("：").append(Json.str(sign, r[1]).replace("<", "&lt;")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** DragTopFragment's header: user{user_name,department_name,role_name}, count{customer,business,log}. */
    static Object homeUser(Request req) {
        return Json.ok("user", user(req.store), "count", count(req.store));
    }

    /** status, page, user, count and list[] (page by p). */
    static Object home(Request req) {
        Store st = req.store;
        String module = req.get("module");
        String author = req.get("role_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] m : MODULES) {
            if (module != null && !module.isEmpty() && !"all".equals(module) && !m[2].equals(module)) continue;
            String collection = (String) m[0];
            for (JsonElement e : st.list(collection)) {
                JsonObject rec = e.getAsJsonObject();
                JsonObject item = item(st, collection, m, rec, module != null);
                if (author.isEmpty() || author.equals(Json.str(item, "role_id"))) rows.add(item);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray all = new JsonArray();
        for (JsonObject row : rows) {
            row.remove("time");
            all.add(row);
        }
        Json.Page page = Json.page(all, req);
        return Json.ok("page", page.pages, "list", page.list, "user", user(st), "count", count(st));
    }

    /** One feed item: every key both generations read, plus the log's own fields for a log. */
    private static JsonObject item(Store st, String collection, Object[] m, JsonObject rec, boolean intType) {
        String roleId = first(rec, "role_id", "creator_role_id", "owner_role_id");
        JsonObject u = roleId.isEmpty() ? null : st.find("users", "role_id", roleId);
        long time = seconds(first(rec, "create_time", "create_date"));
        String id = Json.str(rec, Store.idField(collection));
        String name = first(rec, "name", "subject", "title");
        boolean sign = "signs".equals(collection);
        Object content = sign ? Json.str(rec, "log") : m[3];
        JsonObject item = Json.obj("id", id, "content", content,
                "user_name", u == null ? Json.str(rec, "user_name") : Json.str(u, "name"),
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)),
                "img", u == null ? "" : Json.str(u, "img"),
                "role_name", u == null ? "" : Json.str(u, "role_name"),
                "type", intType ? m[1] : m[2], "role_id", roleId,
                "url", "m=" + m[2] + "&a=view&id=" + id, "aname", name,
                "address", Json.str(rec, "address"), "sign_customer_name", Json.str(rec, "sign_customer_name"),
                "log", Json.str(rec, "log"), "x", Json.str(rec, "x"), "y", Json.str(rec, "y"),
                "sign_customer_id", Json.str(rec, "sign_customer_id"), "title", Json.str(rec, "title"),
                "sign_id", sign ? id : "", "time", time);
        if ("logs".equals(collection)) {
            for (java.util.Map.Entry<String, JsonElement> e : UserApi.logRow(st, rec).entrySet()) {
                if (!item.has(e.getKey())) item.add(e.getKey(), e.getValue());
            }
        }
        return item;
    }

    static JsonObject user(Store st) {
        JsonObject u = st.currentUser();
        if (u == null) return Json.obj("user_name", "", "department_name", "", "role_name", "");
        return Json.obj("user_name", Json.str(u, "name"), "department_name", Json.str(u, "department_name"),
                "role_name", Json.str(u, "role_name"));
    }

    /** The signed-in user's customers and businesses (owned) and logs (written). */
    static JsonObject count(Store st) {
        String me = st.setting("current_role_id");
        return Json.obj("customer", String.valueOf(st.findAll("customers", "owner_role_id", me).size()),
                "business", String.valueOf(st.findAll("business", "owner_role_id", me).size()),
                "log", String.valueOf(st.findAll("logs", "role_id", me).size()));
    }

    private static String first(JsonObject rec, String... fields) {
        for (String f : fields) {
            if (!Json.str(rec, f).isEmpty()) return Json.str(rec, f);
        }
        return "";
    }

    static long seconds(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
