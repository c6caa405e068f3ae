/*
 * Gives ApproveFormActivity the 请假单 title, examine type 2 and its rows: a text reason plus a start
 * date and an end date.
 */
package com.crm.versionupdateactivitys;

import com.crm.entity.ReviewListEnity;

import java.util.ArrayList;
import java.util.List;

/** 新建请假单: a new 请假单 approval (examine type 2), opened from the 审批 grid. */
public class LeaveListActivity extends ApproveFormActivity {

    @Override
    protected String title() {
        return "新建请假单";
    }

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected List<ReviewListEnity> rows() {
        // A new list is built per call; the last field of each row names this activity, just as
        // the other forms name theirs.
        List<ReviewListEnity> rows = new ArrayList<>();
        rows.add(new ReviewListEnity("请假事由", "content", "edittext", "LeaveListActivity"));
        rows.add(new ReviewListEnity("开始时间", "start_time", "date", "LeaveListActivity"));
        rows.add(new ReviewListEnity("结束时间", "end_time", "date", "LeaveListActivity"));
        return rows;
    }
}
