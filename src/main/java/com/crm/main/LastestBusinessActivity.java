/*
 * Only the title and request path differ; paging, rows and pull handling come from
 * LatestCustomerActivity.
 */
package com.crm.main;

/** 最新商机: the newest businesses, as LatestCustomerActivity lists customers. */
public class LastestBusinessActivity extends LatestCustomerActivity {

    @Override
    protected String title() {
        return "最新商机";
    }

    @Override
    protected String action() {
        return "m=business&a=index&by=add";
    }
}
