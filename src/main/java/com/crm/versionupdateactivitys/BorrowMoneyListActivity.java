/*
 * Fills in the three hooks that ApproveFormActivity asks for: the page title, the examine type
 * number, and the rows of the form.
 */
package com.crm.versionupdateactivitys;

import com.crm.entity.ReviewListEnity;

import java.util.ArrayList;
import java.util.List;

/** 新建借款单: a new 借款单 approval (examine type 5), opened from the 审批 grid. */
public class BorrowMoneyListActivity extends ApproveFormActivity {

    @Override
    protected String title() {
        return "新建借款单";
    }

    @Override
    protected int type() {
        return 5;
    }

    @Override
    protected List<ReviewListEnity> rows() {
        // A fresh list is built on every call, so callers never share or change one another's
        // rows.
        List<ReviewListEnity> rows = new ArrayList<>();
        rows.add(new ReviewListEnity("借款事由", "content", "edittext", "BorrowMoneyListActivity"));
        rows.add(new ReviewListEnity("借款金额", "money", "edittext", "BorrowMoneyListActivity"));
        return rows;
    }
}
