// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * m=examine: approvals ("examines": examine_id, type 1 普通 2 请假 3 报销 4 差旅 5 借款, status 1
 * 审批中 / 2 审批完成, creator_role_id, examine_role_id, create_time in seconds, and the form's
 * fields), and m=message&a=select&type=examine, the users who may examine one.
 */
public final class ExamineApi {
    private static final String EXAMINES = "examines";

    private ExamineApi() {
    }

    static void register(CrmServer s) {
        s.on("examine", "dynamic", ExamineApi::dynamic);
        s.on("examine", "add", ExamineApi::add);
        s.on("examine", "edit", ExamineApi::edit);
        s.on("examine", "index", ExamineApi::index);
        s.on("message", "select", ExamineApi::select);
    }

    private static String me(Request req) {
        return Json.str(req.store.currentUser(), "role_id");
    }

    /** ApproveActivity: data{create_count (mine in progress), examine_count (waiting for me)}. */
    static Object dynamic(Request req) {
        int created = 0;
        int waiting = 0;
        for (JsonElement e : req.store.list(EXAMINES)) {
            JsonObject x = e.getAsJsonObject();
            if (!"1".equals(Json.str(x, "status"))) continue;
            if (me(req).equals(Json.str(x, "creator_role_id"))) created++;
            if (me(req).equals(Json.str(x, "examine_role_id"))) waiting++;
        }
        return Json.ok("data", Json.obj("create_count", String.valueOf(created), "examine_count", String.valueOf(waiting)));
    }

    /** type=N, params = the form as JSON; the signed-in user is the creator. Answers data = the message. */
    static Object add(Request req) {
        int type = req.getInt("type", 0);
        if (type < 1 || type > 5) return Json.fail("审批类型错误");
        JsonObject x = new JsonObject();
        x.addProperty("type", String.valueOf(type));
        x.addProperty("status", "1");
        x.addProperty("creator_role_id", me(req));
        x.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        String error = fill(req, x);
        if (error != null) return Json.fail(error);
        req.store.add(EXAMINES, x);
        return Json.ok("data", "添加成功");
    }

    /** id, params: the form's new fields. */
    static Object edit(Request req) {
        JsonObject x = req.store.find(EXAMINES, "examine_id", req.get("id", ""));
        if (x == null) return Json.fail("审批不存在");
        JsonObject changed = x.deepCopy();
        String error = fill(req, changed);
        if (error != null) return Json.fail(error);
        for (String key : changed.keySet()) x.add(key, changed.get(key));
        return Json.ok("data", "修改成功");
    }

    /** Copies the form's fields from params into x; answers the reason when the form is refused. */
    private static String fill(Request req, JsonObject x) {
        JsonObject form;
        try {
            form = JsonParser.parseString(req.get("params", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return "参数错误";
        }
        if (req.store.find("users", "role_id", Json.str(form, "examine_role_id")) == null) return "请选择审批人";
        for (String key : form.keySet()) {
            if (!key.equals("creator_role_id")) x.add(key, form.get(key));
        }
        if (x.has("cate_list") && x.get("cate_list").isJsonArray()) {
            int n = 0;
            for (JsonElement e : x.getAsJsonArray("cate_list")) {
                n++;
                if (Json.str(e.getAsJsonObject(), "id").isEmpty()) e.getAsJsonObject().addProperty("id", String.valueOf(n));
            }
        }
        return null;
    }

    /**
     * MyApproveList: by 0 mine, 1 waiting for me, 2 examined by me; type and status 0 = any; paged
     * by p, newest first. data[] as ApproveCommonListEnity reads it.
     */
    static Object index(Request req) {
        int by = req.getInt("by", 0);
        String type = req.get("type", "0");
        String status = req.get("status", "0");
        JsonArray rows = new JsonArray();
        JsonArray all = req.store.list(EXAMINES);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject x = all.get(i).getAsJsonObject();
            String st = Json.str(x, "status");
            boolean mine = me(req).equals(Json.str(x, "creator_role_id"));
            boolean examiner = me(req).equals(Json.str(x, "examine_role_id"));
            boolean in = by == 0 ? mine : by == 1 ? examiner && st.equals("1") : examiner && st.equals("2");
            if (in && ("0".equals(type) || type.equals(Json.str(x, "type")))
                    && ("0".equals(status) || status.equals(st))) {
                rows.add(row(req, x));
            }
        }
        Json.Page page = Json.page(rows, req);
        return Json.ok("page", page.pages, "data", page.list);
    }

    private static JsonObject row(Request req, JsonObject x) {
        JsonObject r = Json.pick(x, "examine_id", "type", "status", "content", "create_time");
        JsonArray expenses = new JsonArray();
        double sum = 0;
        if (x.has("cate_list") && x.get("cate_list").isJsonArray()) {
            for (JsonElement e : x.getAsJsonArray("cate_list")) {
                JsonObject c = e.getAsJsonObject();
                expenses.add(Json.pick(c, "cate", "expense_time", "money", "id"));
                sum += number(Json.str(c, "money"));
            }
        }
        String type = Json.str(x, "type");
        r.addProperty("money_sum", "3".equals(type) ? String.valueOf(sum) : Json.str(x, "money"));
        r.add("expense_list", expenses);
        r.add("create_role_info", roleInfo(req, Json.str(x, "creator_role_id")));
        JsonArray opinions = new JsonArray();
        opinions.add(Json.obj("role_info", roleInfo(req, Json.str(x, "examine_role_id"))));
        r.add("opinion_list", opinions);
        return r;
    }

    private static JsonObject roleInfo(Request req, String roleId) {
        JsonObject u = req.store.find("users", "role_id", roleId);
        return Json.obj("user_name", u == null ? "" : Json.str(u, "name"), "img", u == null ? "" : Json.str(u, "img"), "role_id", roleId);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** type=examine: data[]{user_name, img, role_id}, every user. */
    static Object select(Request req) {
        if (!"examine".equals(req.get("type"))) return Json.fail("unknown type");
        JsonArray data = new JsonArray();
        for (JsonElement e : req.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            data.add(Json.obj("user_name", Json.str(u, "name"), "img", Json.str(u, "img"), "role_id", Json.str(u, "role_id")));
        }
        return Json.ok("data", data);
    }
}
