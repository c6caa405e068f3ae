// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** m=message: the 站内信 inbox and outbox of the current user, and sending a message. */
final class MessageApi {
    private MessageApi() {
    }

    static void register(CrmServer s) {
        s.on("message", "index", MessageApi::index);
        s.on("message", "send", MessageApi::send);
    }

    /** by=receive (to the current user) or by=send (from them), newest first, paged by p. */
    static Object index(Request req) {
        String me = Json.str(req.store.currentUser(), "role_id");
        boolean sent = "send".equals(req.get("by"));
        JsonArray mine = req.store.findAll("messages", sent ? "from_role_id" : "to_role_id", me);
        JsonArray newestFirst = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newestFirst.add(mine.get(i));
        }
        Json.Page page = Json.page(newestFirst, req);
        return Json.ok("page", page.pages, "list", page.list);
    }

    /** to_role_id, content: stored as sent now by the current user. */
    static Object send(Request req) {
        JsonObject to = req.store.find("users", "role_id", req.get("to_role_id"));
        String content = req.get("content", "");
        if (to == null || content.isEmpty()) return Json.fail("收件人和内容不能为空");
        JsonObject me = req.store.currentUser();
        req.store.add("messages", "message_id", Json.obj(
                "from_role_id", Json.str(me, "role_id"), "from_name", Json.str(me, "name"),
                "to_role_id", Json.str(to, "role_id"), "to_name", Json.str(to, "name"),
                "content", content, "send_time", String.valueOf(System.currentTimeMillis() / 1000)));
        return Json.ok();
    }
}
