// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One record of a module, as the record detail screen (ADEL_Presenter) asks for it: a=detail
 * (its form fields with their values, and what the user may do), a=edit (the form with the values;
 * with submit=1 the change is stored) and a=delete. The user may edit and delete the records that
 * they or their subordinates own.
 */
final class RecordApi {
    private RecordApi() {
    }

    static void register(CrmServer s) {
        module(s, "customer", "customers", "customer_id");
        module(s, "business", "business", "business_id");
        module(s, "contacts", "contacts", "contacts_id");
    }

    private static void module(CrmServer s, String module, String collection, String idField) {
        s.on(module, "detail", req -> detail(req, module, collection, idField));
        s.on(module, "edit", req -> edit(req, module, collection, idField));
        s.on(module, "delete", req -> delete(req, collection, idField));
    }

    /** data[]: the form's fields, default_value the value as shown; permission_list{add, edit, delete}. */
    static Object detail(Request req, String module, String collection, String idField) {
        JsonObject rec = req.store.find(collection, idField, req.get("id", ""));
        if (rec == null) return Json.fail("记录不存在");
        JsonArray data = new JsonArray();
        for (JsonElement e : req.store.findAll("fields", "module", module)) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("default_value", shown(req.store, f, rec));
            data.add(f);
        }
        int may = mayChange(req.store, rec) ? 1 : 0;
        return Json.ok("data", data, "permission_list", Json.obj("add", 1, "edit", may, "delete", may));
    }

    /**
     * Without submit: data[] the form with the record's values (default_value shown, tempdata the
     * id of a picked record). With submit=1: the posted fields are stored (required ones not empty).
     */
    static Object edit(Request req, String module, String collection, String idField) {
        Store st = req.store;
        JsonObject rec = st.find(collection, idField, req.get("id", ""));
        if (rec == null) return Json.fail("记录不存在");
        if (!mayChange(st, rec)) return Json.fail("没有编辑权限");
        JsonArray fields = st.findAll("fields", "module", module);
        if (req.get("submit") == null) {
            JsonArray data = new JsonArray();
            for (JsonElement e : fields) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("default_value", shown(st, f, rec));
                if ("customer".equals(Json.str(f, "form_type"))) {
                    f.addProperty("tempdata", Json.str(rec, Json.str(f, "field")));
                }
                data.add(f);
            }
            return Json.ok("data", data);
        }
        for (JsonElement e : fields) {
            JsonObject f = e.getAsJsonObject();
            String field = Json.str(f, "field");
            String value = req.get(field);
            if (value == null) continue;
            if (value.trim().isEmpty() && "1".equals(Json.str(f, "is_null"))) {
                return Json.fail(Json.str(f, "name") + "不能为空");
            }
            rec.addProperty(field, value.trim());
        }
        rec.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        return Json.obj("status", 1, "info", "修改成功");
    }

    static Object delete(Request req, String collection, String idField) {
        JsonObject rec = req.store.find(collection, idField, req.get("id", ""));
        if (rec == null) return Json.fail("记录不存在");
        if (!mayChange(req.store, rec)) return Json.fail("没有删除权限");
        req.store.remove(collection, idField, req.get("id", ""));
        return Json.obj("status", 1, "info", "删除成功");
    }

    /** The owner is the signed-in user or one of their subordinates. */
    static boolean mayChange(Store st, JsonObject rec) {
        String me = st.setting("current_role_id");
        String owner = Json.str(rec, "owner_role_id");
        return owner.equals(me) || CustomerApi.subRoles(st, me).contains(owner);
    }

    /** A field's value as shown: a picked customer by its name, the rest as stored. */
    static String shown(Store st, JsonObject field, JsonObject rec) {
        String value = Json.str(rec, Json.str(field, "field"));
        if ("customer".equals(Json.str(field, "form_type"))) {
            JsonObject c = st.find("customers", "customer_id", value);
            return c == null ? "" : Json.str(c, "name");
        }
        return value;
    }
}
