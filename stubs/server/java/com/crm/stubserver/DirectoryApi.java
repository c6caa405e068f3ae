// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** m=user&a=contacts: the staff directory of the 通讯录 screen. */
final class DirectoryApi {
    private DirectoryApi() {
    }

    static void register(CrmServer s) {
        s.on("user", "contacts", DirectoryApi::contacts);
    }

    /**
     * Every user whose name, department or role holds the keyword name (all for none), unpaged:
     * status 2 and info "success" (as ContactFragment checks), data[]{user_name, department_name,
     * role_name, role_id, department_id, img, telephone}.
     */
    static Object contacts(Request req) {
        String key = req.get("name", "").trim();
        JsonArray data = new JsonArray();
        for (JsonElement e : req.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!(Json.str(u, "name") + " " + Json.str(u, "department_name") + " " + Json.str(u, "role_name")).contains(key)) {
                continue;
            }
            JsonObject row = Json.pick(u, "department_name", "role_name", "role_id", "department_id", "img", "telephone");
            row.add("user_name", u.get("name"));
            data.add(row);
        }
        return Json.obj("status", 2, "info", "success", "data", data);
    }
}
