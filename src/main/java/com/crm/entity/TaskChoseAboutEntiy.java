/*
 * Immutable holder of three strings, set once by the constructor and only read through the
 * getters. It is Serializable, so it can be written into a Bundle or an Intent extra.
 */
package com.crm.entity;

import java.io.Serializable;

/** A record a task is related to: its id, its name and its module (contacts, customer, business, product). */
public class TaskChoseAboutEntiy implements Serializable {
    private String id;
    private String title;
    /**
     * Stored exactly as given; the constructor does not check it against the listed modules.
     */
    private String which;

    public TaskChoseAboutEntiy(String id, String title, String which) {
        this.id = id;
        this.title = title;
        this.which = which;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWhich() {
        return which;
    }
}
