// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The in-memory data: the seed's top-level arrays are named collections of objects, its other
 * top-level values (e.g. current_role_id) are settings. Collections are made on first use.
 */
public class Store {
    private final JsonObject data;

    public Store(JsonObject seed) {
        data = seed.deepCopy();
    }

    public static Store load(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The live collection (changes to it are kept). */
    public synchronized JsonArray list(String collection) {
        if (!data.has(collection)) data.add(collection, new JsonArray());
        return data.getAsJsonArray(collection);
    }

    /** A top-level setting of the seed as a string, "" when absent. */
    public synchronized String setting(String key) {
        return Json.str(data, key);
    }

    /** The id field of a collection: "customers" → "customer_id"; "business" → "business_id". */
    public static String idField(String collection) {
        String base = collection.endsWith("s") && !collection.endsWith("ss")
                ? collection.substring(0, collection.length() - 1) : collection;
        return base + "_id";
    }

    /** Adds obj under {@link #idField}; see {@link #add(String, String, JsonObject)}. */
    public JsonObject add(String collection, JsonObject obj) {
        return add(collection, idField(collection), obj);
    }

    /** Adds obj, giving it the next free number (as a string) in idField unless it has one. */
    public synchronized JsonObject add(String collection, String idField, JsonObject obj) {
        JsonArray list = list(collection);
        if (!obj.has(idField)) {
            long max = 0;
            for (JsonElement e : list) {
                try {
                    max = Math.max(max, Long.parseLong(Json.str(e.getAsJsonObject(), idField)));
                } catch (NumberFormatException ignored) {
                }
            }
            obj.addProperty(idField, String.valueOf(max + 1));
        }
        list.add(obj);
        return obj;
    }

    /** The first object whose field has the value (compared as strings), or null. */
    public synchronized JsonObject find(String collection, String field, Object value) {
        JsonArray found = findAll(collection, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** All objects whose field has the value (compared as strings), in stored order. */
    public synchronized JsonArray findAll(String collection, String field, Object value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list(collection)) {
            if (Json.str(e.getAsJsonObject(), field).equals(String.valueOf(value))) found.add(e);
        }
        return found;
    }

    /** Removes every object whose field has the value; answers how many went. */
    public synchronized int remove(String collection, String field, Object value) {
        JsonArray list = list(collection);
        int n = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Json.str(list.get(i).getAsJsonObject(), field).equals(String.valueOf(value))) {
                list.remove(i);
                n++;
            }
        }
        return n;
    }

    /** The signed-in user: the user whose role_id is the seed's current_role_id. */
    public JsonObject currentUser() {
        return find("users", "role_id", setting("current_role_id"));
    }
}
