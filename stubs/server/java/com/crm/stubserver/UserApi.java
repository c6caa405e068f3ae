// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** m=User: the signed-in user's profile and the user list of the owner pickers. */
public final class UserApi {
    private UserApi() {
    }

    static void register(CrmServer s) {
        s.on("User", "index", UserApi::index);
        s.on("user", "listdialog", UserApi::listDialog);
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
}
