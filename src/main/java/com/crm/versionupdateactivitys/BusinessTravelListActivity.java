/*
 * Gives ApproveFormActivity the 差旅单 title, examine type 4 and three rows: a free-text reason and
 * two dates.
 */
package com.crm.versionupdateactivitys;

import com.crm.entity.ReviewListEnity;

import java.util.ArrayList;
import java.util.List;

/** 新建差旅单: a new 差旅单 approval (examine type 4), opened from the 审批 grid. */
public class BusinessTravelListActivity extends ApproveFormActivity {

    @Override
    protected String title() {
        return "新建差旅单";
    }

    @Override
    protected int type() {
        return 4;
    }

    @Override
    protected List<ReviewListEnity> rows() {
        // The two date rows use the keys start_time and end_time, the same keys LeaveListActivity
        // uses for its date rows.
        List<ReviewListEnity> rows = new ArrayList<>();
        rows.add(new ReviewListEnity("出差事由", "content", "edittext", "BusinessTravelListActivity"));
        rows.add(new ReviewListEnity("出发时间", "start_time", "date", "BusinessTravelListActivity"));
        rows.add(new ReviewListEnity("返回时间", "end_time", "date", "BusinessTravelListActivity"));
        return rows;
    }
}
