// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * m=Customer: the customer list with its filters (and the pool, content=resource), the detail
 * page, the picker list and the add form. Customers are the "customers" collection; a customer
 * without owner_role_id is in the pool. Form fields are the seed's "fields" of module customer.
 */
public final class CustomerApi {
    private CustomerApi() {
    }

    static void register(CrmServer s) {
        s.on("Customer", "index", CustomerApi::index);
        s.on("Customer", "", CustomerApi::index); // the title filters 我的/下属客户 send no a=
        s.on("Customer", "view", CustomerApi::view);
        s.on("customer", "customer_list", CustomerApi::customerList);
        s.on("customer", "add", req -> add(req, "customer", "customers", "customer_id"));
    }

    /**
     * The list: p, name / search (name contains), searchfield (JSON {field: value}), by, content.
     * Answers status, info "success", page, list[], permission_list, fields_list.
     */
    static Object index(Request req) {
        Store st = req.store;
        String me = st.setting("current_role_id");
        String by = req.get("by", "");
        boolean pool = "resource".equals(req.get("content"));
        List<JsonObject> rows = new ArrayList<>();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long since = "today".equals(by) ? today
                : "week".equals(by) ? LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                : "month".equals(by) ? LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                : Long.MIN_VALUE;
        Set<String> subs = subRoles(st, me);
        for (JsonElement e : st.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            String owner = Json.str(c, "owner_role_id");
            if (pool != owner.isEmpty()) continue;
            if ("me".equals(by) && !owner.equals(me)) continue;
            if ("sub".equals(by) && !subs.contains(owner)) continue;
            if ("focus".equals(by) && !ids(c, "focus").contains(me)) continue;
            if ("myshare".equals(by) && (!owner.equals(me) || ids(c, "share").isEmpty())) continue;
            if ("share".equals(by) && !ids(c, "share").contains(me)) continue;
            if (num(c, "create_time") < since) continue;
            if (!matches(c, req)) continue;
            rows.add(row(st, c));
        }
        String sort = "update".equals(by) ? "update_time" : "create_time";
        rows.sort(Comparator.comparingLong((JsonObject c) -> num(c, sort)).reversed());
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        Json.Page page = Json.page(all, req);
        return Json.ok("page", page.pages, "list", page.list,
                "permission_list", Json.obj("add", 1, "edit", 1, "delete", 1),
                "fields_list", fieldsList(st, "customer"));
    }

    /** The customer's page for the detail screens' WebView (m=Customer&a=view&id=). */
    static Object view(Request req) {
        JsonObject c = req.store.find("customers", "customer_id", req.get("id", ""));
        if (c == null) return "<html><body><p>客户不存在</p></body></html>";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(esc(Json.str(c, "name"))).append("</h3><table>");
        for (JsonElement e : req.store.findAll("fields", "module", "customer")) {
            JsonObject f = e.getAsJsonObject();
            html.append("<tr><td>").append(esc(Json.str(f, "name"))).append("</td><td>")
                    .append(esc(Json.str(c, Json.str(f, "field")))).append("</td></tr>");
        }
        html.append("<tr><td>负责人</td><td>").append(esc(ownerName(req.store, c))).append("</td></tr></table><h4>联系人</h4><ul>");
        for (JsonElement e : req.store.findAll("contacts", "customer_id", Json.str(c, "customer_id"))) {
            html.append("<li>").append(esc(Json.str(e.getAsJsonObject(), "name"))).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The pickers: p, name or search; data{page, list[]{customer_id, name, contacts_id, contacts_name}}. */
    static Object customerList(Request req) {
        JsonArray all = new JsonArray();
        String key = req.get("name", req.get("search", ""));
        for (JsonElement e : req.store.list("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!Json.str(c, "name").contains(key)) continue;
            JsonObject row = Json.pick(c, "customer_id", "name");
            JsonObject first = req.store.find("contacts", "customer_id", Json.str(c, "customer_id"));
            row.addProperty("contacts_id", first == null ? "" : Json.str(first, "contacts_id"));
            row.addProperty("contacts_name", first == null ? "" : Json.str(first, "name"));
            all.add(row);
        }
        Json.Page page = Json.page(all, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }

    /**
     * The add screens: without submit, data[] is the module's form (the "fields" of the module);
     * with submit=1 the posted fields are checked (required ones) and stored.
     */
    static Object add(Request req, String module, String collection, String id) {
        Store st = req.store;
        JsonArray fields = st.findAll("fields", "module", module);
        if (req.get("submit") == null) return Json.ok("data", fields);
        JsonObject rec = new JsonObject();
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String field = Json.str(f, "field");
            String value = req.get(field, "").trim();
            if (value.isEmpty() && "1".equals(Json.str(f, "is_null"))) {
                return Json.fail(Json.str(f, "name") + "不能为空");
            }
            rec.addProperty(field, value);
        }
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String me = st.setting("current_role_id");
        rec.addProperty("owner_role_id", me);
        rec.addProperty("creator_role_id", me);
        rec.addProperty("create_time", now);
        rec.addProperty("update_time", now);
        JsonObject saved = st.add(collection, id, rec);
        return Json.obj("status", 1, "info", "添加成功", "data", Json.obj(id, Json.str(saved, id)));
    }

    /** The filter conditions of a module's list: every form field but the pickers, with its options. */
    static JsonArray fieldsList(Store st, String module) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.findAll("fields", "module", module)) {
            JsonObject f = e.getAsJsonObject();
            if (!"customer".equals(Json.str(f, "form_type"))) {
                JsonObject cond = Json.pick(f, "field", "name", "form_type");
                if (f.has("options")) cond.add("options", f.get("options"));
                out.add(cond);
            }
        }
        return out;
    }

    /** name / search contain the text; every key of the searchfield JSON is contained in that field. */
    static boolean matches(JsonObject c, Request req) {
        String name = req.get("name", req.get("search", ""));
        if (!Json.str(c, "name").contains(name)) return false;
        String sf = req.get("searchfield", "");
        if (sf.isEmpty()) return true;
        JsonObject cond = JsonParser.parseString(sf).getAsJsonObject();
        for (String k : cond.keySet()) {
            if (!Json.str(c, k).contains(Json.str(cond, k))) return false;
        }
        return true;
    }

    /** The roles below role (parent_role_id chains), not role itself. */
    static Set<String> subRoles(Store st, String role) {
        Set<String> subs = new HashSet<>();
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : st.list("roles")) {
                JsonObject r = e.getAsJsonObject();
                String parent = Json.str(r, "parent_role_id");
                if ((parent.equals(role) || subs.contains(parent)) && subs.add(Json.str(r, "role_id"))) grew = true;
            }
        }
        return subs;
    }

    static JsonObject row(Store st, JsonObject c) {
        JsonObject row = c.deepCopy();
        row.addProperty("owner_name", ownerName(st, c));
        return row;
    }

    static String ownerName(Store st, JsonObject c) {
        JsonObject u = st.find("users", "role_id", Json.str(c, "owner_role_id"));
        return u == null ? "" : Json.str(u, "name");
    }

    static long num(JsonObject c, String field) {
        try {
            return Long.parseLong(Json.str(c, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Set<String> ids(JsonObject c, String field) {
        Set<String> s = new HashSet<>();
        for (String id : Json.str(c, field).split(",")) {
            if (!id.trim().isEmpty()) s.add(id.trim());
        }
        return s;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
