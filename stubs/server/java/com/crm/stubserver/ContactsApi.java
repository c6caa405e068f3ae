// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * m=contacts: the contact list (all, one customer's, one business's customer's), the pickers'
 * list and the add form. Contacts are the "contacts" collection, each with its customer_id.
 */
public final class ContactsApi {
    private ContactsApi() {
    }

    static void register(CrmServer s) {
        s.on("contacts", "index", ContactsApi::index);
        s.on("contacts", "contacts_list", ContactsApi::contactsList);
        s.on("contacts", "add", req -> CustomerApi.add(req, "contacts", "contacts", "contacts_id"));
    }

    /** p, customer_id / business_id, name: data{page, list[], permission_list{add}}. */
    static Object index(Request req) {
        Json.Page page = Json.page(rows(req, req.get("customer_id"), req.get("name", "")), req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list,
                "permission_list", Json.obj("add", 1, "edit", 1, "delete", 1)));
    }

    /** The pickers: id (a customer) or none (by=task: all); p pages when sent, else all rows. */
    static Object contactsList(Request req) {
        JsonArray all = rows(req, req.get("id"), "");
        if (req.get("p") == null) return Json.ok("data", Json.obj("page", 1, "list", all));
        Json.Page page = Json.page(all, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }

    /** Contacts (newest first) of the customer, or of the business's customer, whose name contains name. */
    private static JsonArray rows(Request req, String customerId, String name) {
        String business = req.get("business_id");
        if (business != null) {
            JsonObject b = req.store.find("business", "business_id", business);
            customerId = b == null ? "-" : Json.str(b, "customer_id");
        }
        JsonArray all = new JsonArray();
        JsonArray list = req.store.list("contacts");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (customerId != null && !customerId.equals(Json.str(c, "customer_id"))) continue;
            if (!Json.str(c, "name").contains(name)) continue;
            JsonObject row = c.deepCopy();
            row.addProperty("contacts_name", Json.str(c, "name"));
            JsonObject cu = req.store.find("customers", "customer_id", Json.str(c, "customer_id"));
            row.addProperty("customer_name", cu == null ? "" : Json.str(cu, "name"));
            all.add(row);
        }
        return all;
    }
}
