// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * m=task: the task lists of TaskKindListActivity (by kind and mine/assigned, with its search), the
 * task form's add and edit (the form as a JSON string in "params", status and priority as their
 * labels), the detail of TaskDetailNewActivity; and m=product&a=product_list, the products a task
 * may be related to. Tasks live in the "tasks" collection; owners and related people are role ids
 * in ",3,7," form.
 */
public final class TaskApi {
    private static final Map<String, String> KINDS = new HashMap<>();
    /** The related-record modules: collection, id field and the module code of module_info.type. */
    private static final Map<String, String[]> MODULES = new HashMap<>();

    static {
        KINDS.put("s1", "未启动");
        KINDS.put("s2", "推迟");
        KINDS.put("s3", "进行中");
        KINDS.put("s4", "完成");
        MODULES.put("customer", new String[]{"customers", "customer_id", "3"});
        MODULES.put("business", new String[]{"business", "business_id", "4"});
        MODULES.put("contacts", new String[]{"contacts", "contacts_id", "5"});
        MODULES.put("product", new String[]{"products", "product_id", "6"});
    }

    private static final String[] FIELDS = {"subject", "description", "owner_role_id_str", "about_roles", "module",
            "module_id", "due_date", "status", "priority"};

    private TaskApi() {
    }

    static void register(CrmServer s) {
        s.on("task", "index", TaskApi::index);
        s.on("task", "add", TaskApi::add);
        s.on("task", "edit", TaskApi::edit);
        s.on("task", "detail", TaskApi::detail);
        s.on("product", "product_list", TaskApi::productList);
    }

    /** by = s1..s4 (a status) or closed; ab = me (tasks I own) or create (tasks I gave); search in the subject. */
    static Object index(Request req) {
        String by = req.get("by", "");
        String me = req.store.setting("current_role_id");
        String kw = req.get("search", "").trim();
        List<JsonElement> tasks = new ArrayList<>();
        for (JsonElement e : req.store.list("tasks")) tasks.add(e);
        Collections.reverse(tasks);
        JsonArray rows = new JsonArray();
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            boolean closed = "1".equals(Json.str(t, "is_close"));
            if (by.equals("closed") ? !closed : closed || (KINDS.containsKey(by) && !KINDS.get(by).equals(status(t)))) continue;
            boolean mine = "create".equals(req.get("ab")) ? Json.str(t, "creator_role_id").equals(me)
                    : Json.str(t, "owner_role_id_str").contains("," + me + ",");
            if (!mine || !Json.str(t, "subject").contains(kw)) continue;
            rows.add(Json.obj("task_id", Json.str(t, "task_id"), "subject", Json.str(t, "subject"),
                    "owner_role_name", names(req.store, Json.str(t, "owner_role_id_str")),
                    "due_date", Json.str(t, "due_date"), "status", status(t), "priority", Json.str(t, "priority")));
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }

    static Object add(Request req) {
        JsonObject p = JsonParser.parseString(req.get("params", "{}")).getAsJsonObject();
        if (Json.str(p, "subject").isEmpty()) return Json.fail("请填写主题");
        if (Json.str(p, "owner_role_id_str").replace(",", "").isEmpty()) return Json.fail("请选择负责人");
        JsonObject t = new JsonObject();
        copy(p, t);
        t.addProperty("creator_role_id", req.store.setting("current_role_id"));
        t.addProperty("create_date", String.valueOf(System.currentTimeMillis() / 1000));
        t.addProperty("is_close", "0");
        req.store.add("tasks", t);
        return Json.ok("info", "添加成功");
    }

    static Object edit(Request req) {
        JsonObject t = req.store.find("tasks", "task_id", req.get("id", ""));
        if (t == null) return Json.fail("任务不存在");
        copy(JsonParser.parseString(req.get("params", "{}")).getAsJsonObject(), t);
        return Json.ok("info", "修改成功");
    }

    /** The task as the edit form reads it (task_info), with the names and the related people. */
    static Object detail(Request req) {
        JsonObject t = req.store.find("tasks", "task_id", req.get("id", ""));
        if (t == null) return Json.fail("任务不存在");
        String module = Json.str(t, "module");
        String[] m = MODULES.get(module);
        JsonObject rec = m == null ? null : req.store.find(m[0], m[1], Json.str(t, "module_id"));
        JsonObject moduleInfo = Json.obj("name", rec == null ? "" : Json.str(rec, "name"),
                "id", rec == null ? "" : Json.str(t, "module_id"), "type", rec == null ? 0 : Integer.parseInt(m[2]));
        JsonArray people = new JsonArray();
        for (JsonObject u : users(req.store, Json.str(t, "about_roles"))) {
            people.add(Json.obj("user_name", Json.str(u, "name"), "img", Json.str(u, "img"), "role_id", Json.str(u, "role_id")));
        }
        JsonObject creator = req.store.find("users", "role_id", Json.str(t, "creator_role_id"));
        return Json.ok("data", Json.obj("task_id", Json.str(t, "task_id"), "subject", Json.str(t, "subject"),
                "description", Json.str(t, "description"),
                "owner_role_id", Json.str(t, "owner_role_id_str"),
                "owner_role_name", names(req.store, Json.str(t, "owner_role_id_str")),
                "about_roles", Json.str(t, "about_roles"), "about_roles_name", names(req.store, Json.str(t, "about_roles")),
                "creator_role_name", creator == null ? "" : Json.str(creator, "name"),
                "due_date", Json.str(t, "due_date"), "status", status(t), "priority", Json.str(t, "priority"),
                "module_info", moduleInfo, "about_person", people));
    }

    /** TaskChoseAboutActivity's product list: data{page, list[]{product_id, name}}. */
    static Object productList(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : req.store.list("products")) {
            rows.add(Json.pick(e.getAsJsonObject(), "product_id", "name"));
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("data", Json.obj("page", page.pages, "list", page.list));
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String f : FIELDS) {
            if (from.has(f)) to.addProperty(f, Json.str(from, f));
        }
    }

    /** A task without a status has not started. */
    private static String status(JsonObject t) {
        String s = Json.str(t, "status");
        return s.isEmpty() ? KINDS.get("s1") : s;
    }

    private static List<JsonObject> users(Store store, String roleIds) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : roleIds.split(",")) {
            JsonObject u = id.isEmpty() ? null : store.find("users", "role_id", id);
            if (u != null) found.add(u);
        }
        return found;
    }

    private static String names(Store store, String roleIds) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject u : users(store, roleIds)) {
            sb.append(sb.length() == 0 ? "" : ",").append(Json.str(u, "name"));
        }
        return sb.toString();
    }
}
