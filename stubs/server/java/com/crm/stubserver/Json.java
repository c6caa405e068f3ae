// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Helpers that build the answers: every answer has an int status and an info. */
public final class Json {
    public static final int PAGE_SIZE = 10;

    private Json() {
    }

    /** {"status":1,"info":"success"} plus the given key/value pairs. */
    public static JsonObject ok(Object... keyValues) {
        JsonObject o = obj("status", 1, "info", "success");
        for (java.util.Map.Entry<String, JsonElement> e : obj(keyValues).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** {"status":0,"info":info}. */
    public static JsonObject fail(String info) {
        return obj("status", 0, "info", info);
    }

    /** An object from key/value pairs; values are JsonElements, Strings, Numbers, Booleans or null. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], of(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** A copy of the named fields of src (missing ones become ""). */
    public static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.add(f, src.has(f) ? src.get(f) : new JsonPrimitive(""));
        }
        return o;
    }

    /** The string value of a field, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page of a list: the rows of page p (1-based, {@link #PAGE_SIZE} rows) and the page count. */
    public static final class Page {
        public final JsonArray list = new JsonArray();
        public final int pages;

        Page(JsonArray all, int p) {
            pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            for (int i = (p - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < p * PAGE_SIZE; i++) {
                list.add(all.get(i));
            }
        }
    }

    /** The page that the request's p asks for (1 when absent). */
    public static Page page(JsonArray all, Request req) {
        return new Page(all, Math.max(1, req.getInt("p", 1)));
    }
}
