/*
 * Holds three int flags; any value other than 1 means not allowed, including the default 0 left
 * when a key is missing.
 */
package com.crm.entity;

/** A list answer's "permission_list": 1 where the user may add, edit or delete. */
public class ViewPermission {

    private int add;
    private int edit;
    private int delete;

    public int getAdd() {
        return add;
    }

    public int getEdit() {
        return edit;
    }

    public int getDelete() {
        return delete;
    }
}
