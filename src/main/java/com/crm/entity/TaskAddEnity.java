/*
 * Holds one task form row whose field and label are fixed at construction, while the value can be
 * replaced as the row is filled.
 */
package com.crm.entity;

/** One row of the task form: the field sent to the server, its label and its value. */
public class TaskAddEnity {
    private String taskField;
    private String taskFieldName;
    private String taskFieldValue;

    public TaskAddEnity(String taskField, String taskFieldName, String taskFieldValue) {
        this.taskField = taskField;
        this.taskFieldName = taskFieldName;
        this.taskFieldValue = taskFieldValue;
    }

    public String getTaskField() {
        return taskField;
    }

    public String getTaskFieldName() {
        return taskFieldName;
    }

    public String getTaskFieldValue() {
        return taskFieldValue;
    }

    /**
     * Replaces only the value; taskField and taskFieldName have no setters, so a row keeps its
     * identity in the form.
     */
    public void setTaskFieldValue(String taskFieldValue) {
        this.taskFieldValue = taskFieldValue;
    }
}
