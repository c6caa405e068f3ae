// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * m=Business: the business list with its filters, the add form (the seed's "fields" of module
 * business) and the page of one business for the older detail screen. Businesses are the
 * "business" collection; edit, detail and delete are {@link RecordApi}'s.
 */
final class BusinessApi {
    private static final long DAY = 24 * 3600;

    private BusinessApi() {
    }

    static void register(CrmServer s) {
        s.on("Business", "index", BusinessApi::index);
        s.on("Business", "view", BusinessApi::view);
        s.on("business", "add", req -> CustomerApi.add(req, "business", "business", "business_id"));
    }

    /**
     * p, name, searchfield (JSON {field: value}), customer_id, by: me / create (owner / creator is
     * me), sub / subcreate (a subordinate), add / update (newest created / updated first), today /
     * week / month (next contact in this period), d7 / d15 / d30 (not updated for that many days).
     * Answers page, list[], permission_list, fields_list.
     */
    static Object index(Request req) {
        Store st = req.store;
        String me = st.setting("current_role_id");
        String by = req.get("by", "");
        String customer = req.get("customer_id");
        Set<String> subs = CustomerApi.subRoles(st, me);
        LocalDate today = LocalDate.now();
        LocalDate from = "today".equals(by) ? today : "week".equals(by) ? today.with(DayOfWeek.MONDAY)
                : "month".equals(by) ? today.withDayOfMonth(1) : null;
        LocalDate to = "today".equals(by) ? today.plusDays(1) : "week".equals(by) ? from.plusWeeks(1)
                : "month".equals(by) ? from.plusMonths(1) : null;
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.list("business")) {
            JsonObject b = e.getAsJsonObject();
            String owner = Json.str(b, "owner_role_id"), creator = Json.str(b, "creator_role_id");
            if (customer != null && !customer.equals(Json.str(b, "customer_id"))) continue;
            if ("me".equals(by) && !owner.equals(me)) continue;
            if ("create".equals(by) && !creator.equals(me)) continue;
            if ("sub".equals(by) && !subs.contains(owner)) continue;
            if ("subcreate".equals(by) && !subs.contains(creator)) continue;
            if (from != null) {
                long next = CustomerApi.num(b, "nextstep_time");
                if (next < seconds(from) || next >= seconds(to)) continue;
            }
            if (by.matches("d\\d+") && CustomerApi.num(b, "update_time") > now - Long.parseLong(by.substring(1)) * DAY) continue;
            if (!CustomerApi.matches(b, req)) continue;
            rows.add(row(st, b));
        }
        String sort = "update".equals(by) ? "update_time" : "create_time";
        rows.sort(Comparator.comparingLong((JsonObject b) -> CustomerApi.num(b, sort)).reversed());
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        Json.Page page = Json.page(all, req);
        return Json.ok("page", page.pages, "list", page.list,
                "permission_list", Json.obj("add", 1, "edit", 1, "delete", 1),
                "fields_list", CustomerApi.fieldsList(st, "business"));
    }

    /** The business's page for the WebView of the older detail screen (m=Business&a=view&id=). */
    static Object view(Request req) {
        JsonObject b = req.store.find("business", "business_id", req.get("id", ""));
        if (b == null) return "<html><head><meta charset=\"utf-8\"></head><body><p>商机不存在</p></body></html>";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(CustomerApi.esc(Json.str(b, "name"))).append("</h3><table>");
        for (JsonElement e : req.store.findAll("fields", "module", "business")) {
            JsonObject f = e.getAsJsonObject();
            html.append("<tr><td>").append(CustomerApi.esc(Json.str(f, "name"))).append("</td><td>")
                    .append(CustomerApi.esc(RecordApi.shown(req.store, f, b))).append("</td></tr>");
        }
        return html.append("<tr><td>负责人</td><td>").append(CustomerApi.esc(CustomerApi.ownerName(req.store, b)))
                .append("</td></tr></table></body></html>").toString();
    }

    /** A list row: the record with its customer's and owner's names. */
    private static JsonObject row(Store st, JsonObject b) {
        JsonObject row = CustomerApi.row(st, b);
        JsonObject c = st.find("customers", "customer_id", Json.str(b, "customer_id"));
        row.addProperty("customer_name", c == null ? "" : Json.str(c, "name"));
        return row;
    }

    private static long seconds(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
