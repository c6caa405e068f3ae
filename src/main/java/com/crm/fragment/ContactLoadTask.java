/*
 * Background request to the contacts endpoint, sending the keyword as name. The target handler is
 * fixed when the task is made, not when it runs, so a task made while the dialog shows fills the
 * search list even if the dialog closes first.
 */
package com.crm.fragment;

import android.os.Handler;

import com.crm.util.CrmHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the staff directory (all of it for an empty keyword). The answer goes
 * to the search list's handler when the search dialog is showing as the task is made, else to the
 * directory's.
 */
class ContactLoadTask implements Runnable {
    private final ContactFragment fragment;
    private final String keyword;
    private final Handler handler;

    ContactLoadTask(ContactFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
        // A dialog that was never created counts as not showing.
        boolean searching = fragment.searchDialog != null && fragment.searchDialog.isShowing();
        handler = searching ? fragment.searchHandler : fragment.contactHandler;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", keyword);
        CrmHelper.getInstance(fragment.context).post("m=user&a=contacts", params, handler, 0);
    }
}
