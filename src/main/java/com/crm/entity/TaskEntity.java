/*
 * One task row, read-only through its getters and Serializable so it can be put into a Bundle.
 * Every value, task_id and due_date included, stays a string; due_date must be multiplied by 1000
 * to get Java milliseconds.
 */
package com.crm.entity;

import java.io.Serializable;

/** One row of the task list (m=task&a=index); due_date is in seconds. */
public class TaskEntity implements Serializable {
    private String task_id;
    private String subject;
    private String owner_role_name;
    private String due_date;
    private String status;
    private String priority;

    public String getTask_id() {
        return task_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getOwner_role_name() {
        return owner_role_name;
    }

    public String getDue_date() {
        return due_date;
    }

    public String getStatus() {
        return status;
    }

    public String getPriority() {
        return priority;
    }
}
