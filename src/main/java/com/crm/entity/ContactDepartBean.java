/*
 * Holds a department's id and name as read-only text, with no setters.
 */
package com.crm.entity;

/** A department of the staff directory. */
public class ContactDepartBean {
    private String department_id;
    private String name;

    public String getDepartment_id() {
        return department_id;
    }

    public String getName() {
        return name;
    }
}
