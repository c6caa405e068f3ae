// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The business list that TaskChoseAboutActivity pages through (m=business&a=business_list):
 * data{page, list[]{business_id, name}} from the "business" collection. It stands in until the
 * business module answers this pair itself.
 */
final class TaskRelatedApi {
    private TaskRelatedApi() {
    }

    static void register(CrmServer s) {
        s.on("business", "business_list", TaskRelatedApi::businessList);
    }

    static Object businessList(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.store.list("business")) {
            rows.add(Json.pick(e.getAsJsonObject(), "business_id", "name"));
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }
}
