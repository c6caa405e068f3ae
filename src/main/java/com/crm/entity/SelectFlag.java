/*
 * Holds a list query as three final values, so a query is fixed once built.
 */
package com.crm.entity;

/**
 * The list query to send: its url, and a param sent as "name" (type 0) or as "searchfield"
 * (type 1).
 */
public class SelectFlag {

    private final String url;
    private final int type;
    private final String param;

    public SelectFlag(String url, int type, String param) {
        this.url = url;
        this.type = type;
        this.param = param;
    }

    /** A plain query with an empty name. */
    public SelectFlag(String url) {
        // Uses type 0 with an empty param, so new SelectFlag(u) matches new SelectFlag(u, 0, "").
        this(url, 0, "");
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getParam() {
        return param;
    }
}
