// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** m=knowledge&a=index: the knowledge articles ("knowledge") and their categories ("knowledge_categories"). */
final class KnowledgeApi {
    private KnowledgeApi() {
    }

    static void register(CrmServer s) {
        s.on("knowledge", "index", KnowledgeApi::index);
    }

    /**
     * The articles of category_id (all for none) whose title holds the keyword name, newest first,
     * paged by p: page, list[]{knowledge_id, category_id, title, role_name (the author's), update_time
     * (seconds), hits}, and category_list[]{category_id, name}.
     */
    static Object index(Request req) {
        String category = req.get("category_id", "");
        String key = req.get("name", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store.list("knowledge")) {
            JsonObject k = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals(Json.str(k, "category_id"))
                    || !Json.str(k, "title").contains(key)) {
                continue;
            }
            JsonObject row = Json.pick(k, "knowledge_id", "category_id", "title", "update_time", "hits");
            JsonObject author = req.store.find("users", "role_id", Json.str(k, "role_id"));
            row.addProperty("role_name", author == null ? "" : Json.str(author, "role_name"));
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(Json.str(b, "update_time")), Long.parseLong(Json.str(a, "update_time"))));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        Json.Page page = Json.page(all, req);
        return Json.ok("page", page.pages, "list", page.list, "category_list", req.store.list("knowledge_categories"));
    }
}
