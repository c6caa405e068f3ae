/*
 * page holds the total count, not the current page, so comparing it with the page asked for tells
 * whether more pages exist.
 */
package com.crm.entity;

import java.util.List;

/** The data of the task list answer: page = the total page count. */
public class TaskList {
    private int page;
    private List<TaskEntity> list;

    public int getPage() {
        return page;
    }

    public List<TaskEntity> getList() {
        return list;
    }
}
