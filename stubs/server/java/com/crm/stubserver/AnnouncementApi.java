// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * m=announcement&a=index: the announcements (the seed's; the app writes none), newest first,
 * narrowed by search (title or text), paged by p: data[]{announcement_id,title,content,
 * user_name,create_time}.
 */
final class AnnouncementApi {
    private AnnouncementApi() {
    }

    static void register(CrmServer s) {
        s.on("announcement", "index", AnnouncementApi::index);
    }

    static Object index(Request req) {
        String search = req.get("search", "").trim();
        JsonArray rows = new JsonArray();
        JsonArray all = req.store.list("announcements");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (!Json.str(a, "title").contains(search) && !Json.str(a, "content").contains(search)) continue;
            JsonObject row = Json.pick(a, "announcement_id", "title", "content", "create_time");
            JsonObject author = req.store.find("users", "role_id", Json.str(a, "role_id"));
            row.addProperty("user_name", author == null ? "" : Json.str(author, "name"));
            rows.add(row);
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("page", page.pages, "data", page.list);
    }
}
