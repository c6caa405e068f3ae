/*
 * Carries the three filter values of an approval list query, fixed at construction; page has no
 * getter, so only type and status can be read back.
 */
package com.crm.entity;

/**
 * The filters of an approval list: kind (0 all, 1 普通, 2 请假, 3 报销, 4 差旅, 5 借款, the examine
 * types), page and status (0 all, 1 审批中, 2 审批完成).
 */
public class ApproveListFliter {
    private int type;
    private int page;
    private int status;

    public ApproveListFliter(int type, int page, int status) {
        this.type = type;
        this.page = page;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
