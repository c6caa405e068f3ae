/*
 * Gives the list answers one shape: each subclass fixes T to its own row type and adds only its
 * extra fields, and all four shared values are read-only.
 */
package com.crm.entity;

import java.util.List;

/** A list answer of the server: status, info, page (the total page count) and the page's rows. */
public class PageAnswer<T> {

    private int status;
    private String info;
    private int page;
    private List<T> list;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getPage() {
        return page;
    }

    public List<T> getList() {
        return list;
    }
}
