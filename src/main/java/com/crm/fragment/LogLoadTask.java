/*
 * Builds a log page request (p, name, by) for m=User&a=mylog and posts it through cHelper with
 * what 0. The page number alone selects the receiving handler, so callers restart at page 1 to
 * replace the rows.
 */
package com.crm.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one page of the work logs (all that the user may see, or those of userFilter
 * "me"/"sub"). Page 1 goes to the refresh handler (it replaces the rows), a further page to
 * the load-more handler (it adds them). Mode 1 is the first load: it shows the loading dialog.
 */
class LogLoadTask implements Runnable {
    private final LogFragment fragment;
    private final int page;
    private final String keyword;
    private final String userFilter;

    LogLoadTask(LogFragment fragment, int page, String keyword, int mode) {
        // The short form passes an empty user filter.
        this(fragment, page, keyword, "", mode);
    }

    LogLoadTask(LogFragment fragment, int page, String keyword, String userFilter, int mode) {
        this.fragment = fragment;
        this.page = page;
        this.keyword = keyword;
        this.userFilter = userFilter;
        if (mode == 1) {
            // Shown on the thread that constructs the task, before run() starts.
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(page));
        // A null keyword or filter becomes an empty value, so neither is sent as null.
        params.put("name", keyword == null ? "" : keyword);
        params.put("by", userFilter == null ? "" : userFilter);
        fragment.cHelper.post("m=User&a=mylog", params, page == 1 ? fragment.refreshHandler : fragment.loadHandler, 0);
    }
}
