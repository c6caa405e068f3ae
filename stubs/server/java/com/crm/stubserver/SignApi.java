// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * m=sign&a=sign_in: the visit sign-in (multipart: x latitude, y longitude, title, address, log,
 * optional customer_id, pictures). Stored in "signs" with the signer and the time, as the feed's
 * sign-in items show them.
 */
final class SignApi {
    private SignApi() {
    }

    static void register(CrmServer s) {
        s.on("sign", "sign_in", SignApi::signIn);
    }

    static Object signIn(Request req) {
        if (req.get("x", "").isEmpty() || req.get("y", "").isEmpty()) return Json.fail("位置未获取");
        if (req.get("log", "").trim().isEmpty()) return Json.fail("内容不能为空");
        JsonObject u = req.store.currentUser();
        JsonObject sign = Json.pick(u == null ? new JsonObject() : u, "role_id", "img", "role_name");
        sign.addProperty("user_name", u == null ? "" : Json.str(u, "name"));
        for (String f : new String[] {"x", "y", "title", "address", "log"}) {
            sign.addProperty(f, req.get(f, ""));
        }
        String customerId = req.get("customer_id", "");
        JsonObject customer = customerId.isEmpty() ? null : req.store.find("customers", "customer_id", customerId);
        sign.addProperty("sign_customer_id", customerId);
        sign.addProperty("sign_customer_name", customer == null ? "" : Json.str(customer, "name"));
        JsonArray images = new JsonArray();
        for (Request.Upload up : req.files.values()) {
            images.add(up.filename);
        }
        sign.add("images", images);
        sign.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        req.store.add("signs", sign);
        return Json.ok();
    }
}
