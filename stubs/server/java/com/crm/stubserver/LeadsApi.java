// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonObject;

/**
 * m=leads&a=add: the add-lead page of AddLeadsActivity's WebView. Opened, it answers an HTML form;
 * the form posts back here (with submit=1) and the lead is stored in "leads".
 */
final class LeadsApi {
    private LeadsApi() {
    }

    /** The form's fields and labels; name is required. */
    static final String[][] FIELDS = {
            {"name", "姓名"}, {"company", "公司名称"}, {"mobile", "手机"}, {"email", "邮箱"}, {"description", "备注"}};

    static void register(CrmServer s) {
        s.on("leads", "add", LeadsApi::add);
    }

    static Object add(Request req) {
        if (req.get("submit") == null) return form("");
        if (req.get("name", "").trim().isEmpty()) return form("姓名不能为空");
        JsonObject lead = new JsonObject();
        for (String[] f : FIELDS) {
            lead.addProperty(f[0], req.get(f[0], "").trim());
        }
        JsonObject u = req.store.currentUser();
        lead.addProperty("owner_role_id", u == null ? "" : Json.str(u, "role_id"));
        lead.addProperty("user_name", u == null ? "" : Json.str(u, "name"));
        lead.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        req.store.add("leads", lead);
        return page("<p id=\"result\">添加成功</p><p><a href=\"index.php?m=leads&amp;a=add\">继续添加</a></p>");
    }

    private static String form(String error) {
        StringBuilder b = new StringBuilder();
        if (!error.isEmpty()) b.append("<p id=\"error\" style=\"color:#c00\">").append(error).append("</p>");
        b.append("<form method=\"post\" action=\"index.php?m=leads&amp;a=add\">");
        for (String[] f : FIELDS) {
            b.append("<p><label>").append(f[1]).append("<br><input type=\"text\" name=\"").append(f[0])
                    .append("\"></label></p>");
        }
        b.append("<input type=\"hidden\" name=\"submit\" value=\"1\"><button type=\"submit\">保存</button></form>");
        return page(b.toString());
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>新建线索</title></head><body><h3>新建线索</h3>"
                + body + "</body></html>";
    }
}
