// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

/**
 * m=index&a=menu_count: the older left menu's badges (MenuService polls it): the signed-in
 * user's customers, the pool's customers, the user's businesses, unread messages and the
 * announcements.
 */
final class MenuApi {
    private MenuApi() {
    }

    static void register(CrmServer s) {
        s.on("index", "menu_count", MenuApi::menuCount);
    }

    static Object menuCount(Request req) {
        Store st = req.store;
        String me = st.setting("current_role_id");
        int unread = 0;
        for (com.google.gson.JsonElement e : st.findAll("messages", "to_role_id", me)) {
            if (!"1".equals(Json.str(e.getAsJsonObject(), "read"))) unread++;
        }
        return Json.ok("data", Json.obj(
                "customer", String.valueOf(st.findAll("customers", "owner_role_id", me).size()),
                "customer_resource", String.valueOf(st.findAll("customers", "owner_role_id", "").size()),
                "business", String.valueOf(st.findAll("business", "owner_role_id", me).size()),
                "message", String.valueOf(unread),
                "announcement", String.valueOf(st.list("announcements").size())));
    }
}
